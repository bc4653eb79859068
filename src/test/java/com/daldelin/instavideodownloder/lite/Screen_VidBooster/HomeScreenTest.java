/*
 * Launches the home activity and checks that each picture button on it, and on three other
 * screens, has a visible word beside it. The first test also checks that the application object is
 * the app's own class, then prints the visible text of the home layout as rough rows. Both tests
 * read labels through wordShownWith, which takes the first visible TextView among a button's
 * siblings; describe walks the whole view tree to build the printout.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.Application_VidBooster;
import com.daldelin.instavideodownloder.lite.R;
import com.daldelin.instavideodownloder.lite.TikTok.Screen.PasteAndDownloadActivity;
import com.daldelin.instavideodownloder.lite.TikTok.Screen.TikTokScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and prints the words the home screen shows (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeScreenLaunchedThroughTheManifestShowsItsButtons() {
        HomeScreen_VidBooster home = Robolectric.buildActivity(HomeScreen_VidBooster.class).setup().get();
        // Confirms the test runs with the manifest's application class, so that class's startup
        // code ran as well.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application_VidBooster);
        // The printout starts with the activity title on its own line.
        StringBuilder shown = new StringBuilder(home.getTitle() + "\n");
        describe(home.findViewById(android.R.id.content), shown);
        System.out.println(shown);
        // buttons and words are parallel arrays, so entry i of one must match entry i of the
        // other.
        int[] buttons = {R.id.img_whatsapp, R.id.img_facebook, R.id.img_instagram, R.id.img_tiktok, R.id.iv_photos, R.id.iv_videos,
                R.id.img_setting, R.id.img_rate_us, R.id.img_share, R.id.img_contact_us};
        String[] words = {"WhatsApp", "Facebook", "Instagram", "TikTok", "Photos", "Videos", "Settings", "Rate us", "Share", "Contact us"};
        for (int i = 0; i < buttons.length; i++) {
            View button = home.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            // A label placed outside the button's own parent yields null and fails here.
            assertEquals(words[i], wordShownWith(button));
        }
    }

    @Test
    public void theOtherScreensShowAWordWithEachPictureButton() {
        Activity tikTok = Robolectric.buildActivity(TikTokScreen.class).setup().get();
        Activity paste = Robolectric.buildActivity(PasteAndDownloadActivity.class).setup().get();
        Activity rate = Robolectric.buildActivity(RateUsActivity_VidBooster.class).setup().get();
        assertEquals("Download", wordShownWith(tikTok.findViewById(R.id.imgDownload)));
        assertEquals("Open TikTok", wordShownWith(tikTok.findViewById(R.id.btnOpenRikRok)));
        assertEquals("Open TikTok", wordShownWith(paste.findViewById(R.id.imgTikTok)));
        assertEquals("Paste", wordShownWith(paste.findViewById(R.id.imgBtnPaste)));
        assertEquals("Back", wordShownWith(rate.findViewById(R.id.back_photo_list)));
    }

    /** The word a person reads with a picture button: the visible text beside it in its own container. */
    private static String wordShownWith(View button) {
        // Assumes the button sits directly in a ViewGroup, as any view inflated inside a layout
        // does.
        ViewGroup container = (ViewGroup) button.getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // The first visible TextView wins, so for a container of icon, hidden caption and
            // shown caption the shown caption is returned; a second visible text is never read.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
        }
        // null when the container holds no visible text.
        return null;
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden or gone view skips its whole subtree, so hidden labels never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and each printed text is followed by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append("  ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
            // A newline after each horizontal LinearLayout, written once its children are printed,
            // puts each row of buttons on one output line; vertical layouts add none.
            if (view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL) {
                out.append("\n");
            }
        }
    }
}

/*
 * Checks the Instagram and Facebook link screens against a local TestServer that serves a page
 * with og meta tags and the media those tags point to. A test puts a link in the URL field or the
 * launch intent, taps fetch, waits for the fragment_info dialog, then reads its text or taps a
 * download button and waits for the Saved to toast. The helpers build the launch intent, the meta
 * tags and patterned test bytes; click idles the main looper past a tap guard first, and find
 * searches the view tree for an exact text. Each test closes its server through
 * try-with-resources.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldelin.instavideodownloder.lite.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** Instagram and Facebook page links: the page's og tags in MediaInfoDialog, downloads into the save folder. */
@RunWith(RobolectricTestRunner.class)
public class PageLinkTest {

    @Test
    public void instagramPageShowsCutDescriptionAndSavesVideo() throws Exception {
        try (TestServer server = new TestServer()) {
            // 20000 patterned bytes, so a truncated or shifted copy fails the byte comparison.
            byte[] video = bytes(20000);
            // 350 characters, more than the 300 the dialog keeps.
            String desc = "0123456789".repeat(35);
            // The page carries og:video, og:image and og:description tags that point back at this
            // same server.
            server.put("media/v.mp4", video).put("instagram.com/p/abc/index.html", "<html><head>"
                    + meta("video", server.url("/media/v.mp4")) + meta("image", server.url("/media/i.jpg"))
                    + meta("description", desc) + "</head><body></body></html>");
            InstagramScreen_VidBooster screen = start(InstagramScreen_VidBooster.class, "title", "Instagram");
            assertEquals("Instagram", screen.getTitle());
            ((EditText) screen.findViewById(R.id.editexturl)).setText(server.url("/instagram.com/p/abc/"));
            click(screen.findViewById(R.id.showcontentButton));
            View dialog = dialogView(screen);
            // The first 300 characters appear as one whole text and the full 350 never do, which
            // shows the dialog cuts the description at 300.
            assertTrue(find(dialog, desc.substring(0, 300)) != null);
            assertNull(find(dialog, desc));

            Context context = RuntimeEnvironment.getApplication();
            // With no path stored, downloads go to the app name folder under external storage.
            File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.pref_appname));
            find(dialog, "Download Video").performClick();
            // The download runs off the main thread, so the test polls until its toast appears.
            TestServer.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to "));
            // Only the prefix and extension of the name are matched, because the middle part is
            // not fixed by the test.
            File[] saved = folder.listFiles((dir, name) -> name.startsWith("VIDEO_") && name.endsWith(".mp4"));
            assertEquals(1, saved.length);
            assertArrayEquals(video, Files.readAllBytes(saved[0].toPath()));
            assertEquals("Saved to " + saved[0], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void instagramErrorPathsAndSharedLink() throws Exception {
        try (TestServer server = new TestServer()) {
            // A page with only a title has none of the og tags.
            server.put("instagram.com/p/none/index.html", "<html><head><title>none</title></head></html>");
            // A shared link (the "url" extra) is fetched at once; a 404 reports a failed connection.
            String missing = server.url("/instagram.com/p/missing/");
            // The link arrives inside other words, and the screen must take out just the URL.
            InstagramScreen_VidBooster screen = start(InstagramScreen_VidBooster.class, "url", "look " + missing + " now");
            TestServer.idleUntil(() -> ShadowToast.showedToast("Conexion Faild!"));
            EditText field = screen.findViewById(R.id.editexturl);
            assertEquals(missing, field.getText().toString());
            // The progress dialog is closed once the failure is reported.
            assertFalse(screen.progressDialog.isShowing());

            // Paste with an empty clipboard, then the fetch of text that holds no link.
            field.setText("no link here");
            // A fresh test has an empty clipboard, so paste reports that; the latest toast then
            // comes from fetching the field's text, which holds no link.
            click(screen.findViewById(R.id.paste));
            assertTrue(ShadowToast.showedToast("Empty clipboard!"));
            assertEquals("Please Check Url. if correct!", ShadowToast.getTextOfLatestToast());
            ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
            // A clip that holds only a URI and no text still counts as an empty clipboard.
            clipboard.setPrimaryClip(ClipData.newRawUri("u", Uri.parse("content://media/external/images/1")));
            // Cleared so the next check sees only the toasts from this paste.
            ShadowToast.reset();
            click(screen.findViewById(R.id.paste));
            assertTrue(ShadowToast.showedToast("Empty clipboard!"));

            // Paste takes the link out of the clipboard text; a page with none of the tags.
            String none = server.url("/instagram.com/p/none/");
            // With the link between words in plain text, paste puts the bare link into the field
            // and fetches it.
            clipboard.setPrimaryClip(ClipData.newPlainText("l", "see " + none + " ok"));
            click(screen.findViewById(R.id.paste));
            assertEquals(none, field.getText().toString());
            TestServer.idleUntil(() -> "There is No results try again with new Link!".equals(ShadowToast.getTextOfLatestToast()));
            // A page without the tags adds no dialog.
            assertNull(screen.getFragmentManager().findFragmentByTag("fragment_info"));
        }
    }

    @Test
    public void pageArrivingInTheBackgroundShowsOnReturn() throws Exception {
        try (TestServer server = new TestServer()) {
            // The page is only an og:image tag, so only an image button is expected.
            server.put("instagram.com/p/late/index.html", meta("image", server.url("/media/i.jpg")));
            ActivityController<InstagramScreen_VidBooster> controller = Robolectric.buildActivity(InstagramScreen_VidBooster.class).setup();
            InstagramScreen_VidBooster screen = controller.get();
            ((EditText) screen.findViewById(R.id.editexturl)).setText(server.url("/instagram.com/p/late/"));
            // The screen is paused and stopped with its state saved before the tap, so the page's
            // answer arrives while the activity is in the background.
            controller.pause().saveInstanceState(new Bundle()).stop();
            click(screen.findViewById(R.id.showcontentButton));
            TestServer.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("fragment_info") != null);
            controller.restart().resume();
            // After restart and resume the dialog is on screen with its image button.
            assertTrue(find(dialogView(screen), "Download Image") != null);
        }
    }

    @Test
    public void facebookImagePageSavesIntoChosenFolder() throws Exception {
        try (TestServer server = new TestServer()) {
            byte[] image = bytes(3000);
            server.put("media/p.jpg", image).put("facebook.com/post/1/index.html", meta("image", server.url("/media/p.jpg")));
            // A fresh temporary folder is stored as the save path before the screen starts, so the
            // saved file must follow the preference and not the default folder.
            File folder = Files.createTempDirectory("chosen").toFile();
            Context context = RuntimeEnvironment.getApplication();
            context.getSharedPreferences(context.getString(R.string.pref_appname), Context.MODE_PRIVATE)
                    .edit().putString("path", folder.getPath()).commit();
            FacebookScreen_VidBooster screen = start(FacebookScreen_VidBooster.class, "title", "Facebook");
            assertEquals("Facebook", screen.getTitle());
            ((EditText) screen.findViewById(R.id.editexturl)).setText(server.url("/facebook.com/post/1/"));
            click(screen.findViewById(R.id.showcontentButton));
            View dialog = dialogView(screen);
            // Only og:image is on the page, so no video button is shown.
            assertNull(find(dialog, "Download Video"));
            find(dialog, "Download Image").performClick();
            TestServer.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to "));
            File[] saved = folder.listFiles((dir, name) -> name.startsWith("IMG_") && name.endsWith(".jpg"));
            assertEquals(1, saved.length);
            assertArrayEquals(image, Files.readAllBytes(saved[0].toPath()));
        }
    }

    private static <T extends Activity> T start(Class<T> screen, String extra, String value) {
        // Each screen here is started with just one string extra, such as title or url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String meta(String property, String content) {
        // For example meta("image", u) gives <meta property="og:image" content="u">; content is
        // inserted without escaping.
        return "<meta property=\"og:" + property + "\" content=\"" + content + "\">";
    }

    private static byte[] bytes(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte is i*31 cut to eight bits, so index 9 gives 279, stored as 23; since
            // 31*256 is a multiple of 256 the pattern repeats every 256 bytes.
            data[i] = (byte) (i * 31);
        }
        return data;
    }

    /** Clicks after the screens' one-second double-click guard has passed. */
    private static void click(View view) {
        // Two seconds of idle main-looper time clears the one-second guard left by any earlier
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    private static View dialogView(Activity screen) {
        // Waits until the fragment exists, has a view and its dialog is showing, because a
        // fragment alone has no text to read yet.
        TestServer.idleUntil(() -> {
            DialogFragment f = (DialogFragment) screen.getFragmentManager().findFragmentByTag("fragment_info");
            return f != null && f.getView() != null && f.getDialog().isShowing();
        });
        return screen.getFragmentManager().findFragmentByTag("fragment_info").getView();
    }

    /** The view in the tree whose text is exactly the given text, or null. */
    private static View find(View view, String text) {
        // The whole text must match, so a prefix or a longer text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first over children in order, returning the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

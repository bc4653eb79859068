package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.Application_VidBooster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and prints what the home screen shows (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeScreenLaunchedThroughTheManifestShowsItsButtons() {
        HomeScreen_VidBooster home = Robolectric.buildActivity(HomeScreen_VidBooster.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application_VidBooster);
        StringBuilder shown = new StringBuilder(home.getTitle() + "\n");
        describe(home.findViewById(android.R.id.content), shown);
        System.out.println(shown);
        for (String button : new String[]{"WhatsApp", "Facebook", "Instagram", "TikTok", "Photos", "Videos", "Settings", "Rate us", "Share", "Contact us"}) {
            assertTrue(button, shown.toString().contains("[" + button + "]"));
        }
        assertEquals(View.VISIBLE, home.findViewById(com.daldelin.instavideodownloder.lite.R.id.img_tiktok).getVisibility());
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getContentDescription() != null && view.isClickable()) {
            out.append("[").append(view.getContentDescription()).append("] ");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append("  ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
            out.append("\n");
        }
    }
}

/*
 * Drives the home activity under Robolectric through its first-start permission flow, every
 * navigation button and Back, and drives the exit screen through a probe subclass. Each test gets
 * a fresh activity from the field initialisers, along with the permission request that activity
 * made during setup and the preferences file named by pref_appname, so the tests share no state.
 * The click helper taps a view and returns the one intent that tap started, and the tests check
 * button targets and extras through it. The permission tests rely on setup having already issued a
 * request.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.ViewGroup;

import com.daldelin.instavideodownloder.lite.R;
import com.daldelin.instavideodownloder.lite.TikTok.Screen.TikTokScreen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** Home's first start, buttons and Back; the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * setup() runs onCreate through resume, so the permission request has already been made before
     * the next two fields read it.
     */
    private final HomeScreen_VidBooster home = Robolectric.buildActivity(HomeScreen_VidBooster.class).setup().get();
    /**
     * The request home made while starting; its code and permission list are fed back into
     * onRequestPermissionsResult as the system would feed them.
     */
    private final PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
    /**
     * Mode 0 is MODE_PRIVATE; this is the same file the activity writes the path and first-start
     * flags to.
     */
    private final SharedPreferences prefs = home.getSharedPreferences(home.getString(R.string.pref_appname), 0);

    @Test
    public void firstStartSetsUpOnceStorageIsGrantedAndPostsTheReminder() {
        // Granting in the shadow application first means a permission check the activity makes
        // inside the callback also sees storage as held, not only the result array.
        shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        // Two zeros are PERMISSION_GRANTED, one for each requested permission; the array length
        // must match the request.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // The expected folder is the app name under external storage, and the stored path must
        // carry a trailing separator.
        File folder = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.pref_appname));
        assertTrue(folder.isDirectory());
        assertEquals(folder + File.separator, prefs.getString("path", null));
        assertFalse(prefs.getBoolean("isFistTime", true));
        // After setup both notification switches read as on, and the first-start flag is false.
        assertTrue(prefs.getBoolean(home.getString(R.string.pref_notification), false) && prefs.getBoolean(home.getString(R.string.pref_hidenotification), false));

        // The reminder is the first posted notification, and tapping it must reopen the home
        // activity.
        Notification reminder = shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Click here to start download video!", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeScreen_VidBooster.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void deniedStorageSaysSoUnlessDeniedForGood() {
        // -1 is PERMISSION_DENIED, once per requested permission.
        int[] denied = {-1, -1};
        // With no rationale to show, the denial counts as final and no toast appears.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertNull(ShadowToast.getLatestToast());
        for (String permission : request.requestedPermissions) {
            // Marking the rationale as showable makes the same denial read as a refusal the user
            // can still take back, which does toast.
            shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals("Permissions Denied.", ShadowToast.getTextOfLatestToast());
        // Neither denial runs the first-start setup, so the flag was never written.
        assertFalse(prefs.contains("isFistTime"));
    }

    @Test
    public void eachButtonOpensItsScreenAndBackLeaves() {
        // Each row holds the view id, the expected target class, the expected title extra or null
        // to skip it, and optionally the expected type extra, 1 for photos and 0 for videos; both
        // the row layout and its icon must open the list.
        Object[][] buttons = {{R.id.img_whatsapp, WhatsappScreen_VidBooster.class, "Whatsapp Downloader"},
                {R.id.img_facebook, FacebookScreen_VidBooster.class, "Facebook Downloader"},
                {R.id.img_instagram, InstagramScreen_VidBooster.class, "Instagram Downloader"},
                {R.id.img_tiktok, TikTokScreen.class, null}, {R.id.img_rate_us, RateUsActivity_VidBooster.class, null},
                {R.id.img_setting, SettingsScreen_VidBooster.class, "Settings"},
                {R.id.ll_photos, RecyclerviewScreen_VidBooster.class, "Photos", 1}, {R.id.iv_photos, RecyclerviewScreen_VidBooster.class, "Photos", 1},
                {R.id.ll_videos, RecyclerviewScreen_VidBooster.class, "Videos", 0}, {R.id.iv_videos, RecyclerviewScreen_VidBooster.class, "Videos", 0}};
        for (Object[] button : buttons) {
            Intent started = click((int) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            if (button[2] != null) {
                assertEquals(button[2], started.getStringExtra("title"));
            }
            // Only rows with a fourth entry check type; the default -1 makes a missing extra fail.
            if (button.length > 3) {
                assertEquals(button[3], started.getIntExtra("type", -1));
            }
        }
        // Share goes through a chooser, so the real share intent sits in EXTRA_INTENT, and its
        // text must hold the store page link built from this package name.
        Intent share = click(R.id.img_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + home.getPackageName()));
        assertEquals(home.getString(R.string.emailid), click(R.id.img_contact_us).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Back on the home activity must finish it.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitLeavesTheAppAndCancelGoesBack() {
        ExitProbe exit = Robolectric.buildActivity(ExitProbe.class).setup().get();
        // The exit layout is read by position: child 1 is Exit and child 2 is Cancel, so
        // reordering that layout breaks this test.
        ViewGroup layout = (ViewGroup) ((ViewGroup) exit.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(2).performClick(); // Cancel
        // Cancel finishes only this screen and never calls finishAffinity.
        assertTrue(exit.isFinishing() && !exit.leftTask);
        layout.getChildAt(1).performClick(); // Exit
        assertTrue(exit.leftTask);
    }

    /**
     * Returns the next started activity intent, or null when the tap started none, which then
     * fails at the caller's getComponent.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Notes finishAffinity, which Robolectric otherwise treats like finish. */
    public static class ExitProbe extends ExitScreen_VidBooster {
        /**
         * Set only in finishAffinity, which tells leaving the whole task apart from a plain
         * finish.
         */
        boolean leftTask;

        @Override
        public void finishAffinity() {
            leftTask = true;
            super.finishAffinity();
        }
    }
}

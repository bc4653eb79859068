/*
 * Checks the TikTok auto-download switch and the Clipboard service it controls, using
 * PasteAndDownloadTest's context, video rows and saved-file check, and a local TestServer for
 * links, pages and media. The switch asks through a dialog, starts the service on Yes, stops it
 * when unchecked and keeps the choice in the Auto preference. The service watches the clipboard,
 * follows a copied link to a video, downloads it and toasts the outcome; the Stop action on its
 * foreground notification reaches NotificationReceiver, which stops the service and unchecks the
 * switch. settle waits a fixed time so that a late extra download would still show in the row
 * count.
 */
package com.daldelin.instavideodownloder.lite.TikTok;

import static com.daldelin.instavideodownloder.lite.TikTok.PasteAndDownloadTest.context;
import static com.daldelin.instavideodownloder.lite.TikTok.PasteAndDownloadTest.videos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestServer.idleUntil;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.Application_VidBooster;
import com.daldelin.instavideodownloder.lite.R;
import com.daldelin.instavideodownloder.lite.TikTok.Screen.TikTokScreen;
import com.daldelin.instavideodownloder.lite.TikTok.service.Clipboard;
import com.daldelin.instavideodownloder.lite.TikTok.service.NotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** Issue 4: the auto-download switch, the clipboard service's downloads, and its Stop action. */
@RunWith(RobolectricTestRunner.class)
public class AutoDownloadTest {

    private static boolean auto() {
        // Reads the Auto flag through the application's prefs wrapper, the state that the switch
        // and the service share.
        return Application_VidBooster.getSharedInstance().getPrefs().getBoolean("Auto");
    }

    private static String service(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Turns the switch on and answers the dialog; returns the switch. */
    private static CompoundButton switchOn(TikTokScreen screen, int answer) {
        // Checking the switch runs its listener, which shows the confirmation dialog read just
        // below.
        CompoundButton toggle = screen.findViewById(R.id.switchAutoSave);
        toggle.setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // answer is the id of the dialog button to tap, R.id.btnYes or R.id.btnNo.
        dialog.findViewById(answer).performClick();
        // Waits until the dialog has closed before the caller checks the switch and the service.
        idleUntil(() -> !dialog.isShowing());
        return toggle;
    }

    /** Idles the main looper for about a second and a half, long enough for a stray download to show. */
    private static void settle() {
        // 30 rounds of idle plus a 50 ms sleep come to about 1.5 seconds of real time, so
        // background download threads get time to post back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set instead of losing it.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void switchStartsAndStopsTheService() {
        ActivityController<TikTokScreen> first = Robolectric.buildActivity(TikTokScreen.class).setup();
        switchOn(first.get(), R.id.btnYes);
        // Yes starts the Clipboard service, sets Auto and toasts the notice.
        assertEquals(Clipboard.class.getName(), service(shadowOf(first.get().getApplication()).getNextStartedService()));
        assertTrue(auto());
        assertEquals("Download Tiktok video Automatically!", ShadowToast.getTextOfLatestToast());

        // The service outlives the screen, which shows it on when opened again.
        first.destroy();
        assertTrue(auto());
        TikTokScreen screen = Robolectric.buildActivity(TikTokScreen.class).setup().get();
        CompoundButton toggle = screen.findViewById(R.id.switchAutoSave);
        assertTrue(toggle.isChecked());
        // Unchecking stops the service and clears Auto.
        toggle.setChecked(false);
        assertEquals(Clipboard.class.getName(), service(shadowOf(screen.getApplication()).getNextStoppedService()));
        assertFalse(auto());

        // No leaves the switch off and starts nothing.
        assertFalse(switchOn(screen, R.id.btnNo).isChecked());
        assertNull(shadowOf(screen.getApplication()).getNextStartedService());

        // With ads turned off, Yes starts the service at once.
        context().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("fb_ads_show", "false").commit();
        assertTrue(switchOn(screen, R.id.btnYes).isChecked());
        assertEquals(Clipboard.class.getName(), service(shadowOf(screen.getApplication()).getNextStartedService()));
        assertTrue(auto());
    }

    @Test
    public void copiedShortLinkIsDownloadedByTheService() throws Exception {
        // Serves 444 at short/auto and the mp4 and jpg named 444 with PasteAndDownloadTest's
        // sample bytes.
        try (TestServer server = new TestServer().put("short/auto", "444").put("media/444.mp4", PasteAndDownloadTest.MP4)
                .put("media/444.jpg", PasteAndDownloadTest.JPG)) {
            // A second start command (a sticky restart) must not add a second download per copy.
            ServiceController<Clipboard> controller = Robolectric.buildService(Clipboard.class).create().startCommand(0, 1).startCommand(0, 2);
            // Row count before the copy, so exactly one new row can be checked afterwards.
            int rows = videos().size();
            ClipboardManager clipboard = context().getSystemService(ClipboardManager.class);
            // A copy with no link and then a cleared clipboard must start no download and must not
            // stop the service from seeing the next copy.
            clipboard.setPrimaryClip(ClipData.newPlainText("", "just some words"));
            clipboard.clearPrimaryClip();
            clipboard.setPrimaryClip(ClipData.newPlainText("", server.url("/vm.tiktok.com/auto/")));
            // assertVideoSaved then checks the downloaded file.
            idleUntil(() -> ShadowToast.showedToast("Download Completed"));
            PasteAndDownloadTest.assertVideoSaved();
            // Waits longer, so a duplicate download from the second start command would have time
            // to add a row.
            settle();
            assertEquals(rows + 1, videos().size());
            NotificationManager notifications = context().getSystemService(NotificationManager.class);
            // The service creates the Custom_Notification channel, and no notification with id 100
            // is showing.
            assertNotNull(notifications.getNotificationChannel("Custom_Notification"));
            assertNull(shadowOf(notifications).getNotification(100));

            // A stopped service downloads nothing more.
            controller.destroy();
            // After destroy the same link copied again must add no row.
            clipboard.setPrimaryClip(ClipData.newPlainText("", server.url("/vm.tiktok.com/auto/")));
            settle();
            assertEquals(rows + 1, videos().size());
        }
    }

    @Test
    public void linksWithoutAVideoSaveNothing() throws Exception {
        // The word link leads to a page with no numeric id; the removed link leads to id 555,
        // whose detail reply has a null aweme_detail.
        try (TestServer server = new TestServer().put("short/word", "abc").put("@user/video/abc", "<html></html>")
                .put("short/removed", "555").put("api/aweme/v1/aweme/detail/index.html", "{\"aweme_detail\":null}")) {
            Robolectric.buildService(Clipboard.class).create().startCommand(0, 1);
            int rows = videos().size();
            ClipboardManager clipboard = context().getSystemService(ClipboardManager.class);
            // The link leads to a page without a numeric id.
            clipboard.setPrimaryClip(ClipData.newPlainText("", server.url("/vm.tiktok.com/word/")));
            idleUntil(() -> ShadowToast.showedToast("Something went wrong, Try again!"));
            // The detail API answers that the video was removed.
            System.setProperty("https.url.rewrite", "https://api-m.tiktok.com/=" + server.url("/api/"));
            clipboard.setPrimaryClip(ClipData.newPlainText("", server.url("/vm.tiktok.com/removed/")));
            settle();
            // No toast is awaited for the removed video, so the test waits a fixed time and then
            // checks that no row was added.
            assertEquals(rows, videos().size());
        }
    }

    @Test
    public void stopActionStopsTheServiceAndUnchecksTheSwitch() throws Exception {
        TikTokScreen screen = Robolectric.buildActivity(TikTokScreen.class).setup().get();
        CompoundButton toggle = switchOn(screen, R.id.btnYes);
        // Robolectric only records the switch's startService call, so the service is built and
        // started here to get its foreground notification.
        Clipboard service = Robolectric.buildService(Clipboard.class).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The foreground notification is titled with the app name and On, and its first action is
        // Stop.
        assertEquals("VidBooster - On", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Stop", shown.actions[0].title.toString());
        Intent stop = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), stop.getComponent().getClassName());
        // Sending the action's PendingIntent delivers to NotificationReceiver, and the test waits
        // until the switch unchecks.
        shown.actions[0].actionIntent.send();
        idleUntil(() -> !toggle.isChecked());
        assertFalse(auto());
        // The receiver's stop shows up as a stopped Clipboard service on the application.
        assertEquals(Clipboard.class.getName(), service(shadowOf(screen.getApplication()).getNextStoppedService()));
    }
}

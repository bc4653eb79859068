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
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;

/** Issue 4: the auto-download switch, the clipboard service's downloads, and its Stop action. */
@RunWith(RobolectricTestRunner.class)
public class AutoDownloadTest {

    private static boolean auto() {
        return Application_VidBooster.getSharedInstance().getPrefs().getBoolean("Auto");
    }

    private static String service(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Turns the switch on and answers the dialog; returns the switch. */
    private static CompoundButton switchOn(TikTokScreen screen, int answer) {
        CompoundButton toggle = screen.findViewById(R.id.switchAutoSave);
        toggle.setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(answer).performClick();
        idleUntil(() -> !dialog.isShowing());
        return toggle;
    }

    @Test
    public void switchStartsAndStopsTheService() {
        TikTokScreen screen = Robolectric.buildActivity(TikTokScreen.class).setup().get();
        CompoundButton toggle = switchOn(screen, R.id.btnYes);
        assertEquals(Clipboard.class.getName(), service(shadowOf(screen.getApplication()).getNextStartedService()));
        assertTrue(auto());
        assertEquals("Download Tiktok video Automatically!", ShadowToast.getTextOfLatestToast());

        toggle.setChecked(false);
        assertEquals(Clipboard.class.getName(), service(shadowOf(screen.getApplication()).getNextStoppedService()));
        assertFalse(auto());

        assertFalse(switchOn(screen, R.id.btnNo).isChecked());
        assertNull(shadowOf(screen.getApplication()).getNextStartedService());
    }

    @Test
    public void copiedShortLinkIsDownloadedByTheService() throws Exception {
        try (TestServer server = new TestServer().put("short/auto", "444").put("media/444.mp4", PasteAndDownloadTest.MP4)
                .put("media/444.jpg", PasteAndDownloadTest.JPG)) {
            Robolectric.buildService(Clipboard.class).create().startCommand(0, 1);
            int rows = videos().size();
            ClipboardManager clipboard = context().getSystemService(ClipboardManager.class);
            clipboard.setPrimaryClip(ClipData.newPlainText("", "just some words"));
            clipboard.setPrimaryClip(ClipData.newPlainText("", server.url("/vm.tiktok.com/auto/")));
            idleUntil(() -> ShadowToast.showedToast("Download Completed"));
            PasteAndDownloadTest.assertVideoSaved();
            assertEquals(rows + 1, videos().size());
            NotificationManager notifications = context().getSystemService(NotificationManager.class);
            assertNotNull(notifications.getNotificationChannel("Custom_Notification"));
            assertNull(shadowOf(notifications).getNotification(100));
        }
    }

    @Test
    public void stopActionStopsTheServiceAndUnchecksTheSwitch() throws Exception {
        TikTokScreen screen = Robolectric.buildActivity(TikTokScreen.class).setup().get();
        CompoundButton toggle = switchOn(screen, R.id.btnYes);
        Clipboard service = Robolectric.buildService(Clipboard.class).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("VidBooster - On", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Stop", shown.actions[0].title.toString());
        Intent stop = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), stop.getComponent().getClassName());
        shown.actions[0].actionIntent.send();
        idleUntil(() -> !toggle.isChecked());
        assertFalse(auto());
        assertEquals(Clipboard.class.getName(), service(shadowOf(screen.getApplication()).getNextStoppedService()));
    }
}

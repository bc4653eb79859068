/*
 * Drives the paste screen end to end against a local HTTP server: each test registers answers with
 * TestServer, builds PasteAndDownloadActivity, pastes a link that points at the server and clicks
 * a download button. The work finishes on other threads, so results are awaited with idleUntil,
 * which runs the main looper until a toast text, the dialog state or a file appears. Saved media
 * is read back from fixed folders under external storage and compared byte for byte with what was
 * served. Database rows are read through offMain because the database refuses the main thread. The
 * server field is set by open and stopped after every test.
 */
package com.daldelin.instavideodownloder.lite.TikTok;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestServer.idleUntil;
import static testsupport.TestServer.offMain;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.EditText;

import com.daldelin.instavideodownloder.lite.R;
import com.daldelin.instavideodownloder.lite.TikTok.Screen.PasteAndDownloadActivity;
import com.daldelin.instavideodownloder.lite.TikTok.Screen.TikTokScreen;
import com.daldelin.instavideodownloder.lite.TikTok.database.AppDatabase;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.Mp3Record;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.VideoRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import testsupport.TestServer;

/** Issue 3: paste a short link, save the video (with thumbnail) or the sound; the refused cases. */
@RunWith(RobolectricTestRunner.class)
public class PasteAndDownloadTest {
    /**
     * Each payload is filled with its own byte, so a saved file that holds the wrong download
     * fails the byte comparison: a video is all 7s, a thumbnail all 3s, a sound all 5s.
     */
    static final byte[] MP4 = new byte[70_000], JPG = new byte[3_000], MP3 = new byte[5_000];
    static {
        Arrays.fill(MP4, (byte) 7);
        Arrays.fill(JPG, (byte) 3);
        Arrays.fill(MP3, (byte) 5);
    }
    private TestServer server;

    @After
    public void stop() {
        server.close();
    }

    private PasteAndDownloadActivity open(String code, String id) throws Exception {
        // Two media sets are served in every test: id 111 has a video and a jpg cover, id 222 a
        // video and an mp3. The short code's file holds the id, and any other id has no media
        // here.
        server = new TestServer().put("short/" + code, id).put("media/111.mp4", MP4).put("media/111.jpg", JPG)
                .put("media/222.mp4", MP4).put("media/222.mp3", MP3);
        // setup() runs the activity through create, start and resume, so its views exist before
        // the link is typed.
        PasteAndDownloadActivity activity = Robolectric.buildActivity(PasteAndDownloadActivity.class).setup().get();
        // The pasted link is a server URL whose path holds the short code between slashes.
        link(activity).setText(server.url("/vm.tiktok.com/" + code + "/"));
        return activity;
    }

    @Test
    public void videoIsSavedWithThumbnailAndRecorded() throws Exception {
        PasteAndDownloadActivity activity = open("withcover", "111");
        activity.findViewById(R.id.btnVideoDownload).performClick();
        // The download completes off the main thread, so the test polls for the completion toast
        // rather than asserting right after the click.
        idleUntil(() -> "Downloading Completed".equals(ShadowToast.getTextOfLatestToast()));
        // After completion the progress dialog is closed, its labels stay at the finished values,
        // and the link field is emptied for the next paste.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Downloading...", activity.tvDownloading.getText().toString());
        assertEquals("100%", activity.tvCountDownDisplay.getText().toString());
        assertEquals("", link(activity).getText().toString());
        assertVideoSaved();
    }

    @Test
    public void soundIsSavedAsMp3AndRecorded() throws Exception {
        // Id 222 has an mp3 but no jpg, so this path runs without a cover.
        PasteAndDownloadActivity activity = open("nocover", "222");
        activity.findViewById(R.id.btnDownloadMp3).performClick();
        idleUntil(() -> "Downloading Completed".equals(ShadowToast.getTextOfLatestToast()));
        // The sound is named MP3_ followed by digits and must be the single match in
        // VidBooster/Sound.
        File sound = only("VidBooster/Sound", "MP3_\\d+\\.mp3");
        assertArrayEquals(MP3, read(sound));
        // The row may be written after the toast shows, so it is polled; it must store the saved
        // file's path as its sound share URL.
        idleUntil(() -> offMain(() -> AppDatabase.getInstance(context()).mp3Dao().getAll()).stream()
                .map(Mp3Record::getSoundShareUrl).anyMatch(sound.getPath()::equals));
    }

    @Test
    public void refusedLinksAndUnknownVideoSaveNothing() throws Exception {
        // Code gone maps to id 333, for which no media is served; the link left in the field is
        // kept in unknown for the later steps.
        PasteAndDownloadActivity activity = open("gone", "333");
        // Row count before any attempt, so the final check proves no row was added.
        int rows = videos().size();
        String unknown = link(activity).getText().toString();
        link(activity).setText("");
        activity.findViewById(R.id.btnVideoDownload).performClick();
        // An empty field is refused during the click itself, so no idling is needed.
        assertEquals("Please Insert link", ShadowToast.getTextOfLatestToast());
        // A full video page link, not a short one, is refused once the looper runs.
        link(activity).setText("https://www.tiktok.com/@user/video/1");
        activity.findViewById(R.id.btnVideoDownload).performClick();
        idleUntil(() -> "Please Insert Valid Link".equals(ShadowToast.getTextOfLatestToast()));
        link(activity).setText(unknown);
        activity.findViewById(R.id.btnVideoDownload).performClick();
        // The short link's id 333 has nothing served for it; the failure must still close the
        // dialog and empty the field.
        idleUntil(() -> "Something went wrong, Try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", link(activity).getText().toString());
        // The ".*" pattern also matches a .thumb folder, so this passes only if VidBooster/Videos
        // is missing or entirely empty.
        assertNull(only("VidBooster/Videos", ".*"));
        assertEquals(rows, videos().size());

        // No TikTok app is installed under Robolectric, so the icon on this screen and the button
        // on TikTokScreen both answer with the same toast.
        activity.findViewById(R.id.imgTikTok).performClick();
        assertEquals("TikTok tiktokvideo is not installed.", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion cannot pass on the toast just shown.
        ShadowToast.reset();
        Robolectric.buildActivity(TikTokScreen.class).setup().get().findViewById(R.id.btnOpenRikRok).performClick();
        assertEquals("TikTok tiktokvideo is not installed.", ShadowToast.getTextOfLatestToast());

        // With no active network the click is refused at once, without idling the looper.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        link(activity).setText(unknown);
        activity.findViewById(R.id.btnVideoDownload).performClick();
        assertEquals("Please, Check Your Internet Connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedStepsCloseTheDialogAndSaySo() throws Exception {
        PasteAndDownloadActivity activity = open("word", "abc");
        server.put("@user/video/abc", "<html></html>");
        // The link leads to a page without a numeric id.
        activity.findViewById(R.id.btnVideoDownload).performClick();
        // The wait ends only when the failure toast is shown and the dialog is closed in the same
        // poll.
        idleUntil(() -> "Something went wrong, Try again!".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());

        // Answers from a detail API whose media is gone, then one for a removed video.
        System.setProperty("https.url.rewrite", "https://api-m.tiktok.com/=" + server.url("/api/"));
        // The detail answer is stored as index.html in the folder the rewritten detail API path
        // points to.
        String detail = "api/aweme/v1/aweme/detail/index.html";
        // Short code code now leads to id 111, and the detail answer names a missing play file and
        // an empty cover list.
        server.put("short/code", "111").put(detail, "{\"aweme_detail\":{\"video\":{\"play_addr\":{\"url_list\":[\""
                + server.url("/media/missing.mp4") + "\"]},\"cover\":{\"url_list\":[]}}}}");
        link(activity).setText(server.url("/vm.tiktok.com/code/"));
        activity.findViewById(R.id.btnVideoDownload).performClick();
        // String.valueOf turns a missing toast into "null" so the check cannot throw; the server's
        // 404 for the missing file must come back as a toast beginning with HTTP 404.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 404")
                && !ShadowDialog.getLatestDialog().isShowing());

        // Overwriting the same file changes the next answer: a null detail is reported as the
        // generic failure.
        server.put(detail, "{\"aweme_detail\":null}");
        // Reset so the wait below is met only by a toast from the next click.
        ShadowToast.reset();
        activity.findViewById(R.id.btnVideoDownload).performClick();
        idleUntil(() -> "Something went wrong, Try again!".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        // Only VIDEO_ names are checked here, so a .thumb folder left behind does not count.
        assertNull(only("VidBooster/Videos", "VIDEO_.*"));
    }

    private static EditText link(PasteAndDownloadActivity activity) {
        return activity.findViewById(R.id.etVideoLink);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The one file in the folder under external storage whose name matches, or null. */
    static File only(String folder, String regex) {
        // The folder sits under the external storage root; listFiles gives null when it does not
        // exist, which counts as no match.
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles(f -> f.getName().matches(regex));
        // Two or more matches fail the test, so callers can rely on a single file.
        assertFalse("more than one file in " + folder, files != null && files.length > 1);
        return files == null || files.length == 0 ? null : files[0];
    }

    /** One VIDEO_ file and its IMG_ thumbnail in VidBooster/Videos hold the served bytes, and a row records both. */
    static void assertVideoSaved() {
        File video = only("VidBooster/Videos", "VIDEO_\\d+\\.mp4");
        assertArrayEquals(MP4, read(video));
        // The thumbnail may still be missing when the toast shows, so its bytes are polled; read
        // gives null while it is absent.
        idleUntil(() -> Arrays.equals(JPG, read(only("VidBooster/Videos/.thumb", "IMG_\\d+\\.jpg"))));
        String thumb = only("VidBooster/Videos/.thumb", "IMG_\\d+\\.jpg").getPath();
        // One row must name both saved paths, video and thumbnail.
        idleUntil(() -> videos().stream().anyMatch(r -> video.getPath().equals(r.getVideoShareUrl())
                && thumb.equals(r.getVideoThumbUrl())));
    }

    /**
     * Null for a null file or any read failure, so polls such as the thumbnail check compare
     * against null instead of throwing while the file is missing.
     */
    static byte[] read(File file) {
        try {
            return file == null ? null : Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Read on another thread because the database refuses the main one.
     */
    static List<VideoRecord> videos() {
        return offMain(() -> AppDatabase.getInstance(context()).videoDao().getAll());
    }
}

/*
 * Checks the Photos and Videos list screens over the save folder, and the WhatsApp status screen
 * over its statuses folder, each of which reads its files when it opens. open builds a screen with
 * a type extra and keeps its root layout in shown; list and emptyMessage read that root by
 * position, with child 0 the empty message and child 1 the ListView. make writes small files whose
 * content is their own relative name.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Photos / Videos lists of the save folder, and WhatsApp's statuses. */
@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {
    /**
     * The folder is named after pref_appname's value, and the tests write into it directly.
     */
    private final File saves = new File(Environment.getExternalStorageDirectory(), "VidBooster"); // pref_appname
    /**
     * Replaced by every open, so list, names and emptyMessage always read the screen opened last.
     */
    private ViewGroup shown;

    @Test
    public void photosAndVideosListTheSavedFilesAndOpenOnATap() throws IOException {
        // Type 1 lists photos; with no files yet the empty message must be visible.
        open(RecyclerviewScreen_VidBooster.class, 1);
        assertEquals("No photos saved yet.", emptyMessage());
        File photo = make(saves, "a.jpg");
        // Videos are kept in a Videos subfolder, and the thumbnail under .thumb must not show up
        // as an item.
        File video = make(saves, "Videos/v.mp4");
        make(saves, "Videos/.thumb/v.jpg");
        for (File file : new File[]{video, photo}) {
            // A fresh screen is opened for each file because the list is read on open; type 0
            // lists videos and type 1 photos.
            Activity screen = open(RecyclerviewScreen_VidBooster.class, file == photo ? 1 : 0);
            assertEquals(List.of(file.getName()), names());
            // Tapping the only row opens the file with ACTION_VIEW on its file URI.
            list().performItemClick(null, 0, 0);
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.fromFile(file), view.getData());
        }
    }

    @Test
    public void whatsappListsStatusesAndCopiesOneOnATap() throws IOException {
        open(WhatsappScreen_VidBooster.class, 0);
        // Without a statuses folder yet, the screen shows its empty message.
        assertEquals("No statuses found. View a status in WhatsApp first.", emptyMessage());
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        File status = make(statuses, "s.mp4");
        make(statuses, "s.jpg");
        open(WhatsappScreen_VidBooster.class, 0);
        // Both the video and the image status are listed.
        assertEquals(2, names().size());
        // Tapping a status copies it into the save folder under the same name and toasts the
        // copy's path.
        list().performItemClick(null, names().indexOf("s.mp4"), 0);
        File copy = new File(saves, "s.mp4");
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("Saved to " + copy, ShadowToast.getTextOfLatestToast());
    }

    private Activity open(Class<? extends Activity> screen, int type) {
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("type", type)).setup().get();
        // The content view's first child is the layout root, which holds the message and the list
        // at fixed positions.
        shown = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return activity;
    }

    private static File make(File folder, String name) throws IOException {
        File file = new File(folder, name);
        // Parent folders are created, so nested names such as Videos/.thumb/v.jpg work.
        file.getParentFile().mkdirs();
        // Each file's bytes are its relative name, so a copy can be compared byte for byte.
        return Files.write(file.toPath(), name.getBytes()).toFile();
    }

    private ListView list() {
        return (ListView) shown.getChildAt(1);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) {
            // The list items are file names as strings.
            names.add((String) list().getItemAtPosition(i));
        }
        return names;
    }

    private String emptyMessage() {
        assertEquals(View.VISIBLE, shown.getChildAt(0).getVisibility());
        return ((TextView) shown.getChildAt(0)).getText().toString();
    }
}

/*
 * Lists media files found under a folder, with names only, newest first. A tap hands the file to a
 * viewer. onCreate builds the list in code, calls loadFiles to fill files through the recursive
 * collect and to get the empty-state text, and then sorts. It builds the adapter rows from the
 * sorted list, so row positions index files directly. Subclasses change the source folder by
 * overriding loadFiles, and the tap action by overriding onFileTapped.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import helper.app.common.util.net.link.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The saved photos (extra "type" 1) or videos (type 0) under the save folder, newest first; a tap
 * opens the file in a viewer.
 */
public class RecyclerviewScreen_VidBooster extends AppCompatActivity {
    /**
     * Kept in the same order as the adapter rows; the click handler indexes it by row position.
     */
    protected final List<File> files = new ArrayList<>();
    protected TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        emptyText = new TextView(this);
        emptyText.setPadding(32, 32, 32, 32);
        ListView listView = new ListView(this);
        layout.addView(emptyText);
        layout.addView(listView);
        setContentView(layout);
        // The list view shows emptyText only while the adapter is empty, and hides it otherwise.
        listView.setEmptyView(emptyText);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileTapped(files.get(position));
            }
        });
        // loadFiles must run before the sort and the name list below, because both read the files
        // it adds.
        emptyText.setText(loadFiles());
        // The order is descending, because b is compared with a: a file modified at 2000 comes
        // before one modified at 1000.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** Fills files and returns the message shown when there are none. */
    protected String loadFiles() {
        // Any type other than 1, including a missing extra, lists videos.
        boolean photos = getIntent().getIntExtra("type", 0) == 1;
        collect(DownloadUtils.getSaveFolder(this), photos ? new String[]{".jpg", ".jpeg", ".png"} : new String[]{".mp4"});
        return photos ? "No photos saved yet." : "No videos saved yet.";
    }

    /** Adds the files with one of the extensions, leaving out hidden folders such as .thumb. */
    protected void collect(File folder, String[] extensions) {
        // listFiles returns null when the folder is missing or unreadable. The folder then adds
        // nothing, and the empty-state text shows.
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Only folder names are checked for a leading dot. Hidden files are still listed,
                // and so is the starting folder itself.
                if (!child.getName().startsWith(".")) {
                    collect(child, extensions);
                }
                continue;
            }
            for (String extension : extensions) {
                // The name is lower-cased first, so "A.JPG" matches ".jpg".
                if (child.getName().toLowerCase().endsWith(extension)) {
                    files.add(child);
                }
            }
        }
    }

    protected void onFileTapped(File file) {
        // Any name not ending in .mp4 is opened as an image.
        String type = file.getName().toLowerCase().endsWith(".mp4") ? "video/*" : "image/*";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the view intent, a short toast replaces the exception.
            Toast.makeText(this, "No app can open " + file.getName(), Toast.LENGTH_SHORT).show();
        }
    }
}

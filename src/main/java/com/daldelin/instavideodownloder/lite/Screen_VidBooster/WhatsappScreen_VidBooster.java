/*
 * Reuses the saved-files list for WhatsApp statuses. loadFiles scans WhatsApp/Media/.Statuses
 * under external storage for images and mp4 files. A tap copies the file into the save folder
 * instead of opening it.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import android.os.Environment;
import android.widget.Toast;

import helper.app.common.util.net.link.DownloadUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The statuses WhatsApp keeps after they are viewed; a tap copies one into the save folder.
 */
public class WhatsappScreen_VidBooster extends RecyclerviewScreen_VidBooster {
    static final String STATUS_FOLDER = "WhatsApp/Media/.Statuses";

    @Override
    protected String loadFiles() {
        // The starting folder's dot name does not stop the scan, because collect checks dot names
        // only on subfolders.
        collect(new File(Environment.getExternalStorageDirectory(), STATUS_FOLDER), new String[]{".jpg", ".jpeg", ".png", ".mp4"});
        return "No statuses found. View a status in WhatsApp first.";
    }

    @Override
    protected void onFileTapped(File file) {
        File folder = DownloadUtils.getSaveFolder(this);
        // The copy keeps the status's file name, so saving the same status twice overwrites the
        // earlier copy.
        File copy = new File(folder, file.getName());
        try {
            // The mkdirs result is ignored; if the folder cannot be made, the copy throws
            // IOException and the failure toast shows.
            folder.mkdirs();
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Toast.makeText(this, "Saved to " + copy, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save " + file.getName(), Toast.LENGTH_SHORT).show();
        }
    }
}

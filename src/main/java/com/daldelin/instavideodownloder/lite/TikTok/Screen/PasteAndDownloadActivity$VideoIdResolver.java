package com.daldelin.instavideodownloder.lite.TikTok.Screen;

import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Runs on a worker thread because resolveExpandedUrl blocks on the network. It posts the id back
 * to the UI thread.
 */
class PasteAndDownloadActivity$VideoIdResolver implements Runnable {
    final PasteAndDownloadActivity activity;
    final String url;
    final boolean asVideo;

    PasteAndDownloadActivity$VideoIdResolver(PasteAndDownloadActivity activity, String url, boolean asVideo) {
        this.activity = activity;
        this.url = url;
        this.asVideo = asVideo;
    }

    public void run() {
        try {
            Log.e("Check", "str = " + this.url);
            // The video id is the last path segment of the expanded URL
            String[] split = new URI(PasteAndDownloadActivity.resolveExpandedUrl(this.url)).getPath().split("/");
            Log.e("Check", "split[] = " + split);
            // The last path segment must be numeric; for example, /@user/video/123 gives 123.
            // Going through long drops leading zeros, and a non-numeric or missing segment ends
            // in the catch below.
            long parseLong = Long.parseLong(split[split.length - 1]);
            Log.d("PasteAndDownloadActivit", "vid_id " + parseLong);
            String vid_id = String.valueOf(parseLong);
            this.activity.runOnUiThread(new PasteAndDownloadActivity$ShowVideoIdRunnable(this, vid_id));
        } catch (URISyntaxException | IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            try {
                e.printStackTrace();
                // This worker has no Looper, so the dialog and the toast are handled on the UI thread.
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        activity.downloadDialog.dismiss();
                        Toast.makeText(activity, "Something went wrong, Try again!", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}

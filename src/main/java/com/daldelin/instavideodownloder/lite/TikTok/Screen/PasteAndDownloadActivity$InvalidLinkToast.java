package com.daldelin.instavideodownloder.lite.TikTok.Screen;

import android.widget.Toast;

/**
 * Posted to the UI thread; it is shown when the text has no short-link host.
 */
class PasteAndDownloadActivity$InvalidLinkToast implements Runnable {
    final PasteAndDownloadActivity$ShortUrlCheckTask task;

    PasteAndDownloadActivity$InvalidLinkToast(PasteAndDownloadActivity$ShortUrlCheckTask task) {
        this.task = task;
    }

    public void run() {
        Toast.makeText(this.task.activity, "Please Insert Valid Link", Toast.LENGTH_SHORT).show();
    }
}

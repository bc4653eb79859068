package com.daldelin.instavideodownloder.lite.TikTok.Screen;

/**
 * Posted to the UI thread because showDownloadDialog creates views and shows a dialog.
 */
class PasteAndDownloadActivity$OpenShortUrlRunnable implements Runnable {
    final PasteAndDownloadActivity$ShortUrlCheckTask task;
    final String url;

    PasteAndDownloadActivity$OpenShortUrlRunnable(PasteAndDownloadActivity$ShortUrlCheckTask task, String url) {
        this.task = task;
        this.url = url;
    }

    public void run() {
        this.task.activity.btnVideoDownload.setFocusable(false);
        this.task.activity.btnDownloadMp3.setFocusable(true);
        this.task.activity.showDownloadDialog(this.url, "", this.task.asVideo);
    }
}

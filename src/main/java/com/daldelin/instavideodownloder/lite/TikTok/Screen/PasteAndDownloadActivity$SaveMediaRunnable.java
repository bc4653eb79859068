package com.daldelin.instavideodownloder.lite.TikTok.Screen;

/**
 * Passes the parsed URLs and the asVideo flag on to saveMedia. thumbUrl is null when the response
 * has no cover list.
 */
class PasteAndDownloadActivity$SaveMediaRunnable implements Runnable {
    final PasteAndDownloadActivity$VideoDetailResponseListener listener;
    final String videoUrl;
    final String thumbUrl;

    PasteAndDownloadActivity$SaveMediaRunnable(PasteAndDownloadActivity$VideoDetailResponseListener listener, String videoUrl, String thumbUrl) {
        this.listener = listener;
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
    }

    public void run() {
        this.listener.activity.saveMedia(this.videoUrl, this.thumbUrl, this.listener.asVideo);
    }
}

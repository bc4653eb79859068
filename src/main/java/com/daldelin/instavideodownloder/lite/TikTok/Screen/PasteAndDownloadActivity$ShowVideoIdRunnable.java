package com.daldelin.instavideodownloder.lite.TikTok.Screen;

class PasteAndDownloadActivity$ShowVideoIdRunnable implements Runnable {
    final PasteAndDownloadActivity$VideoIdResolver resolver;
    final String videoId;

    PasteAndDownloadActivity$ShowVideoIdRunnable(PasteAndDownloadActivity$VideoIdResolver resolver, String videoId) {
        this.resolver = resolver;
        this.videoId = videoId;
    }

    /**
     * Runs on the UI thread; a null or empty id sends no detail request.
     */
    public void run() {
        if (this.videoId != null && !this.videoId.equals("")) {
            StringBuilder sb = new StringBuilder();
            sb.append(PasteAndDownloadActivity.apiBaseUrl);
            sb.append(this.videoId);
            this.resolver.activity.fetchVideoDetails(this.videoId, this.resolver.asVideo);
        }
    }
}

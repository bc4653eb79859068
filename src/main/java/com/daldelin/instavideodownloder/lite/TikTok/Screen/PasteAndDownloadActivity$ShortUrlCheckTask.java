package com.daldelin.instavideodownloder.lite.TikTok.Screen;

import android.util.Log;

/**
 * Runs off the main thread. Only text containing vm.tiktok.com/ moves on to the dialog; any other
 * text gets a toast.
 */
class PasteAndDownloadActivity$ShortUrlCheckTask implements Runnable {
    final PasteAndDownloadActivity activity;
    final boolean asVideo;

    PasteAndDownloadActivity$ShortUrlCheckTask(PasteAndDownloadActivity activity, boolean asVideo) {
        this.activity = activity;
        this.asVideo = asVideo;
    }

    public void run() {
        String str2 = activity.etVideoLink.getText().toString();
        Log.e("Check", "obj = " + str2);
        // Empty text stops here without a message, because the click handlers already show a toast
        // for an empty link.
        if (str2 == null || str2.equals("")) {
            return;
        }
        // Only short share links are accepted
        if (str2.contains("vm.tiktok.com/")) {
            activity.runOnUiThread(new PasteAndDownloadActivity$OpenShortUrlRunnable(this, str2));
            StringBuilder sb = new StringBuilder();
            sb.append("Short URL:+ shortURL: ");
            sb.append(str2);
            return;
        }
        activity.runOnUiThread(new PasteAndDownloadActivity$InvalidLinkToast(this));
    }
}

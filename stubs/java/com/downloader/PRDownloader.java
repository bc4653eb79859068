// Stand-in for PRDownloader; own downloader over HttpURLConnection (the requests are in request/).
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

/** Holds the settings and hands out download requests. */
public class PRDownloader {
    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    /** Nothing to set up: downloads work without it. */
    public static void initialize(Context context) {
    }

    /**
     * Only the config is kept; the library also stores the context on initialize.
     */
    public static void initialize(Context context, PRDownloaderConfig newConfig) {
        config = newConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName, config);
    }
}

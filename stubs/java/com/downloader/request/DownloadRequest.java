// Stand-in for PRDownloader's DownloadRequest; downloads over HttpURLConnection.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads a URL into a file on its own thread; every callback runs on the main looper. */
public class DownloadRequest {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private final PRDownloaderConfig config;
    private OnStartOrResumeListener onStart;
    private OnProgressListener onProgress;
    private OnDownloadListener listener;

    DownloadRequest(String url, File file, PRDownloaderConfig config) {
        this.url = url;
        this.file = file;
        this.config = config;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener onStart) {
        this.onStart = onStart;
        return this;
    }

    /** Nothing pauses a download, so this listener is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener onPause) {
        return this;
    }

    /** Nothing cancels a download, so this listener is never called. */
    public DownloadRequest setOnCancelListener(OnCancelListener onCancel) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgress) {
        this.onProgress = onProgress;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener listener) {
        this.listener = listener;
        // Each request gets a new thread, with no queue, priority or limit on parallel downloads
        // as in PRDownloader.
        new Thread(this::run, "download").start();
        // Ids count up from 1, whereas PRDownloader derives the id from url, folder and file name.
        return nextId.getAndIncrement();
    }

    private void run() {
        if (onStart != null) {
            main.post(onStart::onStartOrResume);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            // Only the two timeouts are read from the config; no user agent or headers are sent.
            connection.setReadTimeout(config.getReadTimeout());
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            // Writes straight into the target file and deletes it on failure, whereas PRDownloader
            // writes a temp file it can resume from.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (onProgress != null) {
                        Progress progress = new Progress(done, total);
                        main.post(() -> onProgress.onProgress(progress));
                    }
                }
            } catch (Exception e) {
                file.delete();
                throw e;
            }
            main.post(listener::onDownloadComplete);
        } catch (Exception e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            main.post(() -> listener.onError(new Error(message)));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

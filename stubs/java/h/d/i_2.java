// Stand-in for PRDownloader (PRDownloader, DownloadRequestBuilder, DownloadRequest); own downloader over HttpURLConnection.
package h.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads a URL into a file on its own thread; every callback runs on the main looper. */
public class i_2 {
    private static volatile j_2 config = j_2.f().a();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /** Nothing to set up: downloads work without it. */
    public static void a(Context context) {
    }

    public static void a(Context context, j_2 newConfig) {
        config = newConfig;
    }

    public static Builder a(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Request a() {
            return new Request(url, new File(dirPath, fileName));
        }
    }

    public static class Request {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String url;
        private final File file;
        private h_2 onStart;
        private g_2 onProgress;
        private e_2 listener;

        Request(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public Request a(h_2 onStart) {
            this.onStart = onStart;
            return this;
        }

        /** Nothing pauses a download, so this listener is never called. */
        public Request a(f_2 onPause) {
            return this;
        }

        /** Nothing cancels a download, so this listener is never called. */
        public Request a(d_2 onCancel) {
            return this;
        }

        public Request a(g_2 onProgress) {
            this.onProgress = onProgress;
            return this;
        }

        /** Starts the download and returns its id. */
        public int a(e_2 listener) {
            this.listener = listener;
            new Thread(this::run, "download").start();
            return nextId.getAndIncrement();
        }

        private void run() {
            if (onStart != null) {
                main.post(onStart::a);
            }
            j_2 settings = config;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(settings.connectTimeout);
                connection.setReadTimeout(settings.readTimeout);
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    throw new IOException("HTTP " + status + " for " + url);
                }
                long total = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (onProgress != null) {
                            l_2 progress = new l_2(done, total);
                            main.post(() -> onProgress.a(progress));
                        }
                    }
                } catch (Exception e) {
                    file.delete();
                    throw e;
                }
                main.post(listener::a);
            } catch (Exception e) {
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                main.post(() -> listener.a(new c_2(message)));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}

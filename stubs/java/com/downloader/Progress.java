// Stand-in for PRDownloader's Progress.
package com.downloader;

public class Progress {
    /** Bytes downloaded so far. */
    public long currentBytes;
    /** Total bytes (Content-Length; -1 when the server gives none). */
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}

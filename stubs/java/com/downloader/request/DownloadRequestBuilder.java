// Stand-in for PRDownloader's DownloadRequestBuilder.
package com.downloader.request;

import com.downloader.PRDownloaderConfig;

import java.io.File;

/**
 * No tag, priority, header or timeout setters, unlike PRDownloader's builder.
 */
public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final PRDownloaderConfig config;

    public DownloadRequestBuilder(String url, String dirPath, String fileName, PRDownloaderConfig config) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.config = config;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, new File(dirPath, fileName), config);
    }
}

// Stand-in for PRDownloader's PRDownloaderConfig.
package com.downloader;

/**
 * Only two timeouts; the library's config also sets user agent, HTTP client and database use.
 */
public class PRDownloaderConfig {
    private final int readTimeout;
    private final int connectTimeout;

    private PRDownloaderConfig(int readTimeout, int connectTimeout) {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public static class Builder {
        private int readTimeout = 20000;
        private int connectTimeout = 20000;

        public Builder setReadTimeout(int readTimeoutMs) {
            readTimeout = readTimeoutMs;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeoutMs) {
            connectTimeout = connectTimeoutMs;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(readTimeout, connectTimeout);
        }
    }
}

// Stand-in for PRDownloader's PRDownloaderConfig.
package h.d;

public class j_2 {
    final int readTimeout;
    final int connectTimeout;

    private j_2(int readTimeout, int connectTimeout) {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public static Builder f() {
        return new Builder();
    }

    public static class Builder {
        private int readTimeout = 20000;
        private int connectTimeout = 20000;

        public Builder b(int readTimeoutMs) {
            readTimeout = readTimeoutMs;
            return this;
        }

        public Builder a(int connectTimeoutMs) {
            connectTimeout = connectTimeoutMs;
            return this;
        }

        public j_2 a() {
            return new j_2(readTimeout, connectTimeout);
        }
    }
}

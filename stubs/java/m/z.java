// Stand-in for okhttp3.OkHttpClient (and its Builder); hands on to the real OkHttp client.
package m;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class z {
    public final OkHttpClient client;

    z(OkHttpClient client) {
        this.client = client;
    }

    public static class b_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public b_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public b_2 c(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public b_2 d(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public z a() {
            return new z(builder.build());
        }
    }
}

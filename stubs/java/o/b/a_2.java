// Stand-in for org.jsoup.Connection and its Response; hands on to the real Jsoup connection.
package o.b;

import org.jsoup.Connection;

import java.io.IOException;
import java.net.URL;

public class a_2 {
    private final Connection connection;

    a_2(Connection connection) {
        this.connection = connection;
    }

    public a_2 a(boolean followRedirects) {
        connection.followRedirects(followRedirects);
        return this;
    }

    /** Runs the request. */
    public a_3 c() throws IOException {
        return new a_3(connection.execute());
    }

    public static class a_3 {
        private final Connection.Response response;

        a_3(Connection.Response response) {
            this.response = response;
        }

        /** The URL that answered, after any redirects. */
        public URL d() {
            return response.url();
        }
    }
}

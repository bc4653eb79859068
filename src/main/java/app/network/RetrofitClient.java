package app.network;

import java.util.concurrent.TimeUnit;

import m.z;

import q.n_2;
import q.q.a.a_2;

/**
 * One shared client and one cached instance for the whole process.
 */
public class RetrofitClient {
    private static n_2 retrofit;
    private static final z client = new z.b_2()
            .a(1, TimeUnit.MINUTES)
            .c(600, TimeUnit.SECONDS)
            .d(650, TimeUnit.SECONDS)
            .a();


    /**
     * The instance is built on the first call only. Later calls return it unchanged, whatever url
     * they pass.
     */
    public static n_2 getRetrofit(String url) {

        if (retrofit == null) {
            retrofit = new n_2.b_2()
                    .a(client)
                    .a(url)
                    .a(a_2.a())
                    .a();
        }
        return retrofit;
    }
}

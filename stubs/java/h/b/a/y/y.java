// Stand-in for Volley's RequestQueue (and Volley.newRequestQueue); hands on to com.android.volley.RequestQueue.
package h.b.a.y;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * One queue per process. The system property "volley.url.rewrite", in the form FROM=TO (split at
 * the first '='), sends a request whose URL starts with FROM to TO followed by the rest of the URL.
 */
public class y {
    private static y instance;
    private final RequestQueue queue;

    private y(Context context) {
        // Built as Volley.newRequestQueue builds it; that method also links against
        // AndroidHttpClient and Apache's HttpClient, which android-all 35 lacks.
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(y::rewrite)));
        queue.start();
    }

    public static synchronized y a(Context context) {
        if (instance == null) {
            instance = new y(context.getApplicationContext());
        }
        return instance;
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }

    private static String rewrite(String url) {
        String setting = System.getProperty("volley.url.rewrite");
        int eq = setting == null ? -1 : setting.indexOf('=');
        if (eq < 0 || !url.startsWith(setting.substring(0, eq))) {
            return url;
        }
        return setting.substring(eq + 1) + url.substring(eq);
    }
}

// Stand-in for Volley's VolleyError; wraps the com.android.volley.VolleyError it was made from.
package h.b.a;

import com.android.volley.VolleyError;

public class w extends VolleyError {
    private final long networkTimeMs;

    public w(VolleyError error) {
        super(error.getMessage(), error);
        networkTimeMs = error.getNetworkTimeMs();
    }

    /** The time the network took before the error, in milliseconds. */
    public long a() {
        return networkTimeMs;
    }
}

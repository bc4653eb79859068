// Stand-in for Volley's StringRequest; hands on to com.android.volley.toolbox.StringRequest.
package h.b.a.y;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import h.b.a.l_2;
import h.b.a.r;

public class w extends StringRequest {
    public w(int method, String url, r.b_2<String> listener, r.a_2 errorListener) {
        super(method, url, listener::a, error -> errorListener.a(new h.b.a.w(error)));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return a(new l_2(response)).response;
    }

    /** Parses the body; by default as StringRequest does (charset from the headers). */
    protected r<String> a(l_2 response) {
        return new r<>(super.parseNetworkResponse(response));
    }
}

// Stand-in for Volley's Response (with its Listener and ErrorListener); hands on to com.android.volley.Response.
package h.b.a;

import com.android.volley.Response;

public class r<T> {
    public final Response<T> response;

    public r(Response<T> response) {
        this.response = response;
    }

    public interface a_2 {
        void a(w error);
    }

    public interface b_2<T> {
        void a(T response);
    }
}

// Stand-in for Retrofit's Call; made by q.n_2's proxy.
package q;

import java.io.IOException;

public interface b_2<T> {
    /** Runs the request now and returns the parsed body; a non-2xx answer throws. */
    T a() throws IOException;
}

// Stand-in for Volley's NetworkResponse; a copy of a com.android.volley.NetworkResponse.
package h.b.a;

import com.android.volley.NetworkResponse;

public class l_2 extends NetworkResponse {
    public l_2(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs, response.allHeaders);
    }
}

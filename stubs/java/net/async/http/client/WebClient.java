// Stand-in for the async HTTP client (AsyncHttpClient-style); hands on to OkHttp.
package net.async.http.client;

import android.os.Handler;
import android.os.Looper;

import http.core.protocol.message.ResponseHeader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs a GET in the background and reports to a TextResponseHandler on the main looper. */
public class WebClient {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String userAgent;

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void get(String url, TextResponseHandler handler) {
        handler.onStart();
        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int status = response.code();
                Headers headers = response.headers();
                ResponseHeader[] list = new ResponseHeader[headers.size()];
                for (int i = 0; i < list.length; i++) {
                    list[i] = new ResponseHeader(headers.name(i), headers.value(i));
                }
                String body;
                try (Response r = response) {
                    body = r.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                main.post(() -> {
                    if (status / 100 == 2) {
                        handler.onSuccess(status, list, body);
                    } else {
                        handler.onFailure(status, list, body, new IOException("HTTP " + status));
                    }
                    handler.onFinish();
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    handler.onFailure(0, new ResponseHeader[0], null, e);
                    handler.onFinish();
                });
            }
        });
    }
}

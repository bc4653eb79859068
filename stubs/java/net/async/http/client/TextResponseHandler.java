// Stand-in for the async HTTP client's text response handler; WebClient calls it on the main looper.
package net.async.http.client;

import http.core.protocol.message.ResponseHeader;

public abstract class TextResponseHandler {
    /** Called at once, on the thread that started the request. */
    public abstract void onStart();

    /** A 2xx answer. */
    public abstract void onSuccess(int status, ResponseHeader[] headers, String body);

    /** Any other answer (status 0 and no headers or body when the request itself failed). */
    public abstract void onFailure(int status, ResponseHeader[] headers, String body, Throwable error);

    /** Called last, after onSuccess or onFailure. */
    public abstract void onFinish();
}

/*
 * Turns a shared short link into a direct media URL and hands it to VideoDownloadTask.
 * startDownload works on background threads: it expands the link by following redirects and takes
 * the numeric last path segment as the item id. requestVideoDetails posts that id to the detail
 * endpoint through Volley. TikTokResponseListener parses the JSON reply and picks either the video
 * play address or the music play URL, plus an optional cover image. VideoLinkLauncher then builds
 * and runs a VideoDownloadTask on a new thread.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class TikTokDownloader {
    private static final String LOG_TAG = "DownloadVideoFromServic";
    Context context;
    String videoUrl;
    String title;
    String author;
    String description;
    public static String apiUrlPrefix = "http://api2.musical.ly/aweme/v1/aweme/detail/?aweme_id=";
    long startTime;
    long endTime;


    /**
     * Returns at once, because all work happens on background threads, so failures reach the user
     * only as logs or a toast. A null or empty url does nothing, and so does a url without the
     * short-link host. The outer thread only spawns the inner one, so the log line after the inner
     * start can run before the link is expanded.
     */
    public void startDownload(final Context context, final String url, final boolean isVideo) {
        new Thread(new Runnable() {
            @Override
            public void run() {


                String shortURL = url;
                if (shortURL != null && !shortURL.equals("")) {
                    if (url.contains("vm.tiktok.com/")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {


                                try {
                                    Log.e("DownloadFromService", "str = " + url);
                                    // The last path segment of the expanded link must be numeric,
                                    // for example ".../video/123" gives id 123; any other link
                                    // ends in the catch below.
                                    String last = expandShortUrl(url);
                                    URI uri = new URI(last);
                                    String path = uri.getPath();
                                    // String.split drops trailing empty strings, so "/video/123/"
                                    // gives ["", "video", "123"] and still yields 123. A path of
                                    // "/" gives an empty array, and an empty path gives [""].
                                    // These become the ArrayIndexOutOfBounds and
                                    // NumberFormatException cases caught below.
                                    String[] split = path.split("/");
                                    Log.e("DownloadFromService", "split[] = " + split);
                                    long videoId = Long.parseLong(split[split.length - 1]);
                                    Log.e(url, "vid_id " + videoId);
                                    // Parsing and printing the id again normalises it, so a
                                    // segment "007" becomes "7".
                                    String videoIdStr = String.valueOf(videoId);

                                    if (videoIdStr != null && !videoIdStr.equals("")) {
                                        requestVideoDetails(context, videoIdStr, isVideo);
                                    }
                                } catch (URISyntaxException | IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    try {
                                        // This thread has no Looper, so the toast is shown from
                                        // the main thread.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, "Something went wrong, Try again!", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }

                            }
                        }).start();

                        Log.d(LOG_TAG, "Short URL:+ shortURL: " + shortURL);
                    }
                }


            }
        }).start();


    }


    /**
     * Posts the id with fixed device query parameters and hands the reply to a listener that is
     * bound to this downloader, the given context and the video or sound choice. Volley delivers
     * both callbacks on the main thread. A new request queue is created on every call.
     */
    public void requestVideoDetails(Context context, String videoIDStr, boolean videoDownload) {

        Log.e("DownloadFromService", "myMrthod2 called ");
        Log.e("DownloadFromService", "str = " + videoIDStr);

        String aboutTiktok = "https://api-m.tiktok.com/aweme/v1/aweme/detail/?aweme_id=" + videoIDStr + "&device_id=7654257751717273197&device_type=Redmi+5&channel=googleplay&os_version=8.1.0&version_code=603&device_platform=android&app_name=trill";

        // The error listener only logs. The user sees no message when the request fails.
        StringRequest reqS = new StringRequest(Request.Method.POST, aboutTiktok, new TikTokDownloader.TikTokResponseListener(this, context, videoDownload), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Check", "onErrorResponse called");
                error.printStackTrace();
                Log.d(LOG_TAG, "onErrorResponse: " + error.getMessage());
                Log.d(LOG_TAG, "onErrorResponse: " + error.getLocalizedMessage());
                Log.d(LOG_TAG, "onErrorResponse: " + error.getNetworkTimeMs());

            }
        }) {
            // Delegates unchanged, so the body is decoded as a plain StringRequest decodes it,
            // using the charset from the response headers.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return super.parseNetworkResponse(response);
            }
        };
        Volley.newRequestQueue(context).add(reqS);


    }

    /**
     * Parses one detail reply and starts a download. It keeps the context and the isVideo flag for
     * VideoLinkLauncher.
     */
    class TikTokResponseListener implements Response.Listener<String> {
        final TikTokDownloader downloader;
        final Context context;
        final boolean isVideo;

        TikTokResponseListener(TikTokDownloader downloader, Context context, boolean isVideo) {
            this.downloader = downloader;
            this.context = context;
            this.isVideo = isVideo;

        }

        /**
         * Only the first entry of each url_list is used. A missing cover or an empty cover list
         * leaves thumbUrl null, and the download still starts. Sound takes music.play_url instead
         * of the video's play_addr.
         */
        @Override
        public void onResponse(String response) {
            Log.e("Check", "onresponse called");
            String loggedResponse = "onResponse: " + response;
            Log.e("Check", loggedResponse);
            try {
                // wrap the logged line so that "onResponse" becomes the key of the payload
                JSONObject wrapped = new JSONObject("{" + loggedResponse + "}");
                // A reply that is not a JSON object fails here, either as a JSONException from
                // parsing or as a ClassCastException from the cast. Both are caught below.
                JSONObject body = (JSONObject) wrapped.get("onResponse");
                String thumbUrl = null;
                if (body != null) {
                    // JSONObject.get throws JSONException on a missing key instead of returning
                    // null, so a reply without aweme_detail, video or play_addr ends in the log
                    // line in the catch.
                    JSONObject aweme_detail = (JSONObject) body.get("aweme_detail");
                    if (aweme_detail != null) {
                        JSONObject video = (JSONObject) aweme_detail.get("video");
                        if (video != null) {
                            // optJSONObject returns null when the key is missing or not an object,
                            // which makes the cover the only optional part of the reply.
                            JSONObject cover = video.optJSONObject("cover");
                            if (cover != null) {
                                JSONArray url_list_cover = (JSONArray) cover.get("url_list");
                                if (url_list_cover != null && url_list_cover.length() > 0)
                                    thumbUrl = url_list_cover.get(0).toString();
                            }
                            // When isVideo is false, a reply without music or play_url throws
                            // JSONException and no download starts.
                            JSONObject play_addr = isVideo ? (JSONObject) video.get("play_addr")
                                    : (JSONObject) ((JSONObject) aweme_detail.get("music")).get("play_url");
                            if (play_addr != null) {
                                JSONArray url_list = (JSONArray) play_addr.get("url_list");
                                if (url_list != null && url_list.length() > 0) {
                                    final String videoUrl = url_list.get(0).toString();
                                    // The download task is created on this new thread, not on the
                                    // thread that delivers the response.
                                    new Thread(new VideoLinkLauncher(this, videoUrl, thumbUrl)).start();
                                }
                            }

                        }
                    }
                }


            } catch (JSONException | ClassCastException e) {
                Log.e("JSON Parser", "Error parsing data [" + e.getMessage() + "] " + loggedResponse);
            }


        }

        /**
         * Carries the chosen URLs and reads the context and isVideo flag through the listener
         * reference.
         */
        class VideoLinkLauncher implements Runnable {
            final TikTokDownloader.TikTokResponseListener listener;
            final String videoUrl;
            final String thumbUrl;

            VideoLinkLauncher(TikTokDownloader.TikTokResponseListener listener, String videoUrl, String thumbUrl) {
                this.listener = listener;
                this.videoUrl = videoUrl;
                this.thumbUrl = thumbUrl;

            }

            @Override
            public void run() {
                new VideoDownloadTask(listener.context, videoUrl, thumbUrl, listener.isVideo).execute();

            }
        }

    }

    /**
     * Blocks on the network, so it must run off the main thread, as startDownload does. It returns
     * the URL that jsoup ends on after redirects. Jsoup reports a connection failure or a
     * non-success HTTP status as an IOException.
     */
    static String expandShortUrl(String url) throws IOException {

        Connection.Response res = Jsoup.connect(url).followRedirects(true).execute();
        Log.d(LOG_TAG, "expandUrl: " + res.url());
        return String.valueOf(res.url());
    }


}

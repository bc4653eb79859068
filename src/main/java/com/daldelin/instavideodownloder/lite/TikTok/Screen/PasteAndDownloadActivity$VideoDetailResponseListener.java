package com.daldelin.instavideodownloder.lite.TikTok.Screen;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the detail response by taking the first cover URL as the thumbnail and the first
 * play_addr URL as the media, or for sound the first music.play_url URL.
 */
class PasteAndDownloadActivity$VideoDetailResponseListener implements Response.Listener<String> {
    final PasteAndDownloadActivity activity;
    final boolean asVideo;

    PasteAndDownloadActivity$VideoDetailResponseListener(PasteAndDownloadActivity activity, boolean asVideo) {
        this.activity = activity;
        this.asVideo = asVideo;
    }

    public void onResponse(String response) {
        Log.e("Check", "onresponse called");
        String fullResponse = "onResponse: " + response;
        Log.e("Check", fullResponse);
        try {
            // The raw body is wrapped so it parses as an object under the "onResponse" key
            JSONObject jSONObject = new JSONObject("{" + fullResponse + "}");
            String strThumbnailUrl = null;
            // get() throws JSONException when a key is missing, so a missing onResponse,
            // aweme_detail or video key ends in the catch rather than failing a null check.
            JSONObject jSONObject2 = (JSONObject) jSONObject.get("onResponse");
            if (jSONObject2 != null) {
                JSONObject jSONObject3 = (JSONObject) jSONObject2.get("aweme_detail");
                if (jSONObject3 != null) {
                    JSONObject jSONObject4 = (JSONObject) jSONObject3.get("video");
                    if (jSONObject4 != null) {
                        JSONObject jSONObject5 = jSONObject4.optJSONObject("cover");
                        if (jSONObject5 != null) {
                            JSONArray jSONArray = (JSONArray) jSONObject5.get("url_list");
                            // The thumbnail is optional: if there is no cover, strThumbnailUrl
                            // stays null and the download still goes ahead.
                            if (jSONArray != null && jSONArray.length() > 0) {
                                strThumbnailUrl = jSONArray.get(0).toString();
                            }
                        }
                        JSONObject jSONObject6 = asVideo ? (JSONObject) jSONObject4.get("play_addr")
                                : (JSONObject) ((JSONObject) jSONObject3.get("music")).get("play_url");
                        if (jSONObject6 != null) {
                            JSONArray jSONArray2 = (JSONArray) jSONObject6.get("url_list");
                            // Saving starts only when at least one play URL exists. Otherwise
                            // nothing is downloaded.
                            if (jSONArray2 != null && jSONArray2.length() > 0) {
                                String strUrl = jSONArray2.get(0).toString();
                                new Thread(new PasteAndDownloadActivity$SaveMediaRunnable(this, strUrl, strThumbnailUrl)).start();
                            }
                        }
                    }
                }
            }
        } catch (JSONException | ClassCastException e) {
            Log.e("JSON Parser", "Error parsing data [" + e.getMessage() + "] " + fullResponse);
            activity.downloadDialog.dismiss();
            Toast.makeText(activity, "Something went wrong, Try again!", Toast.LENGTH_SHORT).show();
        }
    }
}

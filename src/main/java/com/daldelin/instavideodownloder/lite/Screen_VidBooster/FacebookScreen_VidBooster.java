/*
 * Turns a pasted or typed link into downloadable media. fetchUrl takes the first link that
 * URL_REGEX finds in the field and requests the page with AsyncHttpClient. On success, and only
 * for facebook.com links, showResult pulls the og:video, og:image and og:description values out of
 * the HTML with regexes. It then hands them to MediaInfoDialog in a Bundle. One ProgressDialog is
 * shown from onStart, hidden in onFinish and reused for the next fetch, and it is dismissed with
 * the activity in onDestroy.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daldelin.instavideodownloder.lite.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import dialog.MediaInfoDialog;

import regex.RegexUtils;

/**
 * Takes a facebook.com page link, reads its og:video, og:image and og:description tags and shows
 * them in MediaInfoDialog, as the Instagram screen does for its pages.
 */
public class FacebookScreen_VidBooster extends AppCompatActivity {
    private static final String URL_REGEX = "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)";
    EditText urlEditText;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_vidbooster);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("title"));
        urlEditText = findViewById(R.id.editexturl);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Returning false lets the keyboard's default action run as well. Empty text skips the
        // fetch.
        urlEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (!v.getText().toString().isEmpty()) {
                fetchUrl();
            }
            return false;
        });
        findViewById(R.id.paste).setOnClickListener(v -> {
            ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
            // A clip without text, such as a bare URI, counts as empty. The field then keeps its
            // old text, which the fetchUrl call below uses.
            if (clip != null && clip.getItemAt(0).getText() != null) {
                // If the clipboard text holds no link, the field is cleared, and fetchUrl then
                // shows its bad-link toast.
                urlEditText.setText(RegexUtils.findMatch(clip.getItemAt(0).getText().toString(), URL_REGEX));
            } else {
                Toast.makeText(this, "Empty clipboard!", Toast.LENGTH_LONG).show();
            }
            fetchUrl();
        });
        findViewById(R.id.showcontentButton).setOnClickListener(v -> fetchUrl());
    }

    @Override
    protected void onDestroy() {
        // The dialog belongs to this activity's window, so it is dismissed before the activity
        // goes away.
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void fetchUrl() {
        final String pageUrl = RegexUtils.findMatch(urlEditText.getText().toString().replaceAll(" ", ""), URL_REGEX);
        if (pageUrl.isEmpty()) {
            Toast.makeText(this, "Please Check Url. if correct!", Toast.LENGTH_LONG).show();
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // Every page request sends this fixed desktop browser user agent.
        client.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
        client.get(pageUrl, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                // A link to any other site ends silently, with no toast; onFinish still hides the
                // progress dialog.
                if (pageUrl.contains("facebook.com")) {
                    showResult(body);
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable error) {
                Toast.makeText(FacebookScreen_VidBooster.this, "Conexion Faild!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                // Hidden rather than dismissed, so the same dialog can be shown again by the next
                // fetch.
                progressDialog.hide();
            }
        });
    }

    private void showResult(String html) {
        // Each pattern matches only this exact attribute order with double quotes. A tag written
        // content-first is missed and gives "".
        String video = RegexUtils.findMatch(html, "property=\"og:video\" content=\"([^\"]+)\"");
        String image = RegexUtils.findMatch(html, "property=\"og:image\" content=\"([^\"]+)\"");
        String description = RegexUtils.findMatch(html, "property=\"og:description\" content=\"([^\"]+)\"");
        // A description alone is not enough; a video or an image link is needed for the dialog.
        if (video.isEmpty() && image.isEmpty()) {
            Toast.makeText(this, "There is No results try again with new Link!", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle arguments = new Bundle();
        // This screen always passes an empty videoArray; the dialog reads only video, image and
        // desc.
        arguments.putString("videoArray", "");
        arguments.putString("video", video);
        arguments.putString("image", image);
        // Cut to 300 characters, so a 450-character description keeps its first 300 characters.
        arguments.putString("desc", description.length() > 300 ? description.substring(0, 300) : description);
        MediaInfoDialog dialog = new MediaInfoDialog();
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), "fragment_info");
    }
}

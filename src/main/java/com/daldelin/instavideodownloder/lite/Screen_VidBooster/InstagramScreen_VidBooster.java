/*
 * Lets the user fetch a web page from a typed link, a pasted clipboard link or a "url" intent
 * extra, and show its Open Graph video, image and description in a MediaInfoDialog. fetchUrl
 * clears the shared result fields and rewrites Vimeo links to a player address. It then downloads
 * the page asynchronously, and for Instagram pages only it hands the HTML to parseMedia, which
 * fills the fields and calls showResult. When the first-time preference is the string "true", an
 * interstitial and a native banner ad are also loaded, and onDestroy releases both along with the
 * shared progress dialog.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AdManager;
import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AppPrefs;
import com.daldelin.instavideodownloder.lite.R;
import com.crashlytics.android.e.b_2;
import com.crashlytics.android.e.n_2;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import dialog.MediaInfoDialog;

import regex.RegexUtils;

import java.util.ArrayList;
import java.util.List;

public class InstagramScreen_VidBooster extends AppCompatActivity {

    /**
     * Holds the body of the most recent successful response and is read only by parseMedia. Like
     * the fields below it starts as "", so showResult's isEmpty checks need no null handling.
     */
    private String pageHtml = "";
    private String description = "";
    private String imageUrl = "";
    private String pageUrl = "";
    private String videoUrl = "";
    private String videoArray = "";
    InterstitialAd interstitialAd;

    ProgressDialog progressDialog;
    EditText urlEditText;
    Button pasteButton, showContentButton;

    private com.facebook.ads.NativeBannerAd nativeBannerAd;
    /**
     * Static handle to the running screen; onDestroy clears it only while it still points at the
     * instance being destroyed, so a newer instance's reference survives.
     */
    public static LinearLayout adLayout;
    public static Activity activity;
    LinearLayout bannerContainer;
    TextView adsLoadMessage;
    /**
     * Shared by both buttons, so a paste tap followed within a second by a show-content tap
     * suppresses the second fetch.
     */
    private long mLastClickTime = 0;

    /**
     * Puts up AdManager's progress dialog, then requests an interstitial for the placement id from
     * AppPrefs. The listener shows the ad one second after it loads, and only if it is still
     * loaded at that moment. The progress dialog is dismissed when the ad is displayed or fails; a
     * dismissed ad changes nothing here.
     */
    public void loadInterstitialAd() {
        AdManager.showProgressDialog(this);
        try {
            interstitialAd = new InterstitialAd(this, AppPrefs.getInstaFull());
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    b_2.y().a(new n_2().a("Fb_Full_Seen", "Instagram"));
                    AdManager.dismissProgress();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdManager.dismissProgress();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked because the ad's state can change during the one-second
                            // delay.
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    b_2.y().a(new n_2().a("Fb_Full_Clicked", "Instagram"));
                    AdManager.recordAdShown();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            interstitialAd.loadAd();
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pattern captures the content value of a meta tag only when property comes before
     * content, exactly as written. For example, property="og:image" content="pic.jpg" yields
     * imageUrl "pic.jpg", while a tag listing content first is not matched.
     */
    public void parseMedia() {
        videoUrl = RegexUtils.findMatch(pageHtml, "property=\"og:video\" content=\"([^\"]+)\"");
        imageUrl = RegexUtils.findMatch(pageHtml, "property=\"og:image\" content=\"([^\"]+)\"");
        description = RegexUtils.findMatch(pageHtml, "property=\"og:description\" content=\"([^\"]+)\"");
        showResult();
    }

    public void showResult() {
        // A page that yields only a description still counts as having no result.
        if (videoUrl.isEmpty() && imageUrl.isEmpty() && videoArray.isEmpty()) {
            Toast.makeText(this, "There is No results try again with new Link!", Toast.LENGTH_LONG).show();
            return;
        }
        FragmentManager mFragmentManager = getSupportFragmentManager();
        MediaInfoDialog mMainFragment = new MediaInfoDialog();
        Bundle mBundle = new Bundle();
        mBundle.putString("videoArray", videoArray);
        mBundle.putString("video", videoUrl);
        mBundle.putString("image", imageUrl);
        // Keeps the first 300 characters, so a 450-character description is cut to 300 before it
        // reaches the dialog.
        if (description.length() > 300) {
            description = description.substring(0, 300);
        }
        mBundle.putString("desc", description);
        mMainFragment.setArguments(mBundle);
        mMainFragment.show(mFragmentManager, "fragment_info");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_instagram_vidbooster);
        activity = this;
        bannerContainer = findViewById(R.id.banner);
        adsLoadMessage = findViewById(R.id.tvAdsLoadMsg);

        // Resets the save extension preference to an empty string each time the screen is created.
        AppPrefs.setSaveExtension("");

        loadBannerAd(bannerContainer, this, adsLoadMessage);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.insta)));
        setTitle(getIntent().getStringExtra("title"));
        urlEditText = findViewById(R.id.editexturl);
        pasteButton = findViewById(R.id.paste);
        showContentButton = findViewById(R.id.showcontentButton);
        // One non-cancelable dialog is reused by every fetch, so the user cannot close it while a
        // request is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Lifts all StrictMode thread checks for this thread, so blocking work on the UI thread
        // raises no StrictMode penalty.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        getPackageName();
        Intent intent = getIntent();
        if (AppPrefs.getFirstTime().equals("true")) {
            loadInterstitialAd();
        }
        // Keeps only the first URL-shaped run of the shared text, ending at the first whitespace.
        // Text such as "see <link> now" becomes just the link. The extra is removed afterward so
        // that onResume, which runs next, does not fetch it a second time.
        if (intent.hasExtra("url")) {
            urlEditText.setText(RegexUtils.findMatch(intent.getStringExtra("url").toString(), "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)"));
            fetchUrl(urlEditText);
            getIntent().removeExtra("url");
        }

        // Fetches on any editor action when the field is not empty. Returning false leaves the
        // action's default handling in place.
        urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (!v.getText().toString().isEmpty()) {
                    fetchUrl(urlEditText);
                }
                return false;
            }
        });
        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                // Only the first URL-shaped text in the first clip item is pasted. The fetch below
                // still runs when the clipboard is empty or holds no text, using whatever is
                // already in the field.
                if (clip != null && clip.getItemAt(0).getText() != null) {
                    ClipData.Item item = clip.getItemAt(0);
                    String url = RegexUtils.findMatch(item.getText().toString(), "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)");
                    urlEditText.setText(url);
                } else {
                    Toast.makeText(InstagramScreen_VidBooster.this, "Empty clipboard!", Toast.LENGTH_LONG).show();
                }

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    fetchUrl(urlEditText);
                }
                // The time is recorded even when the fetch is skipped, so each tap within a second
                // of the previous tap is ignored. Taps at 0, 600 and 1200 ms fetch once, because
                // 1200 is only 600 ms after the tap before it.
                mLastClickTime = SystemClock.elapsedRealtime();

            }
        });
        showContentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    fetchUrl(urlEditText);
                }
                mLastClickTime = SystemClock.elapsedRealtime();

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Handles a "url" extra that is still on the intent when the screen resumes. Removing it
        // before fetching means each extra triggers one fetch.
        if (intent.hasExtra("url")) {
            urlEditText.setText(RegexUtils.findMatch(intent.getStringExtra("url").toString(), "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)"));
            getIntent().removeExtra("url");
            fetchUrl(urlEditText);
        }
    }

    /**
     * Gets its input from the field passed in, not from the intent. Input with no URL-shaped text
     * shows a toast and leaves the previous results in place. Responses from hosts other than
     * instagram.com are stored in pageHtml but never parsed or shown.
     */
    private void fetchUrl(EditText edittext) {
        // Removes only space characters; tabs and line breaks stay in the text.
        pageUrl = edittext.getText().toString().replaceAll(" ", "");
        if (RegexUtils.findMatch(pageUrl, "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)").isEmpty()) {
            Toast.makeText(this, "Please Check Url. if correct!", Toast.LENGTH_LONG).show();
            return;
        }
        // Cleared before the request so that a page yielding nothing cannot show the previous
        // page's media.
        videoUrl = "";
        imageUrl = "";
        description = "";
        videoArray = "";
        if (pageUrl.contains("vimeo.com")) {
            // Takes the trailing run of characters after the last slash and drops any query. A
            // link ending in "/channels/staff/12345?share=copy" becomes "12345", which is placed
            // into the player address with title, byline and portrait turned off.
            pageUrl = RegexUtils.findMatch(pageUrl, "(((?!/).)+)$");
            if (pageUrl.contains("?")) {
                pageUrl = pageUrl.split("\\?")[0];
            }
            pageUrl = "https://player.vimeo.com/video/" + pageUrl + "?title=0&byline=0&portrait=0";
        }
        // Trims pageUrl to the first URL-shaped match, which is the exact address the request
        // uses.
        pageUrl = RegexUtils.findMatch(pageUrl, "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)");
        AsyncHttpClient client = new AsyncHttpClient();
        // Sends a desktop browser user agent string with the request.
        client.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
        client.get(pageUrl, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // hide() rather than dismiss(), so the same dialog can be shown again on the next
                // fetch; onDestroy dismisses it. onFinish hides it as well.
                progressDialog.hide();
                Toast.makeText(InstagramScreen_VidBooster.this, "Conexion Faild!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the dialog is hidden whatever the
                // outcome.
                progressDialog.hide();
            }

            @Override
            public void onStart() {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                pageHtml = responseString;
                for (Header header : headers) {
                    Log.e("header : ", header.getValue());
                }
                // Tests the shared pageUrl field, so a newer fetchUrl call that starts before this
                // response arrives decides whether this page is parsed.
                if (pageUrl.contains("instagram.com")) {
                    parseMedia();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the ads, the progress dialog and the static reference before the activity is
        // torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        progressDialog.dismiss();
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Only the home arrow is handled, and it closes the screen. Any other item shows a toast and
     * is passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                Toast.makeText(this, "Sorry some Error block app", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(menuItem);
        }
    }

    //Banner Ads Call
    public void loadBannerAd(LinearLayout bannerContainer, Context mContext, TextView adsLoadMessage) {
        try {
            if (AppPrefs.getFirstTime().equals("true")) {
                bannerContainer.removeAllViews();
                nativeBannerAd = new NativeBannerAd(mContext, AppPrefs.getInstaNativeBanner() + "");
                nativeBannerAd.loadAd();
                nativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("CheckError", adError.getErrorMessage() + "");
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adsLoadMessage.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        // Ignores a load callback for an ad that has since been replaced in the
                        // field or cleared from it.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        b_2.y().a(new n_2().a("Fb_Banner_Seen", "Instagram"));
                        bindNativeAd(nativeBannerAd, bannerContainer, mContext);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        b_2.y().a(new n_2().a("Fb_Banner_Clicked", "Instagram"));
                        AdManager.recordAdShown();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    //Banner Ads Show
    public static void bindNativeAd(NativeBannerAd nativeAd, LinearLayout bannerContainer, Context mContext) {
        nativeAd.unregisterView();
        LinearLayout nativeAdContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.native_banner_vidbooster, bannerContainer, false);

        bannerContainer.removeAllViews();
        bannerContainer.addView(nativeAdContainer);

        RelativeLayout adChoicesContainer = nativeAdContainer.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();

        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdIconView, clickableViews);
    }
}

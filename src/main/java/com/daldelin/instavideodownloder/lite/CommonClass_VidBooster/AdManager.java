/*
 * Keeps ad state in static fields that every screen shares. showProgressDialog always drops any
 * earlier dialog first, so at most one is referenced at a time. loadNativeAd runs only while the
 * fb_ads_show setting reads "true". It loads a native banner asynchronously, and its listener then
 * fills the given container, sets adFailedToLoad on error, or counts a click.
 */
package com.daldelin.instavideodownloder.lite.CommonClass_VidBooster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldelin.instavideodownloder.lite.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shared ad state: the "ad loading" progress dialog, the count of ads shown, and whether an ad
 * failed to load.
 */
public class AdManager {
    /**
     * Set to true by any banner's onError. No code here sets it back to false.
     */
    public static boolean adFailedToLoad;
    public static InterstitialAd activeInterstitial;
    /**
     * Incremented only through recordAdShown, which the banner listener calls from onAdClicked.
     */
    private static int adsShown;
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity) {
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading Ad...");
        progressDialog.setCancelable(false);
        // A finishing activity is not shown the dialog, but the dialog stays stored, so a later
        // dismissProgress still clears the reference.
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void recordAdShown() {
        adsShown++;
    }

    /**
     * Loads a native banner into the container when ads are on; the message stays until one loads.
     */
    public static void loadNativeAd(Activity activity, FrameLayout container, TextView adsLoadMessage) {
        // The setting defaults to "true" when unset, so ads load unless some other string has been
        // stored.
        if (!AppPrefs.getFbAdsShow().equals("true")) {
            return;
        }
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, AppPrefs.getTiktokNativeBanner());
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adFailedToLoad = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The load message is hidden only on success; after onError it stays visible.
                adsLoadMessage.setVisibility(View.GONE);
                // Inflating with attachToRoot false and then clearing the container means a second
                // successful load replaces the first banner instead of stacking under it.
                View adView = LayoutInflater.from(activity).inflate(R.layout.native_banner_vidbooster, container, false);
                ((TextView) adView.findViewById(R.id.native_ad_title)).setText(nativeBannerAd.getAdvertiserName());
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                recordAdShown();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The call returns at once, and the callbacks above run later.
        nativeBannerAd.loadAd();
    }
}

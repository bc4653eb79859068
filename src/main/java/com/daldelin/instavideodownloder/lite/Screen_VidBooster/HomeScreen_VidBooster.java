/*
 * Home screen activity that routes the user to the downloader, settings, photo and video screens
 * and shows a native banner ad. onCreate stores this instance in a static field and loads the
 * preferences file named by pref_appname. It then requests storage access if needed and posts a
 * notification when the pref allows. Only after that does it bind views, attach click handlers and
 * start the ad load. onClick starts each target screen with request code 1. onBackPressed reads
 * AdManager's shared interstitial state to choose between the exit screen and finishAffinity.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AdManager;
import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AppPrefs;
import com.daldelin.instavideodownloder.lite.R;
import com.daldelin.instavideodownloder.lite.TikTok.Screen.TikTokScreen;
import com.crashlytics.android.e.n_2;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import notification.NotificationHelper;
import permission.helper.base.activity.PermissionActivity;
import permission.helper.base.activity.PermissionCallback;
import rating.RateHelper;

public class HomeScreen_VidBooster extends PermissionActivity implements View.OnClickListener {
    public static String currentFolder = "";
    /**
     * Overwritten by each onCreate, so it holds the most recently created home instance.
     */
    public static Activity homeActivity;
    public static LinearLayout mainLayout;
    LinearLayout bannerLayout;
    TextView adsLoadMessage;
    ImageView whatsappIcon, facebookIcon, instagramIcon,settingIcon, rateUsIcon, shareIcon, contactUsIcon,tikTokIcon;
    LinearLayout photosLayout,videosLayout;
    ImageView photosIcon,videosIcon;
    /**
     * Replaced on every loadBannerAd call; onAdLoaded compares the delivered ad against this field
     * so only the latest request fills the container.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Assigned in onCreate before requestStoragePermission runs, because onGranted reads it.
     */
    SharedPreferences preferences;

    /**
     * Extra "type" is 1 for photos and 0 for videos; the list screen is shared and told apart by
     * this value plus the title.
     */
    private void openPhotos() {
        Intent intent = new Intent(getApplicationContext(), RecyclerviewScreen_VidBooster.class);
        intent.putExtra("title", "Photos");
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Asks for read and write storage together; the first granted run also creates the save folder
     * and writes default prefs.
     */
    private void requestStoragePermission() {
        askPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallback() {

            @Override
            public void onDenied() {
                Toast.makeText(HomeScreen_VidBooster.this, "Permissions Denied.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onGranted() {
                // "isFistTime" defaults to true, so setup runs on the first grant and is then
                // switched off. If the user denies at first, setup waits for a later grant.
                if (HomeScreen_VidBooster.this.preferences.getBoolean("isFistTime", true)) {
                    String appName = HomeScreen_VidBooster.this.getResources().getString(R.string.pref_appname);
                    // Folder is the external storage root plus the pref_appname string, with a
                    // trailing separator, e.g. root "/storage/emulated/0" and name "X" give
                    // "/storage/emulated/0/X/".
                    String savePath = Environment.getExternalStorageDirectory() + File.separator + appName + File.separator;
                    if (!new File(savePath).exists()) {
                        // mkdir creates only the last segment; its parent is the storage root
                        // itself.
                        new File(savePath).mkdir();
                    }
                    SharedPreferences.Editor editor = HomeScreen_VidBooster.this.preferences.edit();
                    editor.putBoolean("isFistTime", false);
                    // Both notification prefs start enabled on first setup.
                    editor.putBoolean(HomeScreen_VidBooster.this.getResources().getString(R.string.pref_notification), true);
                    editor.putBoolean(HomeScreen_VidBooster.this.getResources().getString(R.string.pref_hidenotification), true);
                    editor.putString("path", savePath);
                    // commit writes synchronously, so the saved path is readable as soon as this
                    // returns.
                    editor.commit();
                }
            }

            // A permanent denial shows nothing, unlike onDenied's toast.
            @Override
            public void onPermanentlyDenied() {
            }
        });
    }

    private void openVideos() {
        Intent intent = new Intent(getApplicationContext(), RecyclerviewScreen_VidBooster.class);
        intent.putExtra("title", "Videos");
        intent.putExtra("type", 0);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        // The exit screen opens only when no ad load has failed, an interstitial exists and its
        // isLoaded() returns true. Every other path calls finishAffinity, which closes this activity and
        // those below it in the task.
        if (AdManager.adFailedToLoad) {
            finishAffinity();
        } else {
            InterstitialAd interstitial = AdManager.activeInterstitial;
            if (interstitial != null) {
                if (interstitial.isLoaded()) {
                    startActivity(new Intent(this, ExitScreen_VidBooster.class));
                } else {
                    finishAffinity();
                }
            } else {
                finishAffinity();
            }
        }
    }

    @Override
    public void onClick(View view){
        // The photo and video entries each respond to both their layout and their icon, so four
        // ids map to two helpers.
        switch (view.getId()) {
            case R.id.img_whatsapp: {
                Intent intent = new Intent(getApplicationContext(), WhatsappScreen_VidBooster.class);
                intent.putExtra("title", "Whatsapp Downloader");
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.img_facebook: {
                Intent intent1 = new Intent(getApplicationContext(), FacebookScreen_VidBooster.class);
                intent1.putExtra("title", "Facebook Downloader");
                startActivityForResult(intent1, 1);
                break;
            }
            case R.id.img_instagram: {
                Intent intent2 = new Intent(getApplicationContext(), InstagramScreen_VidBooster.class);
                intent2.putExtra("title", "Instagram Downloader");
                startActivityForResult(intent2, 1);
                break;
            }
            case R.id.img_tiktok: {
                Intent intent6 = new Intent(getApplicationContext(), TikTokScreen.class);
                intent6.putExtra("title", "Instagram Downloader");
                startActivityForResult(intent6, 1);
                break;
            }
            case R.id.img_setting: {
                Intent intent3 = new Intent(getApplicationContext(), SettingsScreen_VidBooster.class);
                intent3.putExtra("title", "Settings");
                startActivityForResult(intent3, 1);
                break;
            }
            case R.id.img_rate_us: {
                // Rating dialog logic lives in RateHelper; this screen only triggers it.
                RateHelper.showRateDialog(this);
                break;
            }
            case R.id.img_share: {
                // Plain-text share through a chooser; the message embeds getPackageName() as the
                // store listing id, so it follows this build's package.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String sAux = "Download all video from instagram, facebook and whatsapp faster. Download this application, it is very easy to use.\n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
            }
            case R.id.img_contact_us: {
                // ACTION_SEND with text/plain can match any sharing app, so the lookup below
                // narrows it toward a mail client.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"" + getResources().getString(R.string.emailid)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact us");
                emailIntent.setType("text/plain");

                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                PackageManager pm = getPackageManager();
                // Flags 0 return every activity that can handle the intent, not only default ones.
                List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
                // Prefer a Gmail client when one is installed
                ResolveInfo best = null;
                // If several activities match, the last one in the list wins; if none match, the
                // intent stays implicit and the system chooses the handler.
                for (final ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") ||
                            info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
                if (best != null)
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                startActivity(emailIntent);

                break;
            }
            case R.id.ll_photos: {
                openPhotos();
                break;
            }
            case R.id.ll_videos: {
                openVideos();
                break;
            }
            case R.id.iv_photos: {
                openPhotos();
                break;
            }
            case R.id.iv_videos: {
                openVideos();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Layout must be set before initView looks up views.
        setContentView(R.layout.activity_home_vidbooster);
        RateHelper.onLaunch(this);
        homeActivity = this;
        // Mode 0 is MODE_PRIVATE; this same file holds "isFistTime", "path" and the notification
        // flags.
        preferences = getSharedPreferences(getResources().getString(R.string.pref_appname), 0);
        // When both permissions are already held, the onGranted setup never runs from here.
        if (!hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
            requestStoragePermission();
        }
        // Defaults to true, so the notification is posted on first launch even before the
        // permission setup writes this pref.
        if (preferences.getBoolean(getResources().getString(R.string.pref_notification), true)) {
            NotificationHelper.showNotification(getResources().getString(R.string.app_name), "Click here to start download video!", R.mipmap.ic_launcher, this, HomeScreen_VidBooster.class);
        }
        // initView must run before clickListener and loadBannerAd, which both use the found views.
        initView();
        clickListener();
        loadBannerAd(bannerLayout, this, adsLoadMessage);
    }

    /**
     * Routes all twelve tappable views to onClick, which dispatches on view id.
     */
    private void clickListener(){
        whatsappIcon.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        tikTokIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        rateUsIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        contactUsIcon.setOnClickListener(this);
        photosLayout.setOnClickListener(this);
        videosLayout.setOnClickListener(this);
        photosIcon.setOnClickListener(this);
        videosIcon.setOnClickListener(this);
    }

    private void initView(){
        bannerLayout = findViewById(R.id.banner);
        adsLoadMessage = findViewById(R.id.tvAdsLoadMsg);
        whatsappIcon = findViewById(R.id.img_whatsapp);
        facebookIcon = findViewById(R.id.img_facebook);
        instagramIcon = findViewById(R.id.img_instagram);
        tikTokIcon = findViewById(R.id.img_tiktok);
        settingIcon = findViewById(R.id.img_setting);
        rateUsIcon = findViewById(R.id.img_rate_us);
        shareIcon = findViewById(R.id.img_share);
        contactUsIcon = findViewById(R.id.img_contact_us);
        photosLayout = findViewById(R.id.ll_photos);
        videosLayout = findViewById(R.id.ll_videos);
        photosIcon = findViewById(R.id.iv_photos);
        videosIcon = findViewById(R.id.iv_videos);
    }

    /**
     * Runs only when AppPrefs.getFbAdsShow() is exactly the string "true"; otherwise the container
     * and message are left as they were. Any exception is printed and swallowed, so a failed setup
     * never stops the screen from opening.
     */
    public void loadBannerAd(final LinearLayout adContainer, final Context context, final TextView adsLoadMsg) {
        try {
            if (AppPrefs.getFbAdsShow().equals("true")) {
                // Cleared before each request so an earlier ad view does not stay on screen.
                adContainer.removeAllViews();
                nativeBannerAd = new NativeBannerAd(context, "" + AppPrefs.getPhotosNativeBanner());
                nativeBannerAd.loadAd();
                nativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    // Errors are ignored, so the load message stays visible and the container
                    // keeps its prior visibility.
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The message is hidden and the container shown before the stale-ad check,
                        // so this happens even when the delivered ad is later ignored.
                        adsLoadMsg.setVisibility(View.GONE);
                        adContainer.setVisibility(View.VISIBLE);
                        // Skips ads that belong to an earlier request, after a newer loadBannerAd
                        // has replaced the field.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        // Records a "Fb_Banner_Seen" event tagged "Home" before the view is
                        // filled.
                        com.crashlytics.android.e.b_2.y().a(new n_2().a("Fb_Banner_Seen", "Home"));
                        populateNativeAd(nativeBannerAd, adContainer, context);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // A click both records "Fb_Banner_Clicked" and tells AdManager that an ad
                        // was shown.
                        com.crashlytics.android.e.b_2.y().a(new n_2().a("Fb_Banner_Clicked", "Home"));
                        AdManager.recordAdShown();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and driven only by its arguments, so any screen can fill a container with a loaded
     * banner ad.
     */
    public static void populateNativeAd(NativeBannerAd nativeBannerAd, LinearLayout nativeAdcontainer, Context c) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(c);
        // Add the Ad view into the ad container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_banner_vidbooster, nativeAdcontainer, false);
        nativeAdcontainer.removeAllViews();
        nativeAdcontainer.addView(adView);
        ((RelativeLayout) adView.findViewById(R.id.ad_choices_container)).removeAllViews();

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed separately for the ad's image; only the title and the button are
        // registered as click targets.
        nativeBannerAd.registerViewForInteraction(adView,nativeAdIconView,clickableViews);
    }
}

/*
 * Shows a screen that opens a link-paste download page, launches another installed app by package
 * name, and turns an auto-download background service on or off with a switch. Turning the switch
 * on opens a confirmation dialog. Confirming either plays a rewarded ad first or starts the
 * service at once, depending on a stored string flag. The service state is kept in the "Auto"
 * preference, and the static callbackHandler set up in onCreate re-syncs the switch with it on
 * message 200. onDestroy releases that handler and both full-screen ads.
 */
package com.daldelin.instavideodownloder.lite.TikTok.Screen;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AdManager;
import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AppPrefs;
import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.Application_VidBooster;
import com.daldelin.instavideodownloder.lite.R;
import com.daldelin.instavideodownloder.lite.TikTok.service.Clipboard;
import com.crashlytics.android.e.n_2;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.List;

public class TikTokScreen extends AppCompatActivity {



    /**
     * Built by setupHandler during onCreate on the main thread, so it handles messages on the main
     * looper; it always points to the most recently created instance of this screen.
     */
    public static Handler callbackHandler;
    private static final String PARAM_1_KEY = "param1";
    private static final String PARAM_2_KEY = "param2";

    ImageView openTikTokButton;
    SwitchCompat autoSaveSwitch;
    CardView linkDownloadCard;
    FrameLayout bannerContainer;
    TextView adsLoadMessage;
    /**
     * Replaced on each loadInterstitialAd call and destroyed in onDestroy.
     */
    InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Built again on every checked toggle; the button and ad callbacks dismiss whichever dialog
     * this field holds at the time.
     */
    private AlertDialog downloadDialog;
    private UriCallback uriCallback;
    private String param1Value;
    private String param2Value;
    private LinearLayout linearLayout;






    /**
     * Returning false from the callback leaves the message unconsumed, so the Handler's own
     * handleMessage, which does nothing here, still runs.
     */
    private void setupHandler() {
        callbackHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 200 syncs the switch with the stored auto-download flag
                if (msg.what == 200) {
                    // Reads the stored flag rather than querying the system, so the switch follows
                    // whatever toggleAutoService last wrote.
                    boolean isServiceRunning = Application_VidBooster.getSharedInstance().getPrefs().getBoolean("Auto");
                    if (isServiceRunning) {
                        autoSaveSwitch.setChecked(true);
                    } else {
                        autoSaveSwitch.setChecked(false);
                        // The off state also trims other processes, matching what
                        // toggleAutoService does when it stops the service.
                        killBackgroundApps();
                    }
                }
                return false;
            }
        });
    }



    public void loadInterstitialAd() {
        try {
            // The progress dialog stays up until the ad is displayed or reports an error; neither
            // a dismissal nor an impression closes it.
            AdManager.showProgressDialog(this);
            this.interstitialAd = new InterstitialAd(this, AppPrefs.getTiktokFull());
            this.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    com.crashlytics.android.e.b_2.y().a(new n_2().a("Fb_Full_Seen", "TikTok Main"));
                    AdManager.dismissProgress();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("CheckError", "" + adError.getErrorMessage());
                    AdManager.dismissProgress();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Waits 1000 ms after loading, then checks isAdLoaded again before showing, so
                    // an ad that was invalidated in the meantime is skipped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }, 1000);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    com.crashlytics.android.e.b_2.y().a(new n_2().a("Fb_Full_Clicked", "TikTok Main"));
                    // Only clicks, not displays, are passed to recordAdShown.
                    AdManager.recordAdShown();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            this.interstitialAd.loadAd();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }






    /**
     * Walks every running process the system reports and asks it to kill background processes for
     * each package of a matching process. Any exception, such as a missing permission, is printed
     * and ignored.
     */
    public void killBackgroundApps() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            // With a null list, nothing is killed.
            if (procInfos != null) {
                for (int i = 0; i < procInfos.size(); i++) {
                    RunningAppProcessInfo appProcessInfo = procInfos.get(i);
                    String[] pkgNameList = appProcessInfo.pkgList;
                    // Skips "com.sec" processes; kills the rest when in background or from google
                    if (!appProcessInfo.processName.startsWith("com.sec")) {
                        // Android ranks lower importance numbers as more important, so only
                        // processes ranked above 150, or any process whose name contains "google",
                        // are targeted.
                        if (appProcessInfo.importance > 150 || appProcessInfo.processName.contains("google")) {
                            for (String pkgName : pkgNameList) {
                                // Works per package name, so a process that lists several packages
                                // triggers one call for each.
                                am.killBackgroundProcesses(pkgName);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void toggleAutoService(boolean isChecked) {
        if (isChecked) {
            // From API 26 the service is started with startForegroundService, and the platform
            // then expects it to call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, Clipboard.class));
            } else {
                startService(new Intent(this, Clipboard.class));
            }
            // The flag is written only after the start request, so a sync message handled earlier
            // still sees the old value.
            Application_VidBooster.getSharedInstance().getPrefs().putBoolean("Auto", true);
            System.out.println("Service is started in togglr button");
            Toast.makeText(this, "Download Tiktok video Automatically!", Toast.LENGTH_SHORT).show();
        } else {
            // The flag is cleared before stopService, so a message 200 handled after this point
            // leaves the switch off.
            Application_VidBooster.getSharedInstance().getPrefs().putBoolean("Auto", false);
            stopService(new Intent(this, Clipboard.class));
            killBackgroundApps();
            System.out.println("Service is stopped in togglr button");
            Toast.makeText(this, "Automatically video downloading stoped!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Does nothing for an unchecked switch; turning off is handled by the switch listener instead.
     */
    public void showDownloadDialog(boolean isChecked) {
        if (isChecked) {
            Log.e("Check", "DownloadProcessDailog called");
            AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
            // Both the builder and the created dialog are non-cancelable, so only the yes or no
            // buttons close it.
            adBuilder.setCancelable(false);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_watch_video, null);
            final Button btnNo = dialogView.findViewById(R.id.btnNo);
            final Button btnYes = dialogView.findViewById(R.id.btnYes);
            adBuilder.setView(dialogView);
            downloadDialog = adBuilder.create();
            downloadDialog.setCancelable(false);

            // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is
            // visible.
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Skips showing while the activity is finishing, since a dialog cannot attach to a
            // window that is going away.
            if (!downloadDialog.isShowing() && !isFinishing()) {
                downloadDialog.show();
                if (downloadDialog.isShowing()) {

                }
            }
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadDialog.isShowing() && downloadDialog != null) {
                        downloadDialog.dismiss();
                        // Unchecking re-enters the switch listener with false; "Auto" is still
                        // false at that point, so toggleAutoService is not called again.
                        autoSaveSwitch.setChecked(false);
                    }
                }
            });

            // isChecked is captured from the enclosing call and is always true here, because this
            // listener is only set on the checked path.
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the flag not equal to "true", no ad is shown and the service starts
                    // at once.
                    if (AppPrefs.getFbAdsShow().equals("true")){
                        loadRewardedVideoAd(isChecked);
                    } else {
                        downloadDialog.dismiss();
                        toggleAutoService(isChecked);
                    }



                }
            });
        }

    }


       /**
        * The auto-download service is enabled either when the ad fails to load, so a failure never
        * blocks the feature, or when the video is watched to completion. Closing the ad early
        * never toggles the service, and the switch goes back off.
        */
       public void loadRewardedVideoAd(boolean isChecked) {
        // The progress dialog covers the load and is dismissed on an error or on the first
        // impression.
        AdManager.showProgressDialog(this);
        this.rewardedVideoAd = new RewardedVideoAd(this, AppPrefs.getTiktokVideoWatch());
        this.rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdManager.dismissProgress();
                if (downloadDialog.isShowing() && downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                // The service starts even though no ad was seen, and the confirmation dialog is
                // closed first if it is still showing.
                toggleAutoService(isChecked);
                Log.e("RewardrdVider_Log", "Rewarded video ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Uses the same 1000 ms delay and isAdLoaded re-check as the interstitial.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rewardedVideoAd.isAdLoaded()) {
                            rewardedVideoAd.show();
                        }
                    }
                }, 1000);
                Log.d("RewardrdVider_Log", "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("RewardrdVider_Log", "Rewarded video ad clicked!");
                AdManager.recordAdShown();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // An impression means the ad is on screen, so the progress dialog and the
                // confirmation dialog are both closed at that point.
                AdManager.dismissProgress();
                if (downloadDialog.isShowing() && downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                Log.d("RewardrdVider_Log", "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("RewardrdVider_Log", "Rewarded video completed!");
                // Runs before onRewardedVideoClosed, so "Auto" is already true when the close
                // check reads it.
                toggleAutoService(isChecked);

            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d("RewardrdVider_Log", "Rewarded video ad closed!");
                // Example: the user closes the ad early, so "Auto" is still false, the switch is
                // set off, and the listener call that follows does nothing more because the flag
                // is false.
                if (!Application_VidBooster.getSharedInstance().getPrefs().getBoolean("Auto")) {
                    autoSaveSwitch.setChecked(false);
                }
            }
        });
        this.rewardedVideoAd.loadAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tik_tok_screen);

        // Assumes the activity theme provides a support action bar; the up arrow is handled by
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Tik Tok");
        linkDownloadCard = findViewById(R.id.cardLinkDownload);
        openTikTokButton = findViewById(R.id.btnOpenRikRok);
        autoSaveSwitch = findViewById(R.id.switchAutoSave);
        bannerContainer = findViewById(R.id.banner);
        adsLoadMessage = findViewById(R.id.tvAdsLoadMsg);
        setupHandler();
        // The flag is compared as the exact string "true"; any other value, such as "True", skips
        // the interstitial.
        if (AppPrefs.getFbAdsShow().equals("true")){
            loadInterstitialAd();
        }

        // The native ad is requested every time, whatever the stored flag says.
        AdManager.loadNativeAd(this, bannerContainer, adsLoadMessage);



        linkDownloadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the card and the download image open the same paste-and-download screen.
                startActivity(new Intent(TikTokScreen.this, PasteAndDownloadActivity.class));
            }
        });

        findViewById(R.id.imgDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TikTokScreen.this, PasteAndDownloadActivity.class));
            }
        });

        openTikTokButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a fixed package name, so the installed and enabled checks below decide
                // whether anything launches.
                TikTokScreen.launchAppIfAvailable(TikTokScreen.this,"TikTok", "com.zhiliaoapp.musically");
            }
        });

        // The switch shows the stored flag before the listener is attached, so this initial state
        // never opens the dialog.
        autoSaveSwitch.setChecked(Application_VidBooster.getSharedInstance().getPrefs().getBoolean("Auto"));
        // Example: on, then the dialog opens and the service starts only after confirmation. Off
        // while "Auto" is true, then the dialog is skipped and the service is stopped right away.
        // Off while "Auto" is false, as after a "no" or an early ad close, then nothing happens.
        autoSaveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showDownloadDialog(isChecked);
                if (!isChecked && Application_VidBooster.getSharedInstance().getPrefs().getBoolean("Auto")) {
                    toggleAutoService(false);
                }
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service and its stored "Auto" flag outlive this screen. The static handler is
        // dropped, with its queued messages, so later senders see null and must check for it.
        if(callbackHandler != null){
            callbackHandler.removeCallbacksAndMessages(null);
            callbackHandler = null;
        }
        // Both ads are null-checked because each exists only if its load method ran.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
    }



    /**
     * Reports by toast when the package is missing or disabled. Otherwise it starts the launch
     * intent the package manager returns for that package.
     */
    public static void launchAppIfAvailable(Context context, String appName, String packageName) {
        if (!isPackageInstalled(context, packageName)) {
            Toast.makeText(context, appName +" tiktokvideo is not installed.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isPackageEnabled(context, packageName)) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            return;
        }
        // Reached only for a package that is installed but not enabled.
        Toast.makeText(context, appName +" tiktokvideo is not enabled.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action bar's up arrow act exactly like the back button; returning true marks
        // the event as handled.
        onBackPressed();
        return true;
    }


    /**
     * Any package the package manager can resolve counts as installed; the GET_ACTIVITIES flag
     * also loads its activities, though they are not used.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Reports the enabled flag from the package's ApplicationInfo; an unknown package or a null
     * result counts as not enabled.
     */
    private static boolean isPackageEnabled(Context context, String packageName) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (appInfo != null) {
                return appInfo.enabled;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public interface UriCallback {
        void onResult(Uri uri);
    }

}

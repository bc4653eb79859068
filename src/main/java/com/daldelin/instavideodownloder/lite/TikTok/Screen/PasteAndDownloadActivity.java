/*
 * Turns a pasted short share link into a downloaded video or sound file through a chain of threads
 * and UI-thread hops. A download button checks the network and the link, then starts
 * ShortUrlCheckTask on a worker thread. That task accepts only short-host links and posts
 * showDownloadDialog, which starts VideoIdResolver to follow redirects and pull the numeric id.
 * The id goes to fetchVideoDetails, whose Volley response is parsed by
 * VideoDetailResponseListener; SaveMediaRunnable then calls saveMedia, which downloads with
 * PRDownloader, stores the paths in AppDatabase and rescans the file. The steps share the dialog,
 * the progress views and the file-name and path fields, so the dialog must exist before saveMedia
 * reports progress.
 */
package com.daldelin.instavideodownloder.lite.TikTok.Screen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AdManager;
import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AppPrefs;
import com.daldelin.instavideodownloder.lite.R;
import com.daldelin.instavideodownloder.lite.TikTok.database.AppDatabase;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.Mp3Record;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.VideoRecord;
import com.crashlytics.android.e.n_2;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import helper.app.common.util.net.link.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each download choice is carried as an asVideo value copied into every runnable of the chain, so
 * a chain keeps its mode even if the field downloadAsVideo changes mid-way.
 */
public class PasteAndDownloadActivity extends AppCompatActivity
{

    public static String apiBaseUrl = "http://api2.musical.ly/aweme/v1/aweme/detail/?aweme_id=";
    private static final String LOG_TAG = "PasteAndDownloadActivit";
    Button btnDownloadMp3;
    Button btnVideoDownload;
    private ClipboardManager clipboardManager;
    /**
     * Replaced with a new dialog on each showDownloadDialog call and null until the first one; the
     * error paths and the download completion dismiss whichever dialog is current.
     */
    AlertDialog downloadDialog;
    EditText etVideoLink;
    /**
     * Set to true by the video button and false by the sound button just before
     * startDownloadThread copies it into the task.
     */
    boolean downloadAsVideo;
    /**
     * Set by saveMedia and read later by its completion callback through the field, so the
     * callback sees whatever name the most recent saveMedia call wrote.
     */
    String fileName;
    ImageButton imgBtnPaste;
    ImageView imgTikTok;
    /**
     * Progress views live inside the dialog layout and are rebound on each showDownloadDialog
     * call; the download progress callback writes to whichever set is current.
     */
    public ProgressBar progressCountDown;
    public TextView tvCountDownDisplay;
    public TextView tvDownloading;
    boolean videoRequested = false;
    private NativeBannerAd nativeBannerAd;
    LinearLayout layAds, banner;
    RelativeLayout layProgress;
    TextView tvAdsLoadMsg;
    /**
     * Built as full paths in the download completion callback, then read by the database thread it
     * starts.
     */
    String videoPath, thumbPath, thumbFileName;

    /**
     * Needs setContentView to have run first, because findViewById searches the inflated layout;
     * onCreate attaches click listeners to these views right after.
     */
    private void initViews()
    {
        etVideoLink = findViewById(R.id.etVideoLink);
        imgBtnPaste = findViewById(R.id.imgBtnPaste);
        btnVideoDownload = findViewById(R.id.btnVideoDownload);
        btnDownloadMp3 = findViewById(R.id.btnDownloadMp3);
        imgTikTok = findViewById(R.id.imgTikTok);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * Makes a blocking network request on the calling thread, so it is only called from the
     * VideoIdResolver worker; an IOException from the connection goes back to that caller.
     */
    static String resolveExpandedUrl(String urlStr) throws IOException
    {
        // Follows redirects of the short link and returns the final URL
        Connection.Response urlExpand = Jsoup.connect(urlStr).followRedirects(true).execute();
        new StringBuilder().append("urlExpand: ").append(urlExpand.url());


        // The parsing below only logs the path segments, and any exception there is swallowed, so
        // the returned value does not depend on it.
        String expandedurl = urlExpand.url().toString();
        Log.e("Check", "expandedurl=" + expandedurl);

        try
        {
            URI uri = new URI(expandedurl);
            Log.e("Check", "uri=" + uri);
            Log.e("Check", "uri.getpath = =" + uri.getPath());
            Log.e("Check", "uri.getpath = =" + uri.getPath());
            String[] split = uri.getPath().split("/");
            for (int i = 0; i < split.length; i++)
            {
                Log.e("Check", "strings[" + i + "] = " + split[i]);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        // Returns the final URL after all redirects, the same text as expandedurl.
        return String.valueOf(urlExpand.url());
    }

    /**
     * Fills the link field from the first clipboard item, and leaves the field unchanged when the
     * clipboard is empty, holds no text, or holds text that does not end up starting with an http
     * or https scheme.
     */
    public void pasteFromClipboard()
    {
        Log.d(LOG_TAG, "pasteClip: ");
        if (clipboardManager != null)
        {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0 && primaryClip.getItemAt(0).getText() != null)
            {
                // Prefixing with an empty string makes sure urlStr is a String object before the
                // URL extraction.
                String urlStr = "" + primaryClip.getItemAt(0).getText().toString();

                // When the extractor returns at least one entry the first is used; otherwise the
                // whole clipboard text is kept and must itself start with a scheme to pass the
                // check below.
                ArrayList<String> extractUrls = DownloadUtils.extractUrls(urlStr);
                if (extractUrls.size() > 0)
                {
                    urlStr = extractUrls.get(0);
                }
                // For example, plain words or an address without a scheme leave the field as it
                // was, so a link already typed is not overwritten.
                if ((urlStr.startsWith("http://")) || (urlStr.startsWith("https://")))
                {
                    etVideoLink.setText(urlStr);
                    Log.d(LOG_TAG, "pasteClip: settext");

                }
            }
        }
    }

    /**
     * Hides the keyboard before leaving; the catch also covers the case where no view has focus
     * and getCurrentFocus returns null.
     */
    public void openTikTokApp()
    {
        try
        {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // The fixed package name is what is checked and launched; the first argument only appears
        // in the toasts.
        launchTikTokApp(this, "TikTok", "com.zhiliaoapp.musically");
    }

    /**
     * Checks run in order: network first, then a non-empty link, so with no connection the
     * empty-link toast is never shown.
     */
    public void startVideoDownload()
    {
        Log.e("Check", "startVideoDownload_vd_booster() called");
        if (!DownloadUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, "Please, Check Your Internet Connection!", Toast.LENGTH_SHORT).show();
        }
        else if (etVideoLink.getText() != null && !etVideoLink.getText().toString().equals(""))
        {
            try
            {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
            etVideoLink.getText();


            // Marks this as a video download; the value is passed on as a parameter so the rest of
            // the chain does not read the field again.
            downloadAsVideo = true;

            startDownloadThread(downloadAsVideo);

        }
        else
        {
            Toast.makeText(this, "Please Insert link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * mediaUrl is the media URL, thumbUrl the thumbnail URL, and asVideo is true for video. File
     * names come from the current millis, e.g. 1234 gives VIDEO_1234.mp4 or MP3_1234.mp3. The two
     * millis reads are separate, so the video and thumbnail numbers can differ.
     */
    public void saveMedia(String mediaUrl, String thumbUrl, boolean asVideo)
    {
        Log.e("Check", "saveVideoAndMp3 called");
        Log.e("Check", "str = " + mediaUrl);
        Log.e("Check", "str2 = " + thumbUrl);
        // Each name is based on the current millis, so two downloads started in the same
        // millisecond would get the same name.
        fileName = "" + System.currentTimeMillis();
        thumbFileName = "" + System.currentTimeMillis();
        File file;
        File thumbDir;
        if (asVideo)
        {
            // Creates the app's public Videos folder, and the hidden .thumb folder under it, when
            // they are not yet directories, before the downloader writes into them.
            file = Environment.getExternalStoragePublicDirectory("/" + getResources().getString(R.string.pref_appname) + "/Videos");
            if (!file.isDirectory())
            {
                file.mkdirs();
            }
            File thumbFolder = Environment.getExternalStoragePublicDirectory("/" + getResources().getString(R.string.pref_appname) + "/Videos/.thumb");
            if (!thumbFolder.isDirectory())
            {
                thumbFolder.mkdirs();
            }
            fileName = "VIDEO_" + fileName + ".mp4";

            thumbFileName = "/IMG_" + thumbFileName + ".jpg";
            thumbDir = thumbFolder;
        }
        else
        {
            // Sound files go to a Sound folder, and no thumbnail folder is set up because audio
            // has no thumbnail download.
            File soundDir = Environment.getExternalStoragePublicDirectory("/" + getResources().getString(R.string.app_name) + "/Sound/");


            if (!soundDir.isDirectory())
            {
                soundDir.mkdirs();
            }
            fileName = "MP3_" + fileName + ".mp3";
            thumbDir = null;

            file = soundDir;
        }
        if (asVideo)
        {
            // The thumbnail download runs independently, and its result is only logged, so a
            // failed thumbnail does not stop the video. This call must stay inside the asVideo
            // check because thumbDir is null for audio.
            PRDownloader.download(thumbUrl, thumbDir.getAbsolutePath(), this.thumbFileName).build().start(new OnDownloadListener()
            {
                public void onDownloadComplete()
                {
                    Log.e("Check", "onDownloadComplete called= ");
                }

                public void onError(Error error)
                {
                    Log.e("Check", "onError called= " + error.getServerErrorMessage());
                }
            });
        }
        // The main download writes into the folder chosen above under fileName; the start, pause
        // and cancel listeners are attached but left empty.
        PRDownloader.download(mediaUrl, file.getAbsolutePath(), fileName).build().setOnStartOrResumeListener(new OnStartOrResumeListener()
        {
            public void onStartOrResume()
            {
            }
        }).setOnPauseListener(new OnPauseListener()
        {
            public void onPause()
            {
            }
        }).setOnCancelListener(new OnCancelListener()
        {
            public void onCancel()
            {
            }
        }).setOnProgressListener(new OnProgressListener()
        {
            public void onProgress(Progress progress)
            {
                String.valueOf(progress);
                // currentBytes is multiplied by 100 in long arithmetic before the divide and the cast
                // to int.
                // For example, currentBytes=512000 and totalBytes=2048000 gives 25, shown as "25%".
                int bytesDownloaded = (int) (progress.currentBytes * 100L / progress.totalBytes);
                PasteAndDownloadActivity.this.tvDownloading.setText("Downloading...");
                PasteAndDownloadActivity.this.progressCountDown.setProgress(bytesDownloaded);
                PasteAndDownloadActivity.this.tvCountDownDisplay.setText(bytesDownloaded + "%");
            }
        }).start(new OnDownloadListener()
        {
            // Rebuilds the full saved paths from the stored file names under the app folder, so
            // the database row and the media scan point at the files just written.
            public void onDownloadComplete()
            {
                String appFolder = "/" + PasteAndDownloadActivity.this.getResources().getString(R.string.app_name) + "/";
                if (asVideo)
                {
                    videoPath = String.valueOf(Environment.getExternalStoragePublicDirectory(appFolder));
                    String videoName = fileName;
                    File file = new File(videoPath + "/Videos/" + videoName);
                    videoPath = String.valueOf(file);
                    thumbPath = String.valueOf(Environment.getExternalStoragePublicDirectory(appFolder));
                    String thumbName = thumbFileName;
                    File thumbFile = new File(thumbPath + "/Videos/.thumb/" + thumbName);
                    thumbPath = String.valueOf(thumbFile);
                }
                else
                {
                    videoPath = String.valueOf(Environment.getExternalStoragePublicDirectory(appFolder));
                    String videoName = fileName;
                    File file = new File(videoPath + "/Sound/" + videoName);
                    videoPath = String.valueOf(file);
                }
                // The database insert runs on its own thread, so the callback does not wait for it
                // before updating the dialog and the toast.
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        // A video gets a VideoRecord holding both the media and the thumbnail
                        // paths; the return skips the sound branch, and sound gets an Mp3Record
                        // with only its path.
                        if (asVideo)
                        {
                            Log.e("Check", "insert in db strThumbPhotoPath = " + thumbPath);
                            Log.e("Check", "insert in db  strVideoAndMp3PathUrl = " + videoPath);
                            VideoRecord webConvertVideoRecord = new VideoRecord();
                            webConvertVideoRecord.setVideoShareUrl(videoPath);
                            webConvertVideoRecord.setVideoThumbUrl(thumbPath);
                            AppDatabase.getInstance(getApplicationContext()).videoDao().insert(webConvertVideoRecord);
                            return;
                        }
                        Mp3Record webConvertMp3Record = new Mp3Record();
                        webConvertMp3Record.setSoundShareUrl(videoPath);
                        AppDatabase.getInstance(getApplicationContext()).mp3Dao().insert(webConvertMp3Record);
                    }
                }).start();
                // When the dialog is not showing, the method returns here, so the media scan, the
                // completion toast and the clearing of the link are all skipped for that download.
                if (!PasteAndDownloadActivity.this.downloadDialog.isShowing() || PasteAndDownloadActivity.this.downloadDialog == null)
                    return;
                PasteAndDownloadActivity.this.downloadDialog.dismiss();


                File file = new File(String.valueOf(videoPath));
                // The file is both scanned directly and announced with a scan broadcast so that
                // gallery and music apps can list it.
                MediaScannerConnection.scanFile(PasteAndDownloadActivity.this, new String[]
                        {
                                file.getPath()
                        }, null, new MediaScannerConnection.OnScanCompletedListener()
                {
                    public void onScanCompleted(String path, Uri uri)
                    {

                    }
                });
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                PasteAndDownloadActivity.this.sendBroadcast(intent);


                Toast.makeText(PasteAndDownloadActivity.this, "Downloading Completed", Toast.LENGTH_SHORT).show();

                // Clearing the field keeps the same link from being submitted again by accident;
                // onResume may still refill it from the clipboard.
                etVideoLink.setText("");
            }

            // On a failed media download the dialog is closed and the server message is shown; the
            // database row and the media scan are not done.
            public void onError(Error error)
            {
                downloadDialog.dismiss();
                Toast.makeText(PasteAndDownloadActivity.this, error.getServerErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Moves the link check off the UI thread; the task reads the link from the field and posts all
     * its UI work back with runOnUiThread.
     */
    public void startDownloadThread(boolean asVideo)
    {
        Log.e("Check", "downloadVideoOrMp3() called");
        new Thread(new ShortUrlCheckTask(this, asVideo)).start();
    }

    /**
     * Order matters here: the layout is set before initViews binds the views, and the downloader
     * is set up before any click can reach saveMedia.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_paste_and_dwonload);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setTitle("My Video");

        initViews();
        layAds = findViewById(R.id.layAds);
        layProgress = findViewById(R.id.layProgress);
        banner = findViewById(R.id.banner);
        tvAdsLoadMsg = findViewById(R.id.tvAdsLoadMsg);
        // The banner container is passed as the method's layAds parameter, so the ad is rendered
        // into banner, not into the layAds field.
        loadNativeAd(banner, this, tvAdsLoadMsg);

        // PRDownloader is set up here, before any saveMedia call can use it.
        PRDownloader.initialize(getApplicationContext());

        // Sets read and connect timeouts of 30000 ms, i.e. 30 seconds each, for the PRDownloader
        // downloads.
        PRDownloader.initialize(getApplicationContext(), PRDownloaderConfig.newBuilder().setReadTimeout(30000).setConnectTimeout(30000).build());


        btnVideoDownload.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                PasteAndDownloadActivity.this.videoRequested = true;
                startVideoDownload();
            }
        });
        // Opens the external app so the user can copy a share link; the link is picked up from the
        // clipboard by onResume when this screen comes back.
        imgTikTok.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                PasteAndDownloadActivity.this.videoRequested = false;
                openTikTokApp();
            }
        });
        // Runs the same network and empty-link checks as startVideoDownload, but starts the chain
        // with asVideo false so the sound track is fetched.
        btnDownloadMp3.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {

                if (!DownloadUtils.isNetworkAvailable(PasteAndDownloadActivity.this))
                {
                    Toast.makeText(PasteAndDownloadActivity.this, "Please, Check Your Internet Connection!", Toast.LENGTH_SHORT).show();
                }
                else if (etVideoLink.getText() != null && !etVideoLink.getText().toString().equals(""))
                {
                    try
                    {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }

                    PasteAndDownloadActivity.this.downloadAsVideo = false;
                    startDownloadThread(PasteAndDownloadActivity.this.downloadAsVideo);
                }
                else
                {
                    Toast.makeText(PasteAndDownloadActivity.this, "Please Insert link", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Lets the user paste on demand with the same rules that onResume applies.
        imgBtnPaste.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                pasteFromClipboard();
            }
        });
    }

    /**
     * Refreshing from the clipboard on each resume fills the field after the user copies a link
     * elsewhere and returns.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        pasteFromClipboard();
    }

    /**
     * Treats the toolbar's up arrow as a back press, returning true to mark the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    /**
     * Builds the detail request for the id with a fixed set of query parameters. On success,
     * VideoDetailResponseListener gets the body along with asVideo. On error, the dialog is closed,
     * the link is cleared and a toast is shown on the UI thread.
     */
    public void fetchVideoDetails(String videoId, boolean asVideo)
    {
        Log.e("Check", "myMrthod2 called ");
        Log.e("Check", "str = " + videoId);
        // The query parameters below are fixed strings appended unchanged for every id; only
        // aweme_id varies.
        StringBuilder sb = new StringBuilder();

        sb.append("https://api-m.tiktok.com/aweme/v1/aweme/detail/?aweme_id=");
        sb.append(videoId);


        sb.append("&device_id=7654257751717273197&device_type=Redmi+5&channel=googleplay&os_version=8.1.0&version_code=603&device_platform=android&app_name=trill");
        String detailUrl = sb.toString();

        // Volley delivers both the response and the error on the main thread by default, so
        // runOnUiThread in the error path runs its block at once.
        StringRequest request = new StringRequest(Request.Method.POST, detailUrl, new VideoDetailResponseListener(this, asVideo), new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError volleyError)
            {
                Log.e("Check", "onErrorResponse called");
                volleyError.printStackTrace();
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        downloadDialog.dismiss();
                        etVideoLink.setText("");
                        Toast.makeText(PasteAndDownloadActivity.this, "Something went wrong, Try again!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        })
        {
            // The override only delegates, so the body is parsed as an ordinary string response.
            protected Response<String> parseNetworkResponse(NetworkResponse response)
            {
                return super.parseNetworkResponse(response);
            }
        };
        // Builds a fresh request queue for each call rather than sharing one queue across
        // requests.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * The dialog cannot be cancelled, so it stays until the download completes or a step fails.
     * The progress bar and text fields are reassigned on each call, and the progress callback
     * writes to them, so this must run before saveMedia starts.
     */
    public void showDownloadDialog(String shortUrl, String str2, boolean asVideo)
    {
        Log.e("Check", "DownloadProcessDailog called");
        // The dialog layout also provides the progress bar and the two text views used for the
        // progress display.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        View inflate = getLayoutInflater().inflate(R.layout.lay_download_dialog, null);
        progressCountDown = inflate.findViewById(R.id.progressCountDown);
        tvCountDownDisplay = inflate.findViewById(R.id.tvCountDownDisplay);
        tvDownloading = inflate.findViewById(R.id.tvDownloading);
        dialogBuilder.setView(inflate);
        downloadDialog = dialogBuilder.create();
        downloadDialog.setCancelable(false);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvDownloading.setText("Checking Urls...");
        // The dialog is shown only when the activity is not finishing, but the resolver thread
        // below is started either way.
        if (!downloadDialog.isShowing() && !isFinishing())
        {
            downloadDialog.show();
            downloadDialog.isShowing();
        }
        // Starts the resolver only after the dialog exists, because its error path dismisses
        // downloadDialog.
        new Thread(new VideoIdResolver(this, shortUrl, asVideo)).start();
    }

    /**
     * appName is only the display name used in the toasts, and packageName is the package that is
     * checked and launched.
     */
    public static void launchTikTokApp(Context context, String appName, String packageName)
    {
        // Installed is checked before enabled, so an app that is missing gets the not-installed
        // toast, not the not-enabled one.
        if (!isPackageInstalled(context, packageName))
        {
            Toast.makeText(context, appName + " tiktokvideo is not installed.", Toast.LENGTH_SHORT).show();
        }
        else if (isPackageEnabled(context, packageName))
        {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        }
        else
        {
            Toast.makeText(context, appName + " tiktokvideo is not enabled.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks the package up through PackageManager; NameNotFoundException means it is absent and
     * gives false.
     */
    private static boolean isPackageInstalled(Context context, String packageName)
    {
        try
        {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException unused)
        {
            return false;
        }
    }

    /**
     * Returns the app's enabled flag; a package that cannot be found counts as disabled.
     */
    private static boolean isPackageEnabled(Context context, String packageName)
    {
        try
        {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null)
            {
                return applicationInfo.enabled;
            }
            return false;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Does nothing unless the stored preference is the exact string "true"; any exception thrown
     * while setting up the ad is printed and ignored, leaving the loading message in place.
     */
    public void loadNativeAd(final LinearLayout layAds, final Context context, final TextView tvAdsLoadMsg) {

        try {

            if (AppPrefs.getFbAdsShow().equals("true")) {

                layAds.removeAllViews();
                // Creates a new ad object on each call and stores it in the field, which the
                // listener compares against below.
                nativeBannerAd = new NativeBannerAd(context, "" + AppPrefs.getTiktokNativeBanner());
                nativeBannerAd.loadAd();

                nativeBannerAd.setAdListener(new NativeAdListener() {

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("CheckError", "" + adError.getErrorMessage());

                    }

                    // The message is hidden and the container shown before the identity check, so
                    // even a stale ad callback swaps these views.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        tvAdsLoadMsg.setVisibility(View.GONE);
                        layAds.setVisibility(View.VISIBLE);

                        // Skips rendering when the field no longer holds this ad, for example
                        // after a later loadNativeAd call replaced it.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {

                            return;
                        }

                        // Inflate Native Banner Ad into Container
                        // Render the Ad
                        com.crashlytics.android.e.b_2.y().a(new n_2().a("Fb_Banner_Seen", "TokTok Link Paste"));
                        renderNativeAd(nativeBannerAd, layAds, context);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        com.crashlytics.android.e.b_2.y().a(new n_2().a("Fb_Banner_Clicked", "TokTok Link Paste"));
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
     * Unregisters the ad's previous views first so the same ad can be registered again on a new
     * layout.
     */
    public static void renderNativeAd(NativeBannerAd nativeBannerAd, LinearLayout adview, Context context) {

        nativeBannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching; it is added by hand after the container's old children are
        // removed, so only one banner is ever shown at a time.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_banner_vidbooster, adview, false);

        adview.removeAllViews();
        adview.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        adChoicesContainer.removeAllViews();

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE hides the button but keeps its space, so the banner layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // The title and the call-to-action button are the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    /**
     * Runs on a worker thread started by startDownloadThread, reading the link once and then
     * posting either the dialog or an error toast to the UI thread.
     */
    static class ShortUrlCheckTask implements Runnable {
        final PasteAndDownloadActivity activity;
        final boolean asVideo;

        ShortUrlCheckTask(PasteAndDownloadActivity activity, boolean asVideo) {
            this.activity = activity;
            this.asVideo = asVideo;
        }

        public void run() {
            String link = activity.etVideoLink.getText().toString();
            Log.e("Check", "obj = " + link);
            if (link == null || link.equals("")) {
                return;
            }
            // Only short share links are accepted
            if (link.contains("vm.tiktok.com/")) {
                activity.runOnUiThread(new OpenShortUrlRunnable(this, link));
                StringBuilder sb = new StringBuilder();
                sb.append("Short URL:+ shortURL: ");
                sb.append(link);
                return;
            }
            activity.runOnUiThread(new InvalidLinkToast(this));
        }
    }

    /**
     * Runs on the UI thread because showDownloadDialog inflates and shows views.
     */
    static class OpenShortUrlRunnable implements Runnable {
        final ShortUrlCheckTask task;
        final String url;

        OpenShortUrlRunnable(ShortUrlCheckTask task, String url) {
            this.task = task;
            this.url = url;
        }

        public void run() {
            this.task.activity.btnVideoDownload.setFocusable(false);
            this.task.activity.btnDownloadMp3.setFocusable(true);
            // The second argument is passed as an empty string and is not read by
            // showDownloadDialog.
            this.task.activity.showDownloadDialog(this.url, "", this.task.asVideo);
        }
    }

    /**
     * Shown when the link is non-empty but not a short share link.
     */
    static class InvalidLinkToast implements Runnable {
        final ShortUrlCheckTask task;

        InvalidLinkToast(ShortUrlCheckTask task) {
            this.task = task;
        }

        public void run() {
            Toast.makeText(this.task.activity, "Please Insert Valid Link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs off the UI thread because resolveExpandedUrl blocks on the network; success and failure
     * are both handed back with runOnUiThread.
     */
    static class VideoIdResolver implements Runnable {
        final PasteAndDownloadActivity activity;
        final String url;
        final boolean asVideo;

        VideoIdResolver(PasteAndDownloadActivity activity, String url, boolean asVideo) {
            this.activity = activity;
            this.url = url;
            this.asVideo = asVideo;
        }

        public void run() {
            try {
                Log.e("Check", "str = " + this.url);
                // The video id is the last path segment of the expanded URL
                String[] split = new URI(PasteAndDownloadActivity.resolveExpandedUrl(this.url)).getPath().split("/");
                Log.e("Check", "split[] = " + split);
                // The last path segment must be numeric; for example, /@user/video/123 gives 123.
                // Going through long drops leading zeros, and a non-numeric or missing segment ends
                // in the catch below.
                long parsedId = Long.parseLong(split[split.length - 1]);
                Log.d("PasteAndDownloadActivit", "vid_id " + parsedId);
                String videoId = String.valueOf(parsedId);
                // The id string is always the decimal text of a long here, so the empty check in
                // ShowVideoIdRunnable does not filter it out.
                this.activity.runOnUiThread(new ShowVideoIdRunnable(this, videoId));
            } catch (URISyntaxException | IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
                try {
                    e.printStackTrace();
                    // This worker has no Looper, so the dialog and the toast are handled on the UI thread.
                    this.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            activity.downloadDialog.dismiss();
                            Toast.makeText(activity, "Something went wrong, Try again!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Hands the resolved id, with the original asVideo choice, to fetchVideoDetails on the UI
     * thread.
     */
    static class ShowVideoIdRunnable implements Runnable {
        final VideoIdResolver resolver;
        final String videoId;

        ShowVideoIdRunnable(VideoIdResolver resolver, String videoId) {
            this.resolver = resolver;
            this.videoId = videoId;
        }

        public void run() {
            if (this.videoId != null && !this.videoId.equals("")) {
                StringBuilder sb = new StringBuilder();
                sb.append(PasteAndDownloadActivity.apiBaseUrl);
                sb.append(this.videoId);
                this.resolver.activity.fetchVideoDetails(this.videoId, this.resolver.asVideo);
            }
        }
    }

    /**
     * Handles the detail response by taking the first cover URL as the thumbnail and the first
     * play_addr URL as the media, or for sound the first music.play_url URL.
     */
    static class VideoDetailResponseListener implements Response.Listener<String> {
        final PasteAndDownloadActivity activity;
        final boolean asVideo;

        VideoDetailResponseListener(PasteAndDownloadActivity activity, boolean asVideo) {
            this.activity = activity;
            this.asVideo = asVideo;
        }

        /**
         * Volley calls this on the main thread, so the dialog and the toast in the catch can be
         * touched directly.
         */
        public void onResponse(String response) {
            Log.e("Check", "onresponse called");
            String fullResponse = "onResponse: " + response;
            Log.e("Check", fullResponse);
            try {
                // The raw body is wrapped so it parses as an object under the "onResponse" key
                JSONObject wrapped = new JSONObject("{" + fullResponse + "}");
                String strThumbnailUrl = null;
                // get throws JSONException when a key is missing, so a body without aweme_detail
                // or video goes to the catch, not past the null checks.
                JSONObject body = (JSONObject) wrapped.get("onResponse");
                if (body != null) {
                    JSONObject awemeDetail = (JSONObject) body.get("aweme_detail");
                    if (awemeDetail != null) {
                        JSONObject video = (JSONObject) awemeDetail.get("video");
                        if (video != null) {
                            // optJSONObject returns null rather than throwing, so a missing cover
                            // just leaves the thumbnail URL null while the media download still
                            // goes ahead.
                            JSONObject cover = video.optJSONObject("cover");
                            if (cover != null) {
                                JSONArray coverUrls = (JSONArray) cover.get("url_list");
                                if (coverUrls != null && coverUrls.length() > 0) {
                                    strThumbnailUrl = coverUrls.get(0).toString();
                                }
                            }
                            // For video the play address sits under video, and for sound under
                            // aweme_detail.music; a value of the wrong type throws
                            // ClassCastException, which is caught below.
                            JSONObject playAddress = asVideo ? (JSONObject) video.get("play_addr")
                                    : (JSONObject) ((JSONObject) awemeDetail.get("music")).get("play_url");
                            if (playAddress != null) {
                                JSONArray playUrls = (JSONArray) playAddress.get("url_list");
                                // With an empty url_list nothing is started, and the dialog stays
                                // open because no error path runs.
                                if (playUrls != null && playUrls.length() > 0) {
                                    String strUrl = playUrls.get(0).toString();
                                    // Starts the download from a fresh thread, which only makes
                                    // the saveMedia call; PRDownloader then runs the transfers.
                                    new Thread(new SaveMediaRunnable(this, strUrl, strThumbnailUrl)).start();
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

    /**
     * Carries the media URL and thumbnail URL from the parsed response, with the listener's
     * asVideo choice, into saveMedia.
     */
    static class SaveMediaRunnable implements Runnable {
        final VideoDetailResponseListener listener;
        final String videoUrl;
        final String thumbUrl;

        SaveMediaRunnable(VideoDetailResponseListener listener, String videoUrl, String thumbUrl) {
            this.listener = listener;
            this.videoUrl = videoUrl;
            this.thumbUrl = thumbUrl;
        }

        public void run() {
            this.listener.activity.saveMedia(this.videoUrl, this.thumbUrl, this.listener.asVideo);
        }
    }
}

/*
 * Saves one media file into a folder named after the app under public external storage. For video
 * it also saves a cover image. The constructor creates the notification channel and posts the
 * first notification. execute() runs doInBackground, which only queues the PRDownloader jobs and
 * returns, so the toast in onPostExecute marks the start of the download. The progress callback
 * updates notification 100. The completion callback records the saved path in the app database,
 * has the media scanner index the file and removes the notification.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.daldelin.instavideodownloder.lite.R;
import com.daldelin.instavideodownloder.lite.TikTok.database.AppDatabase;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.Mp3Record;
import com.daldelin.instavideodownloder.lite.TikTok.database.table.VideoRecord;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;

public class VideoDownloadTask extends AsyncTask<Void, Integer, Void> {
    private final String channelTag = "chID";
    private final CharSequence channelName = "chName";
    Context context;
    /**
     * Holds the most recently built progress notification.
     */
    public Notification notification = null;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    private String videoUrl;
    private boolean isVideo;
    private String thumbUrl;
    /**
     * Set by startDownload to the bare file name, for example VIDEO_1000.mp4. The completion
     * callback reads it again to build the full path.
     */
    public String fileName;
    String filePath;
    /**
     * thumbName starts with a slash. thumbPath is filled only for video, on completion.
     */
    String thumbName,thumbPath;
    /**
     * The same id is used to post, update and cancel, so every task made from this class shares
     * one notification slot.
     */
    private final int notificationId = 100;
    /**
     * Must match the channel id created in createNotificationChannel, or the notification has no
     * channel on API 26 and above.
     */
    private final String channelId = "Custom_Notification";

    /**
     * Posts the "downloading...." notification as soon as the object is built, before execute() is
     * called.
     */
    public VideoDownloadTask(Context context, String videoUrl, String thumbUrl, boolean isVideo) {
        this.context = context;
        this.videoUrl = videoUrl;
        this.isVideo = isVideo;
        this.thumbUrl = thumbUrl;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // API 26 and above require a channel before any notification is posted to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
        }
        notificationBuilder = new NotificationCompat.Builder(context, channelId)

                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.back_tool)).
                        setContentTitle("downloading....").
                        setContentText("")
                .setSound(null)

                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }

        notificationManager.notify(notificationId,

                notificationBuilder.build());
    }



    /**
     * Low importance and a null sound keep the frequent progress updates quiet. Creating a channel
     * whose id already exists updates it and does not add a second one.
     */
    private void createNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel = new NotificationChannel(channelId, "New notification", importance);
            mChannel.setDescription("Device to devie notification");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setSound(null, null);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);

            }
        }

    }


    @Override
    public Void doInBackground(Void... params) {
        startDownload(context, videoUrl, thumbUrl, isVideo);
        return null;
    }

    /**
     * Runs on the main thread after doInBackground has returned, which is when the jobs are
     * queued, not when they finish.
     */
    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Toast.makeText(context, "Downloading Start", Toast.LENGTH_SHORT).show();


    }


    /**
     * Both names come from the clock in milliseconds, so two calls in the same millisecond produce
     * the same name. Directories are created first if missing, and the result of mkdirs is not
     * checked.
     */
    public void startDownload(final Context context, String videoUrl, String thumbUrl, final boolean isVideo) {
        File downloadDirectory = null;
        fileName = "" + System.currentTimeMillis();
        thumbName = "" + System.currentTimeMillis();
        File dirName = null;
        if (isVideo) {
            // The app name is passed as a path below the public storage root, giving
            // <root>/<app_name>/Videos.
            dirName = Environment.getExternalStoragePublicDirectory("" + "/" + context.getResources().getString(com.wang.avi.R.string.app_name) + "/Videos");
            if (!dirName.isDirectory()) {
                dirName.mkdirs();
            }

            File directory = Environment.getExternalStoragePublicDirectory("" + "/" + context.getResources().getString(com.wang.avi.R.string.app_name) + "/Videos/.thumb");
            if (!directory.isDirectory()) {
                directory.mkdirs();
            }
            downloadDirectory = directory;
            // video and thumbnail share the same timestamp
            thumbName = fileName;
            // For a timestamp of 1000 this gives VIDEO_1000.mp4 and /IMG_1000.jpg. The leading
            // slash leaves a double slash in the path built on completion, and File collapses it.
            fileName = "VIDEO_" + fileName + ".mp4";
            thumbName = "/" + "IMG_" + thumbName + ".jpg";

        } else {

            dirName = Environment.getExternalStoragePublicDirectory("" + "/" + context.getResources().getString(com.wang.avi.R.string.app_name) + "/Sound/");
            if (!dirName.isDirectory()) {
                dirName.mkdirs();
            }
            fileName = "MP3_" + fileName + ".mp3";
        }

        // The thumbnail result is ignored. The main download goes ahead, and thumbPath is recorded
        // whether or not the image arrived.
        if (isVideo) {
            PRDownloader.download(thumbUrl, downloadDirectory.getAbsolutePath(), thumbName)
                    .build().start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {

                }

                @Override
                public void onError(Error error) {

                }
            });
        }
        PRDownloader.download(videoUrl, dirName.getAbsolutePath(), fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }


                }).setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Multiplying before dividing keeps integer precision. For currentBytes 250 and
                // totalBytes 1000 this gives 25000/1000 = 25, while dividing first would give 0.
                int per = (int) ((progress.currentBytes * 100) / progress.totalBytes);
                Log.e("per-->>", per + "____");
                notificationBuilder.setProgress(100, per, false);
                notificationBuilder.setContentTitle("Downloading...." + per + " %");
                notification = notificationBuilder.build();
                notificationManager.notify(notificationId, notification);
                Log.e("persantage-->>", progress.currentBytes + "____");
            }
        }).setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {


            }
        }).setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {

                // The paths are rebuilt with the same expressions used to create the directories
                // above, so they point to the files just saved, for example
                // <root>/<app_name>/Videos/VIDEO_1000.mp4.
                String folderfile = "/" + context.getResources().getString(com.wang.avi.R.string.app_name) + "/";
                if (isVideo) {

                    String rootLocation = String.valueOf(Environment.getExternalStoragePublicDirectory(folderfile)) + "/Videos/" + fileName;
                    File file = new File(rootLocation);
                    filePath = String.valueOf(file);

                    String rootLocationThumb = String.valueOf(Environment.getExternalStoragePublicDirectory(folderfile)) + "/Videos/.thumb/" + thumbName;
                    File fileThumb = new File(rootLocationThumb);
                    thumbPath = String.valueOf(fileThumb);

                } else {

                    String rootLocation = String.valueOf(Environment.getExternalStoragePublicDirectory(folderfile)) + "/Sound/" + fileName;
                    File file = new File(rootLocation);
                    filePath = String.valueOf(file);
                }


                // The database insert runs on its own thread so that it stays off the callback's
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isVideo) {
                            VideoRecord videoRecord = new VideoRecord();
                            videoRecord.setVideoShareUrl(filePath);
                            videoRecord.setVideoThumbUrl(thumbPath);
                            AppDatabase.getInstance(context).videoDao().insert(videoRecord);
                        } else {
                            Mp3Record mp3Record = new Mp3Record();
                            mp3Record.setSoundShareUrl(filePath);
                            AppDatabase.getInstance(context).mp3Dao().insert(mp3Record);
                        }

                    }
                }).start();


                File file = new File(String.valueOf(filePath));
                MediaScannerConnection.scanFile(context,

                        new String[]{file.getPath()},
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                // The scan broadcast is sent as well as the scanFile call, so both paths ask for
                // the new file to be indexed.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                scanIntent.setData(contentUri);
                context.sendBroadcast(scanIntent);
                Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();

                notificationManager.cancel(notificationId);

            }

            @Override
            public void onError(Error error) {
                Toast.makeText(context, error.getServerErrorMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }
}

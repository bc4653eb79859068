/*
 * Runs as a foreground service that watches the system clipboard and, when copied text contains
 * vm.tiktok.com/, hands that text to TikTokDownloader to start a download. Each start command
 * looks up the ClipboardManager, swaps in a fresh clipboard listener, posts the foreground
 * notification and returns START_STICKY. On Android O and later, the notification's Stop button
 * broadcasts to NotificationReceiver, and onDestroy removes the listener. The clipboardManager,
 * clipListener and context fields are shared between onStartCommand, the listener callback and
 * onDestroy.
 */
package com.daldelin.instavideodownloder.lite.TikTok.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.download.TikTokDownloader;

import com.daldelin.instavideodownloder.lite.R;
import com.daldelin.instavideodownloder.lite.TikTok.Screen.TikTokScreen;

/**
 * Background Service
 */
public class Clipboard extends Service {
    private static final String TAG = "Clipboard";
    /**
     * Set in onStartCommand, in the same call that sets clipListener, so onDestroy only reads it
     * after it has been set.
     */
    public ClipboardManager clipboardManager;
    /**
     * Set to this service in onCreate so the listener callback can pass it to the downloader.
     */
    Context context;
    String clipText;
    TikTokDownloader videoFetcher;
    /**
     * Current listener, kept so it can be removed before a replacement is added and again in
     * onDestroy.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * Shared by the foreground notification and showNotification, so a post from either replaces
     * what the other showed.
     */
    final int NOTIFICATION_ID = 11;

    public Clipboard() {
    }

    // Shows a notification carrying the given clipboard text
    private void showNotification(String clipText) {
            Intent resultIntent = new Intent(this, TikTokScreen.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon( R.mipmap.ic_launcher)
                    .setContentTitle("Start Launcher")
                    .setContentText(clipText).setAutoCancel(true)
                    .setOngoing(true)
                    .setWhen(System.currentTimeMillis()).setContentIntent(PendingIntent.getService(this, 0, resultIntent, 0))
                    .build();

            // Posting under NOTIFICATION_ID replaces any notification already shown with that id,
            // the foreground one included.
            notificationManager.notify(NOTIFICATION_ID, notification);


    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No listener exists if no start command has run, and then clipboardManager is unset as
        // well.
        if (clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // This runs on every start command, including a sticky restart and a Stop request. Each
        // replaces the previous listener, so one copy starts one download.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {
                // A cleared clipboard has no text.
                if (clipboardManager.getText() == null) {
                    return;
                }
                clipText = clipboardManager.getText().toString();

                // Only the short vm.tiktok.com/ form is matched, and the whole copied text, not
                // just the link, goes to the downloader.
                if(clipText.contains("vm.tiktok.com/")) {
                    videoFetcher = new TikTokDownloader();
                    videoFetcher.startDownload(context, clipText, true);
                }

            }
        };
        clipboardManager.addPrimaryClipChangedListener(clipListener);

        // Runs before the Stop check, so even a Stop request first posts the foreground
        // notification and then removes it.
        startForegroundNotification("VidBooster - On", "Copy Link to Instant Download");

        // A sticky restart delivers a null intent
        String action = intent != null ? intent.getAction() : null;
        // stopSelf is an explicit stop, so the START_STICKY returned below does not bring the
        // service back after it.
        if("Stop".equals(action)) {
            stopForeground(true);
            Log.d(TAG, "stop: ");
            stopSelf();
        }
        return START_STICKY;
    }

    public void startForegroundNotification(String action, String value) {
        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 0, new Intent(this, TikTokScreen.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent = new Intent(this, Service.class);
        intent.setAction("Stop");
        PendingIntent serviceIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pstopNotification;
        // From Android O the Stop button sends an explicit broadcast to NotificationReceiver;
        // below O it sends an implicit broadcast carrying only the action Stop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationBroadcast = new Intent(this, NotificationReceiver.class);
            notificationBroadcast.setAction("Stop");
            pstopNotification = PendingIntent.getBroadcast(getApplicationContext(), 0, notificationBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent notificationIntent = new Intent();
            notificationIntent.setAction("Stop");
            pstopNotification = PendingIntent.getBroadcast(this,0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Notification notification = new NotificationCompat.Builder(this, "channel_id")
                .setSmallIcon(R.drawable.notification_tiktok)
                .setContentTitle(action)
                .setContentText(value)
                .setPriority(Notification.PRIORITY_HIGH)
                .setColor(Color.BLACK)
                .setDefaults(Notification.DEFAULT_ALL)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .addAction(android.R.drawable.ic_media_pause, "Stop",
                        pstopNotification)
                .build();

        // Runs on every call; creating a channel whose id already exists keeps that channel and at
        // most updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel("channel_id", "background_service", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("hello");
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

        // Puts the service in the foreground under NOTIFICATION_ID; a later call replaces the
        // notification shown.
        startForeground(NOTIFICATION_ID, notification);
    }

    private void stopForegroundService() {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is driven only by start commands.
        return null;
    }

}

/*
 * Posts a single reminder notification. Every call uses the same id, so a new one replaces the
 * last. From Android O onward it first registers a low-importance channel and builds on it. A tap
 * opens the given activity class and removes the notification.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the app's reminder notification; a tap opens the given activity.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "reminder";
    /**
     * The fixed id means only one reminder is ever visible at a time.
     */
    private static final int NOTIFICATION_ID = 1;

    public static void showNotification(String title, String text, int icon, Context context, Class<?> activityClass) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The title doubles as the channel name, so users see it in the system's notification
            // settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, activityClass);
        // NEW_TASK lets a non-activity context start the activity. CLEAR_TOP reuses a running
        // instance and finishes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent per target and
        // refreshes it on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

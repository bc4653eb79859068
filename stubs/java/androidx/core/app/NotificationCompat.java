// Stand-in for androidx.core's NotificationCompat.Builder, under the member names the app calls;
// hands on to the framework's Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            this(context, null);
        }

        public Builder(Context context, String channelId) {
            builder = channelId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        /** Small icon. */
        public Builder g(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** Title. */
        public Builder c(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        /** Cancel on tap. */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Ongoing. */
        public Builder e(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        /** Time shown. */
        public Builder b(long when) {
            builder.setWhen(when);
            return this;
        }

        /** Accent colour. */
        public Builder b(int color) {
            builder.setColor(color);
            return this;
        }

        /** Priority. */
        public Builder f(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** Default sound, light and vibration flags. */
        public Builder c(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        /** Tap action. */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder a(PendingIntent intent, boolean highPriority) {
            builder.setFullScreenIntent(intent, highPriority);
            return this;
        }

        public Builder a(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        /** Builds the notification. */
        public Notification a() {
            return builder.build();
        }
    }
}

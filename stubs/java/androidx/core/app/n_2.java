// Stand-in for NotificationCompat under its short name; n_2.e_2 is its Builder.
package androidx.core.app;

import android.content.Context;

public class n_2 {

    public static class e_2 extends NotificationCompat.Builder {

        public e_2(Context context) {
            super(context);
        }

        public e_2(Context context, String channelId) {
            super(context, channelId);
        }
    }
}

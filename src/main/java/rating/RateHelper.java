/*
 * Counts launches in the private "rate_helper" preferences and opens the rate screen on every
 * fifth one. Once the rate_popup_show setting reads "rate_us", it does nothing more, not even
 * counting.
 */
package rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AppPrefs;
import com.daldelin.instavideodownloder.lite.Screen_VidBooster.RateUsActivity_VidBooster;

/**
 * Asks for a rating every few launches, until the user has rated the app with five stars (the
 * rate screen then stores "rate_us").
 */
public class RateHelper {
    static final int LAUNCHES_BETWEEN_PROMPTS = 5;

    public static void onLaunch(Activity activity) {
        // The check comes before the count, so launches after a five-star rating are not recorded.
        if ("rate_us".equals(AppPrefs.getRatePopupShow())) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("rate_helper", Context.MODE_PRIVATE);
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putInt("launches", launches).commit();
        // Launches 5, 10 and 15 open the screen; launches 1 to 4 and 6 to 9 do not.
        if (launches % LAUNCHES_BETWEEN_PROMPTS == 0) {
            showRateDialog(activity);
        }
    }

    public static void showRateDialog(Activity activity) {
        activity.startActivity(new Intent(activity, RateUsActivity_VidBooster.class));
    }
}

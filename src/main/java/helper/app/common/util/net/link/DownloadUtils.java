/*
 * Holds stateless static helpers: collecting links from text, checking for a connected network,
 * and working out the folder where downloads are saved.
 */
package helper.app.common.util.net.link;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.daldelin.instavideodownloder.lite.R;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Link and download helpers shared by the screens.
 */
public class DownloadUtils {
    private static final Pattern URL = Pattern.compile("https?://[^\\s]+", Pattern.CASE_INSENSITIVE);

    /** Every http or https link in the text, in order. */
    public static ArrayList<String> extractUrls(String text) {
        // Text without a link gives an empty list, never null.
        ArrayList<String> urls = new ArrayList<>();
        Matcher matcher = URL.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and this method then
        // returns false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The save folder: the "path" setting, or the pref_appname folder under external storage, as
     * the settings screen shows it.
     */
    public static File getSaveFolder(Context context) {
        String appName = context.getString(R.string.pref_appname);
        // The preferences file is named after the pref_appname string, and "DEFAULT" marks that no
        // custom path is set.
        String path = context.getSharedPreferences(appName, Context.MODE_PRIVATE).getString("path", "DEFAULT");
        if (path.equals("DEFAULT")) {
            return new File(Environment.getExternalStorageDirectory(), appName);
        }
        // Any other value is used as the path as it stands. The folder is not created here.
        return new File(path);
    }
}

/*
 * Base activity for runtime permission requests. askPermissions stores the callback and answers at
 * once with onGranted when every permission is already held; otherwise it asks the system.
 * onRequestPermissionsResult then reports exactly one outcome to that stored callback. A second
 * ask before the answer replaces the first callback.
 */
package permission.helper.base.activity;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that asks for runtime permissions and reports the answer to a callback.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_CODE = 4242;
    /**
     * Only the latest callback is kept, and the result handler reports to it.
     */
    private PermissionCallback callback;

    public void askPermissions(String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        if (hasPermissions(this, permissions)) {
            callback.onGranted();
        } else {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, such as a subclass's own requests, are left alone here.
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        boolean permanentlyDenied = false;
        // An empty result array, which comes back when the request is interrupted, counts as
        // denied. The loop then does not run, so the outcome is onDenied.
        boolean denied = grantResults.length == 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // A denied permission whose rationale may no longer be shown counts as permanent.
                // Take two permissions both denied, the first with rationale true and the second
                // with false: the result is onPermanentlyDenied, because a permanent denial
                // outranks a plain one.
                permanentlyDenied |= !shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (!denied) {
            callback.onGranted();
        } else if (permanentlyDenied) {
            callback.onPermanentlyDenied();
        } else {
            callback.onDenied();
        }
    }
}

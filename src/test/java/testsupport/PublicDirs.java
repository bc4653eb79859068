/*
 * Shadows Environment.getExternalStoragePublicDirectory so the folder is the given type joined
 * under Environment.getExternalStorageDirectory.
 */
package testsupport;

import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Public folders under external storage as Android builds them (new File(root, type)); Robolectric's
 * own resolves the app's "/VidBooster/..." to the machine's root folder. Set for all tests in
 * robolectric.properties.
 */
@Implements(Environment.class)
public class PublicDirs extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        // A leading slash stays inside the root: type /VidBooster/Videos gives
        // <root>/VidBooster/Videos, the folder the tests list.
        return new File(Environment.getExternalStorageDirectory(), type);
    }
}

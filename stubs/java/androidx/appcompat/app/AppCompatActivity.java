// Stand-in for AppCompat's AppCompatActivity: the framework Activity with its own action bar, since
// real AppCompat would need its resources merged, which Debian's aapt can't do here.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.MenuItem;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        // Builds a new wrapper on every call, while AppCompat hands back the same ActionBar.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }

    /** The framework's fragment manager stands for the support one. */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    /** The action bar's up button lands here, as with AppCompat. */
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return onSupportNavigateUp();
        }
        return super.onOptionsItemSelected(item);
    }
}

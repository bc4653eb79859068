// Stand-in for the support library's fragment manager; hands on to the framework's FragmentManager.
package fragments.support.app;

import android.app.FragmentManager;

public class FragmentsManager {
    private final FragmentManager manager;

    public FragmentsManager(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentManager getFragmentManager() {
        return manager;
    }
}

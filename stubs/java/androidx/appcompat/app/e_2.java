// Stand-in for AppCompatActivity under its short name: x() is the action bar, o() the fragment manager.
package androidx.appcompat.app;

import fragments.support.app.FragmentsManager;

public class e_2 extends AppCompatActivity {

    public ActionBar x() {
        return getSupportActionBar();
    }

    public FragmentsManager o() {
        return new FragmentsManager(getFragmentManager());
    }
}

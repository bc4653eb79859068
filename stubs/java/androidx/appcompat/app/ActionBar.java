// Stand-in for AppCompat's ActionBar, with the members the app calls; hands on to the framework's
// action bar.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

/**
 * Concrete and wrapping the framework bar; AppCompat's ActionBar is an abstract class.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void setBackgroundDrawable(Drawable background) {
        bar.setBackgroundDrawable(background);
    }
}

// Stand-in for AppCompat's ActionBar, under the member names the app calls; hands on to the
// framework's action bar.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the up arrow. */
    public void d(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** Shows the home icon. */
    public void f(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    /** Makes the home button clickable. */
    public void j(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** Sets the bar's background. */
    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }
}

// Stand-in for Crashlytics Answers (short name b_2), the event recorder; a plain stand-in that only logs events.
package com.crashlytics.android.e;

import android.util.Log;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 y() {
        return INSTANCE;
    }

    public void a(n_2 event) {
        Log.d("Answers", event.toString());
    }
}

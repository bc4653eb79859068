// Shared part of the Facebook Audience Network ad stand-ins; a plain stand-in: with no ad network, every load is a no-fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd<L> implements Ad {
    private L listener;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /** Reports a no-fill error, later on the main looper, to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                reportError(listener, AdError.NO_FILL);
            }
        });
    }

    void dropListener() {
        listener = null;
    }

    abstract void reportError(L listener, AdError error);
}

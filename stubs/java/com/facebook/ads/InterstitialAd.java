// Stand-in for Facebook Audience Network's InterstitialAd; a plain stand-in: loads end in a no-fill error, so it is never loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    void reportError(InterstitialAdListener listener, AdError error) {
        listener.onError(this, error);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Never true here; the real one is true after onAdLoaded.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
        dropListener();
    }
}

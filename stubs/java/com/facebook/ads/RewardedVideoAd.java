// Stand-in for Facebook Audience Network's RewardedVideoAd; a plain stand-in: loads end in a no-fill error, so it is never loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends NoFillAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
    }

    @Override
    void reportError(RewardedVideoAdListener listener, AdError error) {
        listener.onError(this, error);
    }

    public void destroy() {
        dropListener();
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
}

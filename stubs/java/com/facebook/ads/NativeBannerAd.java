// Stand-in for Facebook Audience Network's NativeBannerAd; a plain stand-in: loads end in a no-fill error, so there is never anything to show.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NoFillAd<NativeAdListener> {
    public NativeBannerAd(Context context, String placementId) {
    }

    @Override
    void reportError(NativeAdListener listener, AdError error) {
        listener.onError(this, error);
    }

    public void destroy() {
        dropListener();
    }

    public void unregisterView() {
    }

    /**
     * Registers nothing, so no clicks or impressions are ever reported, unlike the real ad.
     */
    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}

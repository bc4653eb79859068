// Stand-in for Google Mobile Ads' interstitial ad; a plain stand-in, no ad network, so it is never loaded.
package com.google.android.gms.ads;

/**
 * Only isLoaded exists; the real class also has loadAd and show.
 */
public class InterstitialAd {
    /** Whether the ad is loaded and ready to show. */
    public boolean isLoaded() {
        return false;
    }
}

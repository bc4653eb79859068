// Stand-in for Google Mobile Ads' interstitial ad (short name i_2); a plain stand-in, no ad network, so it is never loaded.
package com.google.android.gms.ads;

public class i_2 {
    /** Whether the ad is loaded and ready to show. */
    public boolean e() {
        return false;
    }
}

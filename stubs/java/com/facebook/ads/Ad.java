// Stand-in for Facebook Audience Network's Ad (what every ad callback names); a plain stand-in, no ad network.
package com.facebook.ads;

/**
 * Empty, unlike Audience Network's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}

// Stand-in for Facebook Audience Network's AdError; a plain stand-in, no ad network.
package com.facebook.ads;

/**
 * Has no error code, unlike Audience Network's AdError.
 */
public class AdError {
    static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}

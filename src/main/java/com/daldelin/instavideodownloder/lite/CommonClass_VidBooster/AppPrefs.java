/*
 * Wraps a SharedPreferences. Instance methods read and write boolean flags on the wrapped object.
 * The static helpers store string values in the preferences of the instance that
 * Application_VidBooster holds, so they work only after that application's onCreate has run. Every
 * write uses commit, which blocks until the value is stored.
 */
package com.daldelin.instavideodownloder.lite.CommonClass_VidBooster;

import android.content.SharedPreferences;

/**
 * Stored settings of the app: flags such as "Auto", whether ads show, and the ad placement ids.
 * The static getters read the application's shared instance. Flags read as the strings "true" or
 * "false", and "true" when unset.
 */
public class AppPrefs {
    private final SharedPreferences preferences;

    AppPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously, so the value is on disk when this returns.
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        // An unset key reads false here, unlike the string flags, which default to "true".
        return preferences.getBoolean(key, false);
    }

    private static SharedPreferences shared() {
        // Before Application_VidBooster.onCreate has run, getSharedInstance returns null, and this
        // line throws NullPointerException.
        return Application_VidBooster.getSharedInstance().getPrefs().preferences;
    }

    private static String get(String key, String defaultValue) {
        return shared().getString(key, defaultValue);
    }

    private static void set(String key, String value) {
        shared().edit().putString(key, value).commit();
    }

    public static String getFbAdsShow() {
        // AdManager.loadNativeAd compares this value with "true", so any other stored string stops
        // the native banners.
        return get("fb_ads_show", "true");
    }

    public static String getFirstTime() {
        return get("first_time", "true");
    }

    public static String getTiktokNativeBanner() {
        return get("tiktok_native_banner", "");
    }

    public static String getTiktokFull() {
        return get("tiktok_full", "");
    }

    public static String getTiktokVideoWatch() {
        return get("tiktok_video_watch", "");
    }

    public static String getPhotosNativeBanner() {
        return get("photos_native_banner", "");
    }

    public static String getInstaNativeBanner() {
        return get("insta_native_banner", "");
    }

    public static String getInstaFull() {
        return get("insta_full", "");
    }

    public static void setSaveExtension(String extension) {
        set("save_extension", extension);
    }

    public static String getRatePopupShow() {
        return get("rate_popup_show", "");
    }

    public static void setRatePopupShow(String value) {
        set("rate_popup_show", value);
    }
}

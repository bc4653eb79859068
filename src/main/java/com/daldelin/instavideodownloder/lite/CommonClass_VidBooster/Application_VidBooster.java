/*
 * Creates, in onCreate, the static reference and the single AppPrefs over the private "app_prefs"
 * file, before any activity starts. AppPrefs' static helpers reach the preferences through
 * getSharedInstance.
 */
package com.daldelin.instavideodownloder.lite.CommonClass_VidBooster;

import android.app.Application;

/**
 * The manifest's application. It holds the one AppPrefs that the screens and the service share.
 */
public class Application_VidBooster extends Application {
    private static Application_VidBooster sharedInstance;
    private AppPrefs prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedInstance = this;
        // Set here and never replaced, so every caller of getPrefs shares this one wrapper.
        prefs = new AppPrefs(getSharedPreferences("app_prefs", MODE_PRIVATE));
    }

    public static Application_VidBooster getSharedInstance() {
        return sharedInstance;
    }

    public AppPrefs getPrefs() {
        return prefs;
    }
}

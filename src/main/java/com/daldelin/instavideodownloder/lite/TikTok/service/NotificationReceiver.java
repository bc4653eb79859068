/*
 * Handles the Stop broadcast from the foreground notification's button: it sets the Auto
 * preference to false, stops the Clipboard service and, when TikTokScreen has a callback handler,
 * sends it a message with what set to 200.
 */
package com.daldelin.instavideodownloder.lite.TikTok.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.Application_VidBooster;
import com.daldelin.instavideodownloder.lite.TikTok.Screen.TikTokScreen;

public class NotificationReceiver extends BroadcastReceiver {

    String stopAction = "Stop";
    String autoAction = "Auto";


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (stopAction.equals(action)) {
            Application_VidBooster.getSharedInstance().getPrefs().putBoolean(autoAction, false);
            context.stopService(new Intent(context, Clipboard.class));
            // The handler is a static field that may be null when no TikTokScreen has set it, and
            // then no message is sent.
            if(TikTokScreen.callbackHandler != null) {
                // Any exception from sending is printed and dropped, so the receiver still returns
                // normally.
                try {
                    Message msg = new Message();
                    msg.what = 200;
                    TikTokScreen.callbackHandler.sendMessage(msg);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}

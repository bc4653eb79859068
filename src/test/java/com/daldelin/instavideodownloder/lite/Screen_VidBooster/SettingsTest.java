/*
 * Drives the settings screen and its SettingsFragment: it checks the default save path summary,
 * picks a new folder through a directory chooser result, turns off both notification switches and
 * follows the share, help, privacy and contact rows. click taps a preference row in the fragment's
 * list by key and returns the intent the tap started, which is how each row's target is read.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;

import com.daldelin.instavideodownloder.lite.R;

import java.io.File;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.SettingsFragment;

/** The settings screen: save folder, switches, share, help, privacy and contact. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingsScreen_VidBooster screen;
    private SettingsFragment fragment;

    @Test
    public void settingsStoreTheFolderAndSwitchesAndOpenTheirPages() {
        screen = Robolectric.buildActivity(SettingsScreen_VidBooster.class).setup().get();
        // Idling the main looper lets the fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The settings fragment fills android.R.id.content.
        fragment = (SettingsFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
        String appName = screen.getString(R.string.pref_appname);
        SharedPreferences prefs = screen.getSharedPreferences(appName, 0);
        // The default summary is the app folder under external storage, with a trailing separator.
        assertEquals(new File(Environment.getExternalStorageDirectory(), appName) + File.separator, summary("path"));

        Intent chooser = click("path");
        assertEquals(DirectoryChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertNotNull(chooser.getParcelableExtra("config"));
        String chosen = new File(Environment.getExternalStorageDirectory(), "Chosen").getPath();
        // The chooser answers with result code 1 and a selected_dir extra; the screen stores that
        // path as given, with no trailing separator, and shows it as the summary.
        shadowOf(screen).receiveResult(chooser, 1, new Intent().putExtra("selected_dir", chosen));
        assertEquals(chosen, prefs.getString("path", null));
        assertEquals(chosen, summary("path"));

        // Both switches start on, so one tap turns each off; the default true in getBoolean makes
        // a missing key fail.
        for (int key : new int[]{R.string.pref_notification, R.string.pref_hidenotification}) {
            click(screen.getString(key));
            assertFalse(prefs.getBoolean(screen.getString(key), true));
        }

        // Share is wrapped in a chooser, and the inner intent is a send.
        Intent share = click("sharethisapp").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(GuideScreen_VidBooster.class.getName(), click("helpapp").getComponent().getClassName());
        Intent privacy = click("privacy");
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(screen.getString(R.string.privacyurl), privacy.getDataString());
        // Contact builds a mailto URI with an empty subject.
        assertEquals("mailto:" + screen.getString(R.string.emailid) + "?subject=", click("contactme").getDataString());
    }

    private String summary(String key) {
        return fragment.findPreference(key).getSummary().toString();
    }

    /** Taps the setting's row as the user does; returns the screen started by the tap, if any. */
    private Intent click(String key) {
        // Rows are found by key in the list adapter, not by position, so reordering the settings
        // does not break the taps.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        // A key with no row fails the test and names the key.
        throw new AssertionError(key);
    }
}

/*
 * Settings screen that stores the user's choices in a private SharedPreferences file named by the
 * pref_appname string. onCreate inflates the preference XML, shows the current save folder and
 * attaches a listener to each entry. The two switches copy their boolean into that file. The
 * folder entry opens a directory chooser, and the choice returns through onActivityResult under
 * request code 198. The remaining entries open a share sheet, the guide screen, a browser or a
 * mail app.
 */
package app.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.daldelin.instavideodownloder.lite.R;
import com.daldelin.instavideodownloder.lite.Screen_VidBooster.GuideScreen_VidBooster;

import java.io.File;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

public class SettingsFragment extends PreferenceFragment {
    Preference shareAppPreference;
    Preference privacyPreference;
    Preference contactPreference;
    Preference pathPreference;
    Preference helpPreference;
    private String savePath;
    /**
     * Links the directory chooser launch to its result in onActivityResult.
     */
    int requestCode = 198;

    /**
     * Handles only the chooser request. A cancel, or any result other than a selected folder,
     * leaves the stored path and the summary unchanged. The choice is saved under the key "path",
     * the same key onCreate reads, and commit writes it to disk before the method returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {
                SharedPreferences prefs = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("path", data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
                editor.commit();
                pathPreference.setSummary(data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR));
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference);
        shareAppPreference = findPreference("sharethisapp");
        pathPreference = findPreference("path");
        contactPreference = findPreference("contactme");
        helpPreference = findPreference("helpapp");
        privacyPreference = findPreference("privacy");
        SharedPreferences pref = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        String newFolder = getResources().getString(R.string.pref_appname);
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        // "DEFAULT" marks that no folder was chosen. In that case the summary shows the storage
        // root, the pref_appname folder and a trailing separator, for example /sdcard/App/ for
        // root /sdcard and name App. That default is only displayed and is never written back.
        String storedPath = pref.getString("path", "DEFAULT");
        if (!(storedPath.equals("DEFAULT")))
            savePath = pref.getString("path", "DEFAULT");
        else
            savePath = extStorageDirectory + File.separator + newFolder + File.separator;
        pathPreference.setSummary(savePath);
        // The switch keys come from string resources, so the XML keys and the stored keys stay the
        // same string.
        final SwitchPreference notificationPreference = (SwitchPreference) findPreference(getResources().getString(R.string.pref_notification));
        final SwitchPreference hideNotificationPreference = (SwitchPreference) findPreference(getResources().getString(R.string.pref_hidenotification));
        // Returning true lets the switch accept the change. The switch saves its own state to the
        // default shared preferences, so this listener also copies the value into the app-named
        // file that the rest of the screen reads.
        notificationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // SwitchPreference passes a Boolean, which is unboxed here.
                boolean val = (boolean) newValue;
                SharedPreferences prefs = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(getResources().getString(R.string.pref_notification), val);
                editor.commit();
                return (true);
            }
        });
        hideNotificationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean val = (boolean) newValue;
                SharedPreferences prefs = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(getResources().getString(R.string.pref_hidenotification), val);
                editor.commit();
                return (true);
            }
        });
        pathPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), DirectoryChooserActivity.class);
                // The chooser offers to create a folder named pref_appname, lets the user rename
                // it, and accepts read-only folders.
                final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                        .newDirectoryName(getResources().getString(R.string.pref_appname))
                        .allowReadOnlyDirectory(true)
                        .allowNewDirectoryNameModification(true)
                        .build();
                intent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, config);
                startActivityForResult(intent, requestCode);
                return true;
            }
        });
        shareAppPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text ends with a store link built from this app's package name.
                String shareMessage = "Download all video from instagram_vidbooster, facebook and whatsapp faster. Download this application, it is very easy to use.\n";
                shareMessage = shareMessage + " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + " \n";
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "" + getResources().getString(com.wang.avi.R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "Share via"));

                return true;
            }
        });
        helpPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getActivity(), GuideScreen_VidBooster.class));
                return true;
            }
        });
        privacyPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Without a browser, ActivityNotFoundException is swallowed and the click still
                // counts as handled.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacyurl))));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });
        contactPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Any failure to open a mail app is ignored.
                try {
                    final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:" + getResources().getString(R.string.emailid) + "?subject="));
                    startActivity(emailIntent);
                } catch (Exception ex) {

                }
                return true;
            }
        });

    }


}

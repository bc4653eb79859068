/*
 * Shows app.main.SettingsFragment in the activity's content area through the platform fragment
 * manager. The title is taken from the optional "title" extra.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.main.SettingsFragment;

/**
 * Hosts the settings fragment.
 */
public class SettingsScreen_VidBooster extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        // Added only on a fresh start. After recreation, the fragment manager restores the
        // existing fragment, so a second copy is not stacked on top.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}

/*
 * Shows the guide_text string in a scroll view built in code. The title comes from the "title"
 * extra, or falls back to "How to use".
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldelin.instavideodownloder.lite.R;

/**
 * How to use the app.
 */
public class GuideScreen_VidBooster extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "How to use");
        TextView guide = new TextView(this);
        // Padding is given in raw pixels, so it looks smaller on denser screens.
        guide.setPadding(32, 32, 32, 32);
        guide.setText(R.string.guide_text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(guide);
        setContentView(scrollView);
    }
}

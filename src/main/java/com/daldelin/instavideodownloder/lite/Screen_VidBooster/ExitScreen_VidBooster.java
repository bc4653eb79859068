/*
 * Builds a three-part screen in code: a question, an Exit button and a Cancel button, with no
 * layout file. The title is taken from an optional "title" extra.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks whether to leave the app: Exit closes the whole task, Cancel goes back.
 */
public class ExitScreen_VidBooster extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the activity keeps its default label.
        if (getIntent().hasExtra("title")) {
            setTitle(getIntent().getStringExtra("title"));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView question = new TextView(this);
        question.setText("Do you want to exit?");
        layout.addView(question);
        Button exit = new Button(this);
        exit.setText("Exit");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the task
                // with the same affinity, which closes the app's screens.
                finishAffinity();
            }
        });
        layout.addView(exit);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only this screen, so the user returns to the screen that opened it.
                finish();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
    }
}

/*
 * Shows a star rating screen. A user-chosen rating of 1 to 4 switches to a feedback panel whose
 * button opens an email draft, preferring a client whose package ends in ".gm" or whose class name
 * contains "gmail". A rating of 5 stores "rate_us" in the rate-popup preference, opens this
 * package's store listing and then leaves the screen.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AppPrefs;
import com.daldelin.instavideodownloder.lite.R;

import java.util.List;

public class RateUsActivity_VidBooster extends AppCompatActivity {
    RatingBar ratingBar;
    LinearLayout feedbackRatingLayout, giveRatingLayout;
    TextView feedbackRatingText, thankText;
    ImageView foundImage, backPhoto;
    Button giveFeedbackButton;
    /**
     * The last rating seen, truncated to a whole number of stars.
     */
    int selectedRating = 0;

    /**
     * Builds a plain-text ACTION_SEND intent with the address from R.string.emailid, subject
     * "Feedback" and an empty body, and lists every activity that can handle it. Because the loop
     * never breaks, the last matching client wins. If no client matches, the intent stays implicit
     * and the system picks the handler.
     */
    public void sendFeedbackEmail() {

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"" + getResources().getString(R.string.emailid)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        ResolveInfo best = null;
        final List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        startActivity(emailIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us_vidblast);
        ratingBar = findViewById(R.id.ratingBar);
        feedbackRatingLayout = findViewById(R.id.Feedback_Rating);
        giveRatingLayout = findViewById(R.id.Give_Rating);
        feedbackRatingText = findViewById(R.id.Feedback_Rating_rate);
        foundImage = findViewById(R.id.img_found);
        giveFeedbackButton = findViewById(R.id.btn_Give_Feedback);
        backPhoto = findViewById(R.id.back_photo_list);
        thankText = findViewById(R.id.txtThank);

        // Joins two HTML font spans with a space, the thank-you text in the first colour and the
        // second string in black, and renders them with Html.fromHtml.
        String text = "<font color='#ED364A'>" + getResources().getString(R.string.thank_tv) + "</font> ";
        String text2 = "<font color='#000000'>" + getResources().getString(R.string.for_) + "</font>";
        thankText.setText(Html.fromHtml(text + text2));

        // The back image behaves like the system back action.
        backPhoto.setOnClickListener(view -> onBackPressed());

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // The float rating is cast to an int, so 3.5 becomes 3.
                selectedRating = (int) bar.getRating();

                // A rating of 0 does nothing. Ratings 1 to 4 differ only in the order of two
                // setter calls, and each returns early unless the user made the change, so setting
                // the bar from code never switches panels.
                if (selectedRating >= 1) {
                    if (selectedRating < 2) {
                        if (!fromUser) return;
                        giveRatingLayout.setVisibility(View.GONE);
                        feedbackRatingLayout.setVisibility(View.VISIBLE);
                        feedbackRatingText.setText(String.valueOf(selectedRating));
                        foundImage.setImageResource(R.drawable.stard);
                        // A new listener replaces the old one on each rating change; every version
                        // does the same thing.
                        giveFeedbackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendFeedbackEmail();
                            }
                        });
                    } else if (selectedRating < 3) {
                        if (!fromUser) return;
                        giveRatingLayout.setVisibility(View.GONE);
                        feedbackRatingLayout.setVisibility(View.VISIBLE);
                        foundImage.setImageResource(R.drawable.stard);
                        feedbackRatingText.setText(String.valueOf(selectedRating));
                        giveFeedbackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendFeedbackEmail();
                            }
                        });
                    } else if (selectedRating < 4) {
                        if (!fromUser) return;
                        giveRatingLayout.setVisibility(View.GONE);
                        feedbackRatingLayout.setVisibility(View.VISIBLE);
                        foundImage.setImageResource(R.drawable.stard);
                        feedbackRatingText.setText(String.valueOf(selectedRating));
                        giveFeedbackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                sendFeedbackEmail();
                            }
                        });
                    } else if (selectedRating < 5) {
                        if (!fromUser) return;
                        giveRatingLayout.setVisibility(View.GONE);
                        feedbackRatingLayout.setVisibility(View.VISIBLE);
                        foundImage.setImageResource(R.drawable.stard);
                        feedbackRatingText.setText(String.valueOf(selectedRating));
                        giveFeedbackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                sendFeedbackEmail();
                            }
                        });
                    } else if (selectedRating == 5) {

                        // Unlike the lower ratings, this branch has no fromUser check. The
                        // preference is stored before the store page opens, and onBackPressed then
                        // closes this screen.
                        AppPrefs.setRatePopupShow("rate_us");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        onBackPressed();

                    }
                }
            }
        });

    }
}

/*
 * Checks the rate prompt that RateHelper.onLaunch starts on some launches, and the rate screen's
 * answers to a rating. The first test counts launches until the prompt appears, rates five stars
 * on the screen that intent opens, then launches twice as many times again to show the prompt does
 * not return. The second rates three stars and expects the feedback panel and a mail intent.
 * userRates acts as a touch so the screen's listener sees a change made by the user.
 */
package com.daldelin.instavideodownloder.lite.Screen_VidBooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daldelin.instavideodownloder.lite.CommonClass_VidBooster.AppPrefs;
import com.daldelin.instavideodownloder.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rating.RateHelper;

/** The rate prompt every few launches, and the rate screen's answers to 3 and 5 stars. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @Test
    public void promptsEveryFewLaunchesUntilRatedWithFiveStars() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        int launches = 0;
        Intent prompt = null;
        // Capped at 20 launches, so a prompt that never comes fails the test instead of looping
        // forever.
        while (prompt == null && launches < 20) {
            RateHelper.onLaunch(launcher);
            launches++;
            prompt = shadowOf(launcher).getNextStartedActivity();
        }
        // The very first launch must not prompt.
        assertTrue(launches > 1);
        assertEquals(RateUsActivity_VidBooster.class.getName(), prompt.getComponent().getClassName());

        RateUsActivity_VidBooster rate = Robolectric.buildActivity(RateUsActivity_VidBooster.class, prompt).setup().get();
        userRates(rate, 5);
        // Five stars record rate_us in AppPrefs, and the loop below relies on that value to keep
        // the prompt away.
        assertEquals("rate_us", AppPrefs.getRatePopupShow());
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Five stars also open the store page for this package and finish the screen.
        assertEquals("https://play.google.com/store/apps/details?id=" + rate.getPackageName(), store.getDataString());
        assertTrue(rate.isFinishing());

        // Twice the count that produced the first prompt, so a repeating prompt would have had
        // room to show again.
        for (int i = 0; i < 2 * launches; i++) {
            RateHelper.onLaunch(launcher);
        }
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void threeStarsAskForFeedbackByMail() {
        RateUsActivity_VidBooster rate = Robolectric.buildActivity(RateUsActivity_VidBooster.class).setup().get();
        userRates(rate, 3);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.Feedback_Rating).getVisibility());
        assertEquals(View.GONE, rate.findViewById(R.id.Give_Rating).getVisibility());
        // The feedback panel repeats the rating as a whole number.
        assertEquals("3", ((TextView) rate.findViewById(R.id.Feedback_Rating_rate)).getText().toString());
        rate.findViewById(R.id.btn_Give_Feedback).performClick();
        Intent mail = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(rate.getString(R.string.emailid), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** As a touch: the rating changes and the listener hears fromUser=true. */
    private static void userRates(RateUsActivity_VidBooster rate, int stars) {
        RatingBar bar = rate.findViewById(R.id.ratingBar);
        RatingBar.OnRatingBarChangeListener listener = bar.getOnRatingBarChangeListener();
        // The listener is detached while the rating is set, so setRating's own callback, with
        // fromUser false, never reaches the screen; it is then called once by hand with fromUser
        // true.
        bar.setOnRatingBarChangeListener(null);
        bar.setRating(stars);
        bar.setOnRatingBarChangeListener(listener);
        listener.onRatingChanged(bar, stars, true);
    }
}

/*
 * Checks the rate offer shown when a locked friends row is tapped after exactly one unlock. Five
 * stars open the store, lower ratings open a web page, and what happens on return depends on the
 * time spent away. offer must run first in each test: it signs in, loads the lists and opens the
 * dialog. comeBackAfter then fakes the time away by advancing the clock between pause and resume
 * of that same activity.
 */
package com.zenmetix.whoviewedmyprofile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ListView;

import com.zenmetix.whoviewedmyprofile.facebook.FriendsFragment;
import com.zenmetix.whoviewedmyprofile.facebook.MainActivity;
import com.zenmetix.whoviewedmyprofile.facebook.ProfileEntry;
import com.zenmetix.whoviewedmyprofile.facebook.R;
import com.zenmetix.whoviewedmyprofile.util.IconFont;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class RateOfferTest extends AppRun {

    /**
     * Kept so comeBackAfter pauses and resumes the same activity that offer opened.
     */
    private ActivityController<MainActivity> main;

    /** After exactly one unlock a locked row offers the rate dialog; returns the chosen button. */
    private Button offer(int button) {
        signIn();
        main = openMain();
        waitForLists();
        // One counted unlock is what makes the reward offer eligible.
        PrefUtil.getInstance().incrementUnlockedCount();
        ListView list = list(main.get(), FriendsFragment.class);
        // Position 5 holds the sixth friend, still locked because no group has been unlocked, so
        // the tap shows the offer instead of a profile.
        list.performItemClick(null, 5, 5);
        Dialog rate = ShadowDialog.getLatestDialog();
        Button five = rate.findViewById(R.id.rate5);
        // The star buttons use the shared icon typeface instance itself, not an equal copy.
        assertSame(IconFont.getInstance().getTypeface(), five.getTypeface());
        return rate.findViewById(button);
    }

    private void comeBackAfter(int seconds) {
        main.pause();
        // Robolectric's clock moves only when advanced, so on resume the activity sees exactly the
        // given seconds elapsed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        main.resume();
    }

    @Test
    public void fiveStarsOpenTheStoreAndAReturnAfterFiveSecondsUnlocksAllFriends() {
        offer(R.id.rate5).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        // A return after five seconds counts as a rating: every first viewer is revealed, and both
        // the offer and the rate dialog are hidden from then on.
        comeBackAfter(5);
        for (ProfileEntry friend : loader.getFirstViewers()) {
            assertTrue(friend.isRevealed());
        }
        assertTrue(PrefUtil.getInstance().isSpecialOfferHidden());
        assertTrue(PrefUtil.getInstance().isRateDialogHidden());
        assertTrue(events().contains("special_rate_5_ok"));
    }

    @Test
    public void lowerRatingsOpenTheWebsiteAndAQuickReturnUnlocksNothing() {
        offer(R.id.rate2).performClick();
        assertEquals("http://www.ratingpage.example/rate.html", shadowOf(app).getNextStartedActivity().getDataString());
        // A return after four seconds from the web page leaves the first friend locked and keeps
        // the offer available.
        comeBackAfter(4);
        assertFalse(loader.getFirstViewers().get(0).isRevealed());
        assertFalse(PrefUtil.getInstance().isSpecialOfferHidden());
        assertTrue(events().contains("special_rate_2_fail"));
    }

    @Test
    public void closeHidesTheOffer() {
        // Close hides the offer for good and dismisses the dialog without starting anything.
        offer(R.id.close).performClick();
        assertTrue(PrefUtil.getInstance().isSpecialOfferHidden());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

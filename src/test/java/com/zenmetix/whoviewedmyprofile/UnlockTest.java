/*
 * Taps row 3 of the MutualsFragment list and lets the rewarded video, whose callbacks run at once,
 * play through. It then checks that the progress dialog has closed, the reward events were logged
 * and one unlock was counted. Only frequent viewers with unlock index 3 to 10 are revealed, and
 * the same row of the first-viewers list stays hidden. It ends by caching another video with no
 * row tapped and checking that the count stays the same.
 */
package com.zenmetix.whoviewedmyprofile;

import static org.junit.Assert.*;

import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.zenmetix.whoviewedmyprofile.facebook.MainActivity;
import com.zenmetix.whoviewedmyprofile.facebook.MutualsFragment;
import com.zenmetix.whoviewedmyprofile.facebook.ProfileEntry;
import com.zenmetix.whoviewedmyprofile.facebook.R;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

public class UnlockTest extends AppRun {

    @Test
    public void aWatchedVideoUnlocksTheRowsGroupInThatList() {
        signIn();
        MainActivity main = openMain().get();
        ListView list = list(main, MutualsFragment.class);
        waitForLists();

        list.performItemClick(null, 3, 3);
        // Runs the work posted to the main thread, so the click, the video and its callbacks have
        // all finished before the asserts run.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog was shown and has since closed, so the flow got past the video.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(events().containsAll(Arrays.asList("action_unlock", "ad_reward_open", "ad_reward_complete", "ad_reward_close")));
        assertEquals(1, PrefUtil.getInstance().getUnlockedCount());
        for (ProfileEntry acquaintance : loader.getFrequentViewers()) {
            int index = acquaintance.getUnlockIndex();
            // A row is revealed exactly when its index is in the range 3 to 10, a group of eight;
            // for example, index 3 and index 10 are revealed, while index 2 and index 11 stay
            // hidden.
            assertEquals(3 <= index && index <= 10, acquaintance.isRevealed());
        }
        // Unlocks apply to one list only: the same position in the first-viewers list stays
        // hidden.
        assertFalse(loader.getFirstViewers().get(3).isRevealed());
        assertEquals(loader.getFrequentViewers().get(3).getDisplayName(),
                ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.name)).getText().toString());

        // the next video, cached with no row tapped, is not shown
        Appodeal.cache(main, Appodeal.REWARDED_VIDEO);
        // In this stub, cache() fires onRewardedVideoLoaded at once, so a load on its own must
        // neither show the video nor grant a reward.
        assertEquals(1, PrefUtil.getInstance().getUnlockedCount());
    }
}

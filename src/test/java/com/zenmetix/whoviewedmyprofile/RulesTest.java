/*
 * Unit-level checks of the rules behind the lists. They cover banner slots in ViewerListAdapter,
 * the mapping from unlock index to lock group, per-prefix lock flags in PrefUtil, when the loader
 * locks its list, when the reward offer and tab limit trigger, and HttpClient.fetchBody. Each
 * preference test first sets its own key prefix, so flags written under other prefixes or by other
 * tests do not affect its checks.
 */
package com.zenmetix.whoviewedmyprofile;

import static com.zenmetix.whoviewedmyprofile.util.PrefUtil.LockGroup.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.zenmetix.whoviewedmyprofile.facebook.ProfileEntry;
import com.zenmetix.whoviewedmyprofile.facebook.R;
import com.zenmetix.whoviewedmyprofile.facebook.ViewerListAdapter;
import com.zenmetix.whoviewedmyprofile.util.HttpClient;
import com.zenmetix.whoviewedmyprofile.util.LockUtil;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class RulesTest extends AppRun {
    /**
     * Built but not started; it only supplies a context and resources.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final PrefUtil prefs = PrefUtil.getInstance();

    /**
     * Builds count entries with ids "1" to count, names "Viewer n" and an unlock index equal to
     * the id.
     */
    private static List<ProfileEntry> viewers(int count) {
        List<ProfileEntry> viewers = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ProfileEntry viewer = new ProfileEntry("" + i, "Viewer " + i);
            viewer.setUnlockIndex(i);
            viewers.add(viewer);
        }
        return viewers;
    }

    @Test
    public void bannerSlotsAndGetViewer() {
        List<ProfileEntry> viewers = viewers(25);
        ViewerListAdapter adapter = new ViewerListAdapter(activity, viewers);
        // 25 viewers get two banners, at positions 10 and 21, giving 27 rows.
        assertEquals(27, adapter.getCount());
        // Banner slots and positions past the end return null instead of a viewer.
        assertNull(adapter.getViewer(10));
        assertNull(adapter.getViewer(21));
        assertNull(adapter.getViewer(27));
        assertSame(viewers.get(9), adapter.getViewer(9));
        // After the banner at 10, position p maps to viewer p - 1, and after the one at 21 to p -
        // 2, so 26 maps to viewer 24.
        assertSame(viewers.get(10), adapter.getViewer(11));
        assertSame(viewers.get(24), adapter.getViewer(26));
        viewers.subList(10, 25).clear();
        adapter.notifyDataSetChanged();
        // With ten viewers left the count is 11: a banner slot still follows the tenth viewer.
        assertEquals(11, adapter.getCount());
    }

    @Test
    public void lockGroupsAndLockKeysPerPrefix() {
        // Pairs of unlock index and expected group number; the groups cover 1 to 2, 3 to 10, 11 to
        // 25, 26 to 50, 51 to 100 and 101 to 200.
        int[][] groupOf = {{1, 1}, {2, 1}, {3, 2}, {10, 2}, {11, 3}, {25, 3}, {26, 4}, {50, 4},
                {51, 5}, {100, 5}, {101, 6}, {150, 6}, {151, 7}, {200, 7}};
        for (int[] ordinal : groupOf) {
            // Group number n is the enum constant at ordinal n - 1.
            assertEquals(PrefUtil.LockGroup.values()[ordinal[1] - 1], LockUtil.lockGroupFor(ordinal[0]));
        }
        // Indexes outside 1 to 200 have no group.
        assertNull(LockUtil.lockGroupFor(0));
        assertNull(LockUtil.lockGroupFor(201));

        prefs.setKeyPrefix("a");
        // Unlocking mutuals for one group leaves the other groups locked, as well as that group's
        // friend and stranger flags.
        prefs.unlockMutuals(GROUP_2);
        assertFalse(prefs.isMutualLocked(GROUP_2));
        assertTrue(prefs.isMutualLocked(GROUP_3));
        assertTrue(prefs.isFriendLocked(GROUP_2));
        assertTrue(prefs.isStrangerLocked(GROUP_2));
        // A null group counts as unlocked for strangers.
        assertFalse(prefs.isStrangerLocked(null));
        // unlockAll clears the friend flags but leaves the stranger ones locked, as GROUP_7 shows.
        prefs.unlockAll();
        assertFalse(prefs.isFriendLocked(GROUP_7));
        assertTrue(prefs.isStrangerLocked(GROUP_7));
        // Flags are stored per prefix, so under "b" everything checked is locked again.
        prefs.setKeyPrefix("b");
        assertTrue(prefs.isMutualLocked(GROUP_2));
        assertTrue(prefs.isFriendLocked(GROUP_7));
    }

    @Test
    public void listsLockFromSixViewersAndShowUnlockedGroups() {
        // The loader gets this activity before locking; the locked name compared below comes from
        // its resources.
        loader.setActivity(activity);
        prefs.setKeyPrefix("c");
        loader.getFirstViewers().addAll(viewers(5));
        // With only five viewers nothing is locked, so the first entry stays revealed.
        loader.lockFirstViewers();
        assertTrue(loader.getFirstViewers().get(0).isRevealed());
        // Adds the sixth viewer (id 6, unlock index 6), which makes the list long enough to lock.
        loader.getFirstViewers().addAll(viewers(6).subList(5, 6));
        prefs.unlockFriends(GROUP_2);
        loader.lockFirstViewers();
        ProfileEntry first = loader.getFirstViewers().get(0), third = loader.getFirstViewers().get(2);
        // Viewer 1 is in the still-locked GROUP_1 and shows the locked text, while viewer 3 is in
        // the unlocked GROUP_2 and keeps its own name.
        assertFalse(first.isRevealed());
        assertEquals(activity.getString(R.string.list_watch_video_to_unlock), first.getName());
        assertTrue(third.isRevealed());
        assertEquals("Viewer 3", third.getName());
    }

    @Test
    public void rewardOfferAfterExactlyOneUnlockAndTabLimitAtExactlyThree() {
        prefs.setKeyPrefix("d");
        // Under a new prefix no unlock has been counted, so there is no reward yet.
        assertFalse(LockUtil.isRewardEligible());
        prefs.incrementUnlockedCount();
        // Exactly one unlock, with neither the rate dialog nor the special offer hidden, makes it
        // eligible; either hidden flag on its own blocks it.
        assertTrue(LockUtil.isRewardEligible());
        prefs.setRateDialogHidden(true);
        assertFalse(LockUtil.isRewardEligible());
        prefs.setRateDialogHidden(false);
        prefs.setSpecialOfferHidden(true);
        assertFalse(LockUtil.isRewardEligible());
        prefs.setSpecialOfferHidden(false);
        prefs.incrementUnlockedCount();
        // A second unlock ends eligibility, so the count must be exactly one.
        assertFalse(LockUtil.isRewardEligible());

        // The limit holds only at a count of exactly three; at four it is false again.
        for (int count = 1; count <= 4; count++) {
            prefs.incrementTabSwitchCount();
            assertEquals(count == 3, LockUtil.isTabLimitReached());
        }
    }

    @Test
    public void fetchBodyGivesNullUnlessTheAnswerIs200() {
        HttpUrl friendsPage = HttpUrl.parse(app.getString(R.string.fbf_url));
        // A path the server does not answer with 200 gives null, while the fbf_url page itself
        // returns a body.
        assertNull(HttpClient.getInstance().fetchBody(friendsPage.resolve("/nothing").toString()));
        assertNotNull(HttpClient.getInstance().fetchBody(friendsPage.toString()));
    }
}

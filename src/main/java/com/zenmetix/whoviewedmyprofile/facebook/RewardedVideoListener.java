/*
 * Receives rewarded-video callbacks from the ad SDK and turns a finished video into an unlock for
 * one list. The caller sets the lock group and the fragment before an ad plays. When the video
 * finishes, grantReward updates the counters in PrefUtil, clears the stored lock for that group on
 * the fragment's list, and refreshes the list. Closing the ad drops the fragment, so later load or
 * fail callbacks reach no fragment until setFragment is called again.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.app.Activity;

import com.appodeal.ads.RewardedVideoCallbacks;
import com.zenmetix.whoviewedmyprofile.util.AnalyticsUtil;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;
import com.zenmetix.whoviewedmyprofile.util.ProfileViewerLoader;

public class RewardedVideoListener implements RewardedVideoCallbacks {

    Activity activity;
    /**
     * Group that grantReward passes to the PrefUtil unlock call, which appends it to a preference
     * key; it is set before the ad is shown.
     */
    PrefUtil.LockGroup lockGroup;
    ProfileListFragment fragment;

    public RewardedVideoListener(Activity activity) {
        this.activity = activity;
    }

    public void setLockGroup(PrefUtil.LockGroup lockGroup) {
        this.lockGroup = lockGroup;
    }

    public void setFragment(ProfileListFragment fragment) {
        this.fragment = fragment;
    }

    public void grantReward()
    {
        PrefUtil.getInstance().incrementUnlockedCount();
        PrefUtil.getInstance().resetTabSwitchCount();
        AnalyticsUtil.logEvent(activity,"ad_reward_complete");
        if(fragment != null) {
            // Dispatches on the string that each fragment's constructor stores, such as
            // "StrangersFragment". Any other name still gets the counter updates and the refresh,
            // but no unlock.
            switch (fragment.getName()) {
                case "FriendsFragment":
                    PrefUtil.getInstance().unlockFriends(lockGroup);
                    ProfileViewerLoader.getInstance().lockFirstViewers();
                    break;

                case "MutualsFragment":
                    PrefUtil.getInstance().unlockMutuals(lockGroup);
                    ProfileViewerLoader.getInstance().lockFrequentViewers();
                    break;

                case "StrangersFragment":
                    PrefUtil.getInstance().unlockStrangers(lockGroup);
                    ProfileViewerLoader.getInstance().lockOtherViewers();
                    break;

                default:
                    break;

            }
            // Runs after the unlock write, and PrefUtil commits synchronously, so the list is
            // redrawn with the new lock state.
            fragment.refreshList();
        }
    }

    @Override
    public void onRewardedVideoLoaded(boolean isPrecache) {
        if (fragment != null) {
            // A load that arrives while no fragment is attached is ignored.
            fragment.onRewardedVideoLoaded();
        }

    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        if (fragment != null) {
            fragment.dismissProgressDialog();
            // The failure event is logged only when a fragment is attached.
            AnalyticsUtil.logEvent(activity,"ad_reward_fail");
        }
    }

    @Override
    public void onRewardedVideoShown() {
        AnalyticsUtil.logEvent(activity,"ad_reward_open");
    }

    @Override
    public void onRewardedVideoFinished(double amount, String name) {
        // The reward comes from finishing the video, not from closing it; the SDK's amount and
        // name are ignored.
        grantReward();
    }

    @Override
    public void onRewardedVideoClosed(boolean isFinished) {
        AnalyticsUtil.logEvent(activity,"ad_reward_close");
        // The next video loaded must not reach this fragment until a row is tapped again.
        fragment = null;
    }
}

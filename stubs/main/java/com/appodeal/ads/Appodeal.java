// Stand-in for the Appodeal SDK (not served here): nothing is fetched, ads "load" at once and show placeholders.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Ad types are bit flags; BANNER_VIEW is a banner shown in the view set by setBannerViewId.
 * Callbacks run on the calling thread, before the method that caused them returns.
 */
public final class Appodeal {

    public static final int NONE = 0;
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;
    public static final int MREC = 256;

    /**
     * This starts at NONE, so no type is auto-cached until setAutoCache turns it on; in the
     * Appodeal SDK, auto-cache is on by default.
     */
    private static int autoCacheTypes;
    private static int loadedTypes;
    private static int bannerViewId;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    /** Types with auto-cache on are loaded at once. */
    public static void initialize(Activity activity, String appKey, int types) {
        load(types & autoCacheTypes);
    }

    /** The consent flag is accepted but changes nothing here. */
    public static void initialize(Activity activity, String appKey, int types, boolean consent) {
        initialize(activity, appKey, types);
    }

    public static void setAutoCache(int types, boolean autoCache) {
        if (autoCache) {
            autoCacheTypes |= types;
        } else {
            autoCacheTypes &= ~types;
        }
    }

    public static void cache(Activity activity, int types) {
        load(types);
    }

    public static boolean isLoaded(int types) {
        return types != NONE && (loadedTypes & types) == types;
    }

    /**
     * Shows a loaded interstitial or rewarded video by running its callbacks, the banner
     * placeholder or the MREC. Anything not loaded returns false and does nothing.
     */
    public static boolean show(Activity activity, int type) {
        if (type == BANNER_VIEW) {
            return showBanner(activity);
        }
        if (type == MREC) {
            // the MrecView shows its placeholder by itself
            return true;
        }
        if ((type != INTERSTITIAL && type != REWARDED_VIDEO) || !isLoaded(type)) {
            return false;
        }
        // The loaded flag is cleared before the callbacks run. Auto-cached types are marked loaded
        // again at once right after, whereas the SDK fetches the next ad in the background.
        loadedTypes &= ~type;

        if (type == INTERSTITIAL) {
            if (interstitialCallbacks != null) {
                interstitialCallbacks.onInterstitialShown();
                interstitialCallbacks.onInterstitialClosed();
            }
        } else if (rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoShown();
            // In this stub the reward is always 1.0 named "unlock"; the SDK passes the reward
            // configured for the app.
            rewardedVideoCallbacks.onRewardedVideoFinished(1.0, "unlock");
            rewardedVideoCallbacks.onRewardedVideoClosed(true);
        }

        load(type & autoCacheTypes);
        return true;
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static MrecView getMrecView(Activity activity) {
        return new MrecView(activity);
    }

    /** Nothing is paused here, so there is nothing to resume. */
    public static void onResume(Activity activity, int types) {
    }

    public static void destroy(int types) {
        loadedTypes &= ~types;
    }

    /** No network is ever contacted, so there is nothing to disable. */
    public static void disableNetwork(Context context, String network) {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    /** Marks the types loaded first, then tells the callbacks. */
    private static void load(int types) {
        loadedTypes |= types;
        if ((types & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialLoaded(false);
        }
        if ((types & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoLoaded(false);
        }
    }

    /** Replaces the children of the banner view with a grey "Ad" label. */
    private static boolean showBanner(Activity activity) {
        View container = activity.findViewById(bannerViewId);
        if (!(container instanceof ViewGroup)) {
            return false;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        label.setGravity(Gravity.CENTER);
        label.setMinHeight((int) (50 * density));

        ViewGroup banner = (ViewGroup) container;
        banner.removeAllViews();
        banner.addView(label, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return true;
    }
}

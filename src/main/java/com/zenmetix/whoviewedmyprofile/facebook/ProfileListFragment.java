/*
 * Base for the three viewer tabs: it fills a ListView from its own list, reacts to taps and runs
 * the unlock flow through rewarded video. A tap on a revealed entry opens a dialog with the
 * picture, an MREC ad and a button that opens the profile in the Facebook app or a browser. A tap
 * on a locked entry shows either the rate dialog or a rewarded video, first tagging the shared
 * RewardedVideoListener with the lock group and this fragment. setupListView must run before taps
 * or updates have any effect, since it creates the adapter and fetches the listener.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.MrecView;
import com.crashlytics.android.Crashlytics;
import com.zenmetix.whoviewedmyprofile.util.AnalyticsUtil;
import com.zenmetix.whoviewedmyprofile.util.GlideHelper;
import com.zenmetix.whoviewedmyprofile.util.LockUtil;
import com.zenmetix.whoviewedmyprofile.util.RateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the viewer list fragments
 */

public class ProfileListFragment extends Fragment {
    /**
     * The adapter wraps this same list object, so setProfiles changes it in place instead of
     * replacing it.
     */
    List<ProfileEntry> profiles = new ArrayList<ProfileEntry>();

    ViewerListAdapter adapter;

    private ProgressDialog progressDialog;
    /**
     * Fetched from MainActivity in setupListView; while it is null showRewardAd does nothing.
     */
    private RewardedVideoListener rewardListener;

    protected String name;

    void setupListView(View view) {
        // Assumes the host is MainActivity; in any other activity the cast throws.
        rewardListener =
                ((MainActivity)getActivity()).getRewardedVideoListener();

        ListView listView = (ListView) view.findViewById(R.id.list);
        adapter = new ViewerListAdapter(getActivity(), profiles);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            onProfileClicked(position);
        });
    }

    void onProfileClicked(int position) {
        ProfileEntry entry = adapter.getViewer(position);
        // A null entry for the position means the tap is ignored.
        if(entry == null) {
            return;
        }

        if (entry.isRevealed()) {
            AnalyticsUtil.logEvent(getActivity(), "action_facebook_dialog");
            showProfileDialog(entry);
        }
        else {
            AnalyticsUtil.logEvent(getActivity(), "action_unlock");
            unlockProfile(entry.getUnlockIndex());
        }
    }

    void unlockProfile(int index) {
        // When LockUtil reports eligibility the rate dialog is shown instead of a video.
        if(LockUtil.isRewardEligible()) {
            RateDialog.showRateDialog(getActivity());
        }
        else {
            showRewardAd(index);
        }
    }

    void showRewardAd(int index) {
        if(rewardListener != null) {
            // The listener is shared by all tabs, so the group and the fragment to act on are set
            // just before the video is shown.
            rewardListener.setLockGroup(LockUtil.lockGroupFor(index));
            rewardListener.setFragment(this);
            showRewardedVideo();
        }
    }

    void showRewardedVideo() {
        // When no video is ready, a blocking dialog appears and one is requested;
        // onRewardedVideoLoaded later closes the dialog and calls this again, which then finds it
        // loaded.
        if(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.show(getActivity(), Appodeal.REWARDED_VIDEO);
        }
        else {
            showProgressDialog();
            cacheRewardedVideo();
        }
    }

    protected void cacheRewardedVideo() {
        // Skips the request when a video is already ready.
        if(!Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.cache(getActivity(), Appodeal.REWARDED_VIDEO);
        }
    }

    void onRewardedVideoLoaded() {
        dismissProgressDialog();
        showRewardedVideo();
    }

    void showProfileDialog(ProfileEntry profile) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile);
        dialog.setCancelable(true);
        dialog.setTitle("");

        ImageView image = (ImageView) dialog.findViewById(R.id.image);
        TextView name = (TextView) dialog.findViewById(R.id.name);
        Button profileBtn = (Button) dialog.findViewById(R.id.goto_profile);
        Button closeBtn = (Button) dialog.findViewById(R.id.close_profile);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.layout_mrec);
        // The MREC view is made visible and placed in the dialog's container before Appodeal.show
        // is asked to display an MREC.
        MrecView mrecView = Appodeal.getMrecView(getActivity());
        mrecView.setVisibility(View.VISIBLE);
        container.addView(mrecView);

        Appodeal.show(getActivity(), Appodeal.MREC);

        GlideHelper.with(this)
                .loadString(profile.getPictureUrl())
                .fitCenter()
                .into(image);
        name.setText(profile.getName());

        profileBtn.setOnClickListener(v -> {
            dialog.dismiss();
            AnalyticsUtil.logEvent(getActivity(), "action_facebook_profile");
            openFacebookProfile(profile.getId());
        });

        closeBtn.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    void openFacebookProfile(String profileId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildProfileUrl(profileId)));
            // NEW_TASK lets the Facebook app or browser open as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivity().startActivity(intent);
        }
        catch (ActivityNotFoundException anfe) {
            // A missing handler is reported to Crashlytics and logged as an event; the user sees
            // no message.
            Crashlytics.logException(anfe);

            // couldn't even launch the app
            AnalyticsUtil.logEvent(getActivity(), "error_goto_profile");
        }
    }

    String buildProfileUrl(String profileId) {

        String DEFAULT_FB_URL = "https://facebook.com/" + profileId;

        try {
            // get the version of the FB app
            int versionCode = getActivity().getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0).versionCode;

            return "fb://profile/" + profileId;
        }
        catch (Exception e) {
            // nope, fallback to browser
            return DEFAULT_FB_URL;
        }
    }

    /**
     * Copies entries into this fragment's own list, so later changes to the loader's list object
     * do not reach it; an empty input clears the tab.
     */
    public void setProfiles(ArrayList<ProfileEntry> entries) {
        profiles.clear();

        for(int i = 0; i < entries.size(); i++) {
            ProfileEntry entry = entries.get(i);
            profiles.add(entry);
        }

        notifyDataChanged();
    }

    public void refreshList() {
        // Redraws the rows without changing the list, for entries whose own fields changed.
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        // A detached fragment skips the update; the adapter is checked too because setProfiles can
        // run before onCreateView has created it.
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void showProgressDialog() {
        // Not cancelable: it only closes through dismissProgressDialog, reached from
        // onRewardedVideoLoaded.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.progress_dialog_video_loading_text));

        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    public String getName() {
        return name;
    }
}

/*
 * Shows the "other viewers" list from ProfileViewerLoader with the shared list setup of
 * ProfileListFragment.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmetix.whoviewedmyprofile.util.ProfileViewerLoader;

///////////////////////////////////////////////////////////////////////////
//  StrangersFragment
//
///////////////////////////////////////////////////////////////////////////
public class StrangersFragment extends ProfileListFragment {

    public StrangersFragment() {
        // This string must match the case label in RewardedVideoListener.grantReward, or rewards
        // on this tab unlock nothing.
        this.name = "StrangersFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_strangers, container, false);
        setupListView(rootView);

        // With an empty list, setProfiles is skipped and the list stays as setupListView left it.
        if(!ProfileViewerLoader.getInstance().getOtherViewers().isEmpty()) {
            setProfiles(ProfileViewerLoader.getInstance().getOtherViewers());
        }

        return rootView;
    }
}

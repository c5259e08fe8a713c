/*
 * Mutuals tab: shows the shared loader's frequent-viewers list through the list and unlock
 * handling of ProfileListFragment, filling itself at creation when the loader already has data and
 * otherwise waiting for MainActivity.updateFragments.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmetix.whoviewedmyprofile.util.ProfileViewerLoader;

public class MutualsFragment extends ProfileListFragment {

    public MutualsFragment() {
        name = "MutualsFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_mutuals, container, false);

        setupListView(rootView);

        if(!ProfileViewerLoader.getInstance().getFrequentViewers().isEmpty()) {
            setProfiles(ProfileViewerLoader.getInstance().getFrequentViewers());
        }

        return rootView;
    }
}

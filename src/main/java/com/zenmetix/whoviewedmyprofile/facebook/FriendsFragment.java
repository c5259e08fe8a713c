/*
 * Friends tab: shows the shared loader's first-viewers list, using the list, tap and unlock
 * handling inherited from ProfileListFragment, and sets the name that getName returns.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmetix.whoviewedmyprofile.util.ProfileViewerLoader;

public class FriendsFragment extends ProfileListFragment {

    public FriendsFragment() {
        name = "FriendsFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_friends, container, false);

        setupListView(rootView);

        // On a first start the loader is still empty, so the list stays blank until
        // MainActivity.updateFragments pushes the first viewers after a refresh.
        if(!ProfileViewerLoader.getInstance().getFirstViewers().isEmpty()) {
            setProfiles(ProfileViewerLoader.getInstance().getFirstViewers());
        }

        return rootView;
    }
}

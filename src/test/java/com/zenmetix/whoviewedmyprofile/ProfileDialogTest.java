/*
 * Opens the profile dialog from unlocked friends rows and checks its name and ad view. Its profile
 * button opens the web profile, or the Facebook app's profile URI once that app's package is
 * installed. Its close button dismisses it.
 */
package com.zenmetix.whoviewedmyprofile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.appodeal.ads.MrecView;
import com.zenmetix.whoviewedmyprofile.facebook.FriendsFragment;
import com.zenmetix.whoviewedmyprofile.facebook.MainActivity;
import com.zenmetix.whoviewedmyprofile.facebook.R;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileDialogTest extends AppRun {

    @Test
    public void tappingAnUnlockedRowShowsTheProfileDialog() {
        signIn();
        MainActivity main = openMain().get();
        waitForLists();
        // GROUP_1 is unlocked after the lists loaded, so lockFirstViewers runs again to apply the
        // change to the entries.
        PrefUtil.getInstance().unlockFriends(PrefUtil.LockGroup.GROUP_1);
        loader.lockFirstViewers();
        ListView list = list(main, FriendsFragment.class);
        String id = facebook.getFriendIds().get(1);

        // Position 1 is before the first banner slot, so it holds the friend at index 1, whose
        // unlock index 2 lies in GROUP_1.
        list.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(facebook.getName(id), ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        // The dialog's layout_mrec container holds the ad view as its first child.
        assertTrue(((ViewGroup) dialog.findViewById(R.id.layout_mrec)).getChildAt(0) instanceof MrecView);
        dialog.findViewById(R.id.goto_profile).performClick();
        assertFalse(dialog.isShowing());
        // Without the app's package installed, the button dismisses the dialog and opens the https
        // profile page for the user id.
        assertEquals("https://facebook.com/" + id, shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebookApp);
        list.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.goto_profile).performClick();
        assertEquals("fb://profile/" + id, shadowOf(app).getNextStartedActivity().getDataString());

        // Position 0 has unlock index 1, also in GROUP_1, so it opens the dialog too.
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.close_profile).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

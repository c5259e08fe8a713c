/*
 * Checks MainActivity's header and tabs for a signed-in user, and that lock flags in preferences
 * are stored under keys starting with the profile id. Without a profile, the activity waits for
 * the SDK's profile-changed broadcast and only then sends the user to login.
 */
package com.zenmetix.whoviewedmyprofile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;

import com.facebook.FacebookSdk;
import com.zenmetix.whoviewedmyprofile.facebook.LoginActivity;
import com.zenmetix.whoviewedmyprofile.facebook.MainActivity;
import com.zenmetix.whoviewedmyprofile.facebook.R;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppRun {

    @Test
    public void showsTheProfileAndThreeTabsAndKeysPreferencesByProfile() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String me = facebook.getMeId();
        // The title is the profile name from the server with two leading spaces.
        assertEquals("  " + facebook.getName(me), main.getSupportActionBar().getTitle());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The logo is not set during setup, so it is polled for until it appears.
        waitFor(() -> toolbar.getLogo() != null);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Friends", tabs.getTabAt(0).getText());
        assertEquals("Acquaintances", tabs.getTabAt(1).getText());
        assertEquals("Strangers", tabs.getTabAt(2).getText());

        PrefUtil.getInstance().unlockFriends(PrefUtil.LockGroup.GROUP_1);
        // The default of true makes this fail when the key is missing, so it proves the unlock
        // wrote exactly the profile id, the fixed text and the group name joined together.
        assertFalse(app.getSharedPreferences(app.getString(R.string.preference_file_key), 0)
                .getBoolean(me + "_is_friend_list_lockedGROUP_1", true));
    }

    @Test
    public void withoutAProfileItWaitsOnTheTrackerThenLogsOut() {
        // No signIn here, so there is no profile, and setup alone starts no other activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Sent synchronously, so the receiver runs before the next line; with the profile still
        // null, the activity then opens the login screen.
        LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext())
                .sendBroadcastSync(new Intent("com.facebook.sdk.ACTION_CURRENT_PROFILE_CHANGED"));
        assertEquals(LoginActivity.class.getName(), started());
    }
}

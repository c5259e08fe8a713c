/*
 * Checks that the logout menu item empties all three lists of the shared loader, clears the SDK
 * token and opens LoginActivity.
 */
package com.zenmetix.whoviewedmyprofile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.AccessToken;
import com.zenmetix.whoviewedmyprofile.facebook.LoginActivity;
import com.zenmetix.whoviewedmyprofile.facebook.MainActivity;
import com.zenmetix.whoviewedmyprofile.facebook.R;

import org.junit.Test;

public class LogoutTest extends AppRun {

    @Test
    public void logoutClearsTheListsAndOpensTheLoginScreen() {
        signIn();
        MainActivity main = openMain().get();
        // Waiting for the lists first ensures the emptiness checks below are caused by logout, not
        // by lists that never loaded.
        waitForLists();
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertTrue(loader.getFirstViewers().isEmpty());
        assertTrue(loader.getFrequentViewers().isEmpty());
        assertTrue(loader.getOtherViewers().isEmpty());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(LoginActivity.class.getName(), started());
    }
}

/*
 * Compares what a refresh puts into the loader's three lists with the FacebookServer's data. Also
 * covers how a refresh copes with a cookie that has no value, a server that is down and a missing
 * session cookie. Every case goes through signIn and openMain, so the refresh that runs is the
 * automatic one after consent.
 */
package com.zenmetix.whoviewedmyprofile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;

import com.facebook.AccessToken;
import com.zenmetix.whoviewedmyprofile.facebook.LoginActivity;
import com.zenmetix.whoviewedmyprofile.facebook.MainActivity;
import com.zenmetix.whoviewedmyprofile.facebook.ProfileEntry;
import com.zenmetix.whoviewedmyprofile.facebook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

public class RefreshTest extends AppRun {

    @Test
    public void refreshFillsFriendsAcquaintancesAndStrangers() {
        signIn();
        MainActivity main = openMain().get();
        waitForLists();
        String locked = app.getString(R.string.list_watch_video_to_unlock);
        List<ProfileEntry> friends = loader.getFirstViewers();
        // Friends keep the server's order and are numbered from 1 for the lock groups; every one
        // starts locked.
        assertEquals(200, friends.size());
        for (int i = 0; i < friends.size(); i++) {
            ProfileEntry friend = friends.get(i);
            assertEquals(facebook.getFriendIds().get(i), friend.getId());
            assertEquals(facebook.getName(friend.getId()), friend.getDisplayName());
            assertEquals(i + 1, friend.getUnlockIndex());
            assertEquals(locked, friend.getName());
        }
        int lastMutualCount = 0;
        for (ProfileEntry acquaintance : loader.getFrequentViewers()) {
            // Field 3 of a suggested entry is never "0" for frequent viewers and always "0" for
            // other viewers, which is how the two lists split.
            assertNotEquals("0", suggested(acquaintance.getId())[3]);
            // Frequent viewers come in ascending order of mutual count.
            assertTrue(lastMutualCount <= acquaintance.getMutualCount());
            lastMutualCount = acquaintance.getMutualCount();
            assertEquals(locked, acquaintance.getName());
        }
        for (ProfileEntry stranger : loader.getOtherViewers()) {
            assertEquals("0", suggested(stranger.getId())[3]);
            assertEquals(locked, stranger.getName());
        }
        // The two lists together hold as many entries as the server suggested.
        assertEquals(facebook.getSuggested().size(),
                loader.getFrequentViewers().size() + loader.getOtherViewers().size());

        shadowOf(main).clickMenuItem(R.id.action_refresh);
        // The manual refresh logs wv_updated a second time; the friends list is replaced rather
        // than added to, so it stays at 200.
        waitFor(() -> Collections.frequency(events(), "wv_updated") == 2);
        assertEquals(200, loader.getFirstViewers().size());
        assertTrue(events().contains("action_refresh"));
    }

    /**
     * Linear search on field 1, the id; fails with the id as the message if the server has no such
     * person.
     */
    private String[] suggested(String id) {
        for (String[] person : facebook.getSuggested()) {
            if (person[1].equals(id)) {
                return person;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void aStoredCookieWithoutAValueIsSkipped() {
        signIn();
        // A cookie with no value is stored next to the session cookie, and the refresh still loads
        // all 200 friends.
        CookieManager.getInstance().setCookie(app.getString(R.string.fbf_url), "nameless");
        openMain();
        waitForLists();
        assertEquals(200, loader.getFirstViewers().size());
    }

    @Test
    public void standInDownGivesAnErrorToast() throws Exception {
        // Stopped before openMain, so the automatic refresh cannot connect and has to take its
        // error path.
        facebook.stop();
        signIn();
        openMain();
        waitFor(() -> app.getString(R.string.toast_error_getting_data).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(events().contains("wv_error"));
    }

    @Test
    public void loggedOutPageLogsOut() {
        signIn();
        // Without the session cookie, the refresh ends in a logout instead of loaded lists.
        CookieManager.getInstance().removeAllCookies(null);
        openMain();
        // peek rather than get, so that started() below can still take the same intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started());
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(events().contains("wv_logout"));
    }
}

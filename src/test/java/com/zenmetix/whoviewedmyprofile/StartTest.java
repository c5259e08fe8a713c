/*
 * Checks that a single Start.open() leaves the app ready: the login screen with its button, and
 * the preference counters at one launch and no tab switches. It also checks that the font and the
 * random-string and HTTP singletons work.
 */
package com.zenmetix.whoviewedmyprofile;

import static org.junit.Assert.*;

import android.app.Activity;

import com.zenmetix.whoviewedmyprofile.facebook.LoginActivity;
import com.zenmetix.whoviewedmyprofile.facebook.R;
import com.zenmetix.whoviewedmyprofile.util.HttpClient;
import com.zenmetix.whoviewedmyprofile.util.IconFont;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;
import com.zenmetix.whoviewedmyprofile.util.RandomUtil;

import org.junit.Test;

public class StartTest extends AppRun {

    @Test
    public void startSetsUpTheAppAndOpensTheLoginScreen() throws Exception {
        Activity screen = Start.open();
        assertTrue(screen instanceof LoginActivity);
        assertNotNull(screen.findViewById(R.id.login_button));
        // The count is exactly 1 because this test started the app only once.
        assertEquals(1, PrefUtil.getInstance().getLaunchCount());
        assertEquals(0, PrefUtil.getInstance().getTabSwitchCount());
        assertNotNull(IconFont.getInstance().getTypeface());
        // Five characters are drawn from a two-letter alphabet, so letters must repeat; only the
        // length is checked.
        assertEquals(5, RandomUtil.getInstance().randomString(5, "ab").length());
        assertTrue(HttpClient.getInstance().fetchBody(app.getString(R.string.fbf_url)).contains("Log in"));
    }
}

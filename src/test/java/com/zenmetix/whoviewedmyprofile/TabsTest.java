/*
 * Signs in, opens the main screen and switches tabs. The recorded analytics events and PrefUtil
 * then show that each switch is counted and that the third switch shows one interstitial and
 * resets the count to zero.
 */
package com.zenmetix.whoviewedmyprofile;

import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;

import com.zenmetix.whoviewedmyprofile.facebook.R;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class TabsTest extends AppRun {

    @Test
    public void everySwitchIsCountedAndTheThirdShowsAnInterstitial() {
        signIn();
        TabLayout tabs = openMain().get().findViewById(R.id.tabs);
        waitForLists();
        // The interstitial count is taken as a baseline, because ads may already have been shown
        // while the screen opened; the later asserts compare against it.
        int shown = Collections.frequency(events(), "ad_inter_show");
        // Selecting tab 1 and then tab 2 makes two switches, one short of the three that show an
        // interstitial.
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        assertEquals(2, PrefUtil.getInstance().getTabSwitchCount());
        assertEquals(shown, Collections.frequency(events(), "ad_inter_show"));
        tabs.getTabAt(0).select();
        assertEquals(shown + 1, Collections.frequency(events(), "ad_inter_show"));
        assertEquals(0, PrefUtil.getInstance().getTabSwitchCount());
        // Each selection logs a tab_select_ event named after its list.
        assertTrue(events().containsAll(Arrays.asList("tab_select_acquaintances", "tab_select_strangers", "tab_select_friends")));
    }
}

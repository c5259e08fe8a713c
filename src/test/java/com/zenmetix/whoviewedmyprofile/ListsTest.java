/*
 * Checks the friends list after a refresh: the row count including banners, and what a banner slot
 * and a locked row display.
 */
package com.zenmetix.whoviewedmyprofile;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmetix.whoviewedmyprofile.facebook.FriendsFragment;
import com.zenmetix.whoviewedmyprofile.facebook.R;

import org.junit.Test;

public class ListsTest extends AppRun {

    @Test
    public void rowsShowNumberAndNameWithABannerEveryEleventhRow() {
        signIn();
        ListView list = list(openMain().get(), FriendsFragment.class);
        waitForLists();
        ListAdapter rows = list.getAdapter();
        // 200 friends plus one banner per ten rows gives 220 rows.
        assertEquals(200 + 200 / 10, rows.getCount());
        // Position 10 is the first banner slot: positions 0 to 9 hold viewers and the eleventh row
        // is a banner.
        View banner = rows.getView(10, null, list);
        assertNotNull(banner.findViewById(R.id.ad_view_banner));
        View row = rows.getView(11, null, list);
        // Position 11 holds the eleventh friend, shown as number 11, and its name is the locked
        // text because no group has been unlocked.
        assertEquals("11", ((TextView) row.findViewById(R.id.row_num)).getText().toString());
        assertEquals(app.getString(R.string.list_watch_video_to_unlock),
                ((TextView) row.findViewById(R.id.name)).getText().toString());
    }
}

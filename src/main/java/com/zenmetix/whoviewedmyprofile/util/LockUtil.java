/*
 * Static rules built on the PrefUtil counters, plus a way to sort viewers.
 */
package com.zenmetix.whoviewedmyprofile.util;

import com.zenmetix.whoviewedmyprofile.facebook.ProfileEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LockUtil {

	public static boolean isRewardEligible() {
        // True only when exactly one unlock has been recorded and neither the special offer nor
        // the rate dialog is hidden.
        return PrefUtil.getInstance().getUnlockedCount() == 1 &&
                !PrefUtil.getInstance().isSpecialOfferHidden() &&
                !PrefUtil.getInstance().isRateDialogHidden();
    }

	public static PrefUtil.LockGroup lockGroupFor(int ordinal) {
		// Maps a 1-based rank to a lock group: 7 gives GROUP_2 and 30 gives GROUP_4. Zero,
		// negative numbers and anything above 200 give null, which PrefUtil's is*Locked methods
		// treat as unlocked.
		if(1 <= ordinal && ordinal <= 2) {
			return PrefUtil.LockGroup.GROUP_1;
		} else if(3 <= ordinal && ordinal <= 10) {
			return PrefUtil.LockGroup.GROUP_2;
		} else if(11 <= ordinal && ordinal <= 25) {
			return PrefUtil.LockGroup.GROUP_3;
		} else if(26 <= ordinal && ordinal <= 50) {
			return PrefUtil.LockGroup.GROUP_4;
		} else if(51 <= ordinal && ordinal <= 100) {
			return PrefUtil.LockGroup.GROUP_5;
		} else if(101 <= ordinal && ordinal <= 150) {
			return PrefUtil.LockGroup.GROUP_6;
		} else if(151 <= ordinal && ordinal <= 200) {
			return PrefUtil.LockGroup.GROUP_7;
		} else {
			return null;
		}
		
	}

	public static ArrayList<ProfileEntry> sortByOrder(ArrayList<ProfileEntry> original) {

		// Sorts the given list in place, ascending by mutual count, and returns the same list.
		Collections.sort(original, new Comparator<ProfileEntry>() {		
			@Override
			 public int compare(ProfileEntry m1, ProfileEntry m2) {
				return m1.getMutualCount() - m2.getMutualCount();
			}
		
		});
	    return original;
	}

	public static boolean isTabLimitReached() {
		// Exact match: a count above 3 returns false.
		return PrefUtil.getInstance().getTabSwitchCount() == 3;
	}

}

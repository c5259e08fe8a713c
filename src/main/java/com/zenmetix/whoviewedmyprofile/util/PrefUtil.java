/*
 * Singleton over one SharedPreferences file. init must run before any other method, and each init
 * adds one to the launch count and resets the tab switch count. Lock flags and the unlock count
 * use keys built from keyPrefix, so each prefix has its own set. The launch count, the dialog
 * flags and the tab count use fixed keys. A lock reads as locked until an unlock writes false, and
 * every write uses commit, which is synchronous.
 */
package com.zenmetix.whoviewedmyprofile.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmetix.whoviewedmyprofile.facebook.R;

public class PrefUtil {
	/**
	 * The constant names become part of the stored keys, so renaming a constant leaves its old
	 * unlocks under a key that is no longer read.
	 */
	public enum LockGroup {
		GROUP_1, GROUP_2, GROUP_3, GROUP_4, GROUP_5, GROUP_6, GROUP_7
	}

	private static final PrefUtil instance = new PrefUtil();
	
	/**
	 * Stored values under one prefix are not seen under another; setKeyPrefix changes which set
	 * later calls read and write.
	 */
	private String keyPrefix;
	
	private Context context;
	private SharedPreferences preferences;
	
	public void init(Context context) {
		this.context = context;
		preferences = this.context.getSharedPreferences(
		          this.context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		// Increment global launch count
		incrementLaunchCount();
		// Because of this reset, the tab count that LockUtil.isTabLimitReached compares to 3
		// starts at zero on each init.
		resetTabSwitchCount();
	}
	
	public boolean isFriendLocked(LockGroup g) {
		if(g == null) {
			return false;
		}
		// The key is the prefix, then "_is_friend_list_locked", then the group name. unlockFriends
		// appends g without toString, and the enum gives the same string either way, so reads and
		// writes use the same key. The mutual and stranger pairs are built the same way.
		return preferences.getBoolean(keyPrefix + "_is_friend_list_locked" + g.toString(), true);
	}
	
	/**
	 * Unset all friend list locks.
	 */
	public void unlockAll() {
		// This loop clears only the friend locks; mutual and stranger locks are left as they are.
		for(LockGroup g : LockGroup.values()) {
			unlockFriends(g);
		}
	}

	public void unlockFriends(LockGroup g) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(keyPrefix + "_is_friend_list_locked" + g, false);
		editor.commit();
	}

	public boolean isMutualLocked(LockGroup g) {
		if(g == null) {
			return false;
		}
		return preferences.getBoolean(keyPrefix + "_is_mutual_list_locked" + g.toString(), true);
	}

	public void unlockMutuals(LockGroup g) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(keyPrefix + "_is_mutual_list_locked" + g, false);
		editor.commit();
	}

	public boolean isStrangerLocked(LockGroup g) {
		if(g == null) {
			return false;
		}
		return preferences.getBoolean(keyPrefix + "_is_stranger_list_locked" + g.toString(), true);
	}

	public void unlockStrangers(LockGroup g) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(keyPrefix + "_is_stranger_list_locked" + g, false);
		editor.commit();
	}

	public int getUnlockedCount() {
		return preferences.getInt(keyPrefix + "unlocked_count", 0);
	}

	public void incrementUnlockedCount() {
		// A missing value counts as 0, so the first increment stores 1.
		int count = preferences.getInt(keyPrefix + "unlocked_count", 0) + 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(keyPrefix + "unlocked_count", count);
		editor.commit();
	}

	public int getLaunchCount() {
		return preferences.getInt("app_launch_count", 0);
	}

	public void incrementLaunchCount() {
		int count = preferences.getInt("app_launch_count", 0) + 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("app_launch_count", count);
		editor.commit();
	}

	public boolean isSpecialOfferHidden() {
		return preferences.getBoolean("never_show_special_offer", false);
	}

	public void setSpecialOfferHidden(boolean hidden) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("never_show_special_offer", hidden);
		editor.commit();
	}

	public boolean isRateDialogHidden() {
		return preferences.getBoolean("never_show_rate_dialog", false);
	}

	public void setRateDialogHidden(boolean hidden) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("never_show_rate_dialog", hidden);
		editor.commit();
	}

	public int getTabSwitchCount() {
		return preferences.getInt("tab_switch_count", 0);
	}

	public void incrementTabSwitchCount() {
		int count = preferences.getInt("tab_switch_count", 0) + 1;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("tab_switch_count", count);
		editor.commit();
	}

	public void resetTabSwitchCount() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("tab_switch_count", 0);
		editor.commit();
	}

	public boolean isPermissionAskHidden() {
		return preferences.getBoolean("never_ask_permissions", false);
	}

	public void setPermissionAskHidden(boolean hidden) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("never_ask_permissions", hidden);
		editor.commit();
	}

	public void setKeyPrefix(String pref) {
		this.keyPrefix = pref;
	}

	public static PrefUtil getInstance() {
		return instance;
	}
	
	private PrefUtil() {}
	
}

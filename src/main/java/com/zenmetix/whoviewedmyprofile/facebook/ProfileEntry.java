/*
 * Holds one viewer in a list: Facebook id, names, picture URL, mutual count, sort order and the
 * lock state ProfileListFragment uses. displayName and pictureUrl are fixed by the constructor, so
 * setName changes only the name the profile dialog shows.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

public class ProfileEntry {
    private String profileId;
    private String name;
    private int mutualCount;
    private String displayName;
    private String pictureUrl;
    /**
     * Entries start revealed; tapping one set to false starts the unlock flow, which uses
     * unlockIndex rather than the list position to pick the lock group.
     */
    private boolean revealed = true;
    private int unlockIndex;
    private int sortOrder;

    public ProfileEntry(String profileId, String name) {
        this.profileId = profileId;
        this.name = name;
        this.displayName = name;
        // Graph API large-picture endpoint for the id, built once here; for id 123 it ends in
        // /123/picture?type=large.
        this.pictureUrl =
                "https://graph.facebook.com/" + profileId + "/picture?type=large";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getId() {
        return profileId;
    }

    public boolean isRevealed() {
        return revealed;
    }

    public void setRevealed(boolean revealed) {
        this.revealed = revealed;
    }

    public int getUnlockIndex() {
        return unlockIndex;
    }

    public void setUnlockIndex(int unlockIndex) {
        this.unlockIndex = unlockIndex;
    }

    public int getMutualCount() {
        return mutualCount;
    }

    public void setMutualCount(int mutualCount) {
        this.mutualCount = mutualCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }
}

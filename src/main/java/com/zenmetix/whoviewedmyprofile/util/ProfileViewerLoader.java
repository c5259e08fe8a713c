package com.zenmetix.whoviewedmyprofile.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.zenmetix.whoviewedmyprofile.facebook.ProfileEntry;
import com.zenmetix.whoviewedmyprofile.facebook.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ProfileViewerLoader {

    // Number of ids sent in one Graph API request
    final int batchSize = 50;
    private int maxFriends = 200;
    private int requestCount = 10;
    ValueCallback<String> resultCallback;
    Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private class PageFetchTask implements Callable {

        private int page;
        private String token;

        @Override
        public Object call() throws Exception {
            return fetchPage();
        }

        public PageFetchTask(String token, int page) {
            this.page = page;
            this.token = token;
        }

        public BatchResult fetchPage() {
            BatchResult result = new BatchResult();
            String body = HttpClient.getInstance().fetchBody(String.format(activity.getString(R.string.fbs_url), token, this.page));
            if (null != body) {
                Document doc = Jsoup.parse(body);
                Elements items = doc.select("#friends_center_main > div > div > table");
                if (0 != items.size() || hasLogoutLink(doc)) {
                    for (Element item : items) {
                        Element friendEl = item.select("a").first();
                        Element reasonEl = item.select("div").first();
                        if (null != friendEl) {
                            String uid = extractUid(friendEl.attr("href"));
                            String name = friendEl.text();
                            int sortOrder = 0;
                            if (null != reasonEl && 0 == reasonEl.select("span").size()) {
                                sortOrder = RandomUtil.getInstance().parseLeadingNumber(reasonEl.text());
                            }
                            ProfileEntry entry = new ProfileEntry(uid, name);
                            entry.setSortOrder(sortOrder);
                            entry.setMutualCount(page);
                            result.profilesById.put(uid, entry);
                        }
                    }
                } else {
                    result.status = "result_logout";
                    return result;
                }
            }
            result.status = "result_success";
            return result;
        }
    }

    private class BatchResult {
        public HashMap<String, ProfileEntry> profilesById;
        public String status;

        public BatchResult() {
            profilesById = new HashMap<>();
        }
    }

    public void loadFriends(ValueCallback<String> callback) {
        resultCallback = callback;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            String body = HttpClient.getInstance().fetchBody(activity.getString(R.string.fbf_url));
            if (TextUtils.isEmpty(body)) {
                callback.onReceiveValue("result_error");
                return;
            }
            Document doc = Jsoup.parse(body);
            if (!hasLogoutMenu(doc)) {
                callback.onReceiveValue("result_logout");
                return;
            }
            clearLists();
            parseFriendList(body);
        });
        executor.shutdown();
    }

    public void parseFriendList(String body) {
        firstViewers.clear();
        String key = "[\"InitialChatFriendsList\"";
        int x1 = body.indexOf(key);
        if (0 < x1) {
            int x2 = body.indexOf("list:[", x1);
            x2 += 6; // skip past token
            int x3 = body.indexOf("\"]", x2);
            String jsonString = body.substring(x2, x3);
            jsonString = jsonString.replaceAll("\"", "");
            jsonString = jsonString.replaceAll("-2", "");
            jsonString = jsonString.replaceAll("-0", "");
            String[] parts = jsonString.split(",");
            Set<String> uniqueIds = new LinkedHashSet<>(Arrays.asList(parts));
            friendIds = uniqueIds.toArray(new String[uniqueIds.size()]);
            pageCount = friendIds.length / batchSize + ((0 == friendIds.length % batchSize) ? 0 : 1);
            pageCount = (pageCount > (maxFriends / batchSize + 1)) ? (maxFriends / batchSize + 1) : pageCount;
            batchesDone = 0;
            String[] idGroups = new String[pageCount];
            for (int idx = 0; idx < idGroups.length; idx++) {
                idGroups[idx] = "";
            }
            int limit = (friendIds.length > (pageCount * batchSize)) ? (pageCount * batchSize) : friendIds.length;
            for (int idx = 0; idx < limit; idx++) {
                int groupIdx = idx / batchSize;
                idGroups[groupIdx] += friendIds[idx] + ",";
            }
            for (int idx = 0; idx < idGroups.length; idx++) {
                idGroups[idx] = idGroups[idx].substring(0, idGroups[idx].length() - 1);
            }
            for (int idx = 0; idx < idGroups.length; idx++) {
                GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/", (response) -> {
                    batchesDone++;
                    onBatchResponse(response, batchesDone);
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name");
                parameters.putString("ids", idGroups[idx]);
                request.setParameters(parameters);
                request.executeAsync();
            }
        } else {
            assignRanks(null, null);
        }
    }

    int batchesDone = 0;

    private void onBatchResponse(GraphResponse response, int batchIdx) {
        if (null != response && null != response.getJSONObject()) {
            try {
                JSONObject json = response.getJSONObject();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String id = keys.next();
                    if (json.has(id)) {
                        JSONObject userObj = json.getJSONObject(id);
                        String name = userObj.getString("name");
                        ProfileEntry profile = new ProfileEntry(id, name);
                        friendsById.put(id, profile);
                    }
                }
            } catch (JSONException | NullPointerException e) {
                Crashlytics.logException(e);
            }
        }
        if (batchIdx == pageCount) { // Last batch?
            assignRanks(friendIds, friendsById);
        }
    }

    private void assignRanks(String[] friendIds, HashMap<String, ProfileEntry> friendsById) {
        if (null != friendIds) {
            int index = 1;
            for (int idx = 0; idx < friendIds.length; idx++) {
                if (maxFriends < index) {
                    break;
                }
                String id = friendIds[idx];
                if (friendsById.containsKey(id)) {
                    ProfileEntry profile = friendsById.get(id);
                    profile.setUnlockIndex(index);
                    firstViewers.add(profile);
                    index++;
                }
            }
        }
        lockFirstViewers();
        fetchProfiles();
    }

    private void fetchProfiles() {
        frequentViewers.clear();
        otherViewers.clear();
        HashMap<String, ProfileEntry> profileListById = new HashMap<>();
        ExecutorService executor = Executors.newFixedThreadPool(5);
        List<Callable<BatchResult>> taskList = new ArrayList<>();
        String digits = RandomUtil.getInstance().randomString(5, "abcdef0123456789");
        for (int idx = 0; idx < requestCount; idx++) {
            PageFetchTask task = new PageFetchTask(digits, idx);
            taskList.add(task);
        }
        try {
            List<Future<BatchResult>> resultList = executor.invokeAll(taskList);
            executor.shutdown();
            for (Future<BatchResult> future : resultList) {
                try {
                    BatchResult result = future.get();
                    if (!result.status.equals("result_success")) {
                        continue; // Ignore failure
                    }
                    profileListById.putAll(result.profilesById);
                } catch (ExecutionException exception) {
                    Crashlytics.logException(exception);
                    resultCallback.onReceiveValue("result_error_suggestion");
                    return;
                }
            }
            ArrayList<ProfileEntry> profileList = new ArrayList<>(profileListById.values());
            for (int idx = 0; idx < profileList.size(); idx++) {
                ProfileEntry profile = profileList.get(idx);
                int order = profile.getSortOrder();
                profile.setMutualCount((order * 5) + (idx * 2));
                if (0 < order) {
                    if (frequentViewers.size() < maxFriends) {
                        frequentViewers.add(profile);
                    }
                }
                if (0 == order) {
                    if (otherViewers.size() < maxFriends) {
                        otherViewers.add(profile);
                    }
                }
            }
            frequentViewers = LockUtil.sortByOrder(frequentViewers);
            int counter = 1;
            for (int idx = 0; idx < frequentViewers.size(); idx++) {
                ProfileEntry profile = frequentViewers.get(idx);
                profile.setUnlockIndex(counter);
                counter++;
            }
            counter = 1;
            for (int idx = 0; idx < otherViewers.size(); idx++) {
                ProfileEntry profile = otherViewers.get(idx);
                profile.setUnlockIndex(counter);
                counter++;
            }
            lockFrequentViewers();
            lockOtherViewers();
            resultCallback.onReceiveValue("result_success");
        } catch (InterruptedException exception) {
            Crashlytics.logException(exception);
            resultCallback.onReceiveValue("result_error_suggestion");
            return;
        }
    }

    public void clearLists() {
        firstViewers.clear();
        frequentViewers.clear();
        otherViewers.clear();
    }

    public void lockFirstViewers() {
        final int thresholdAds = 5;
        if ((thresholdAds + 1) <= firstViewers.size()) {
            for (int idx = 0; idx < firstViewers.size(); idx++) {
                ProfileEntry item = firstViewers.get(idx);
                PrefUtil.LockGroup lockKey = LockUtil.lockGroupFor(item.getUnlockIndex());
                if (PrefUtil.getInstance().isFriendLocked(lockKey)) {
                    item.setRevealed(false);
                    item.setName(activity.getString(R.string.list_watch_video_to_unlock));
                } else {
                    item.setRevealed(true);
                    item.setName(item.getDisplayName());
                }
            }
        }
    }

    public void lockFrequentViewers() {
        final int thresholdAds = 5;
        if ((thresholdAds + 1) <= frequentViewers.size()) {
            for (int idx = 0; idx < frequentViewers.size(); idx++) {
                ProfileEntry item = frequentViewers.get(idx);
                PrefUtil.LockGroup lockKey = LockUtil.lockGroupFor(idx + 1);
                if (PrefUtil.getInstance().isMutualLocked(lockKey)) {
                    item.setRevealed(false);
                    item.setName(activity.getString(R.string.list_watch_video_to_unlock));
                } else {
                    item.setRevealed(true);
                    item.setName(item.getDisplayName());
                }
            }
        }
    }

    public void lockOtherViewers() {
        final int thresholdAds = 5;
        if ((thresholdAds + 1) <= otherViewers.size()) {
            for (int idx = 0; idx < otherViewers.size(); idx++) {
                ProfileEntry item = otherViewers.get(idx);
                PrefUtil.LockGroup lockKey = LockUtil.lockGroupFor(idx + 1);
                if (PrefUtil.getInstance().isStrangerLocked(lockKey)) {
                    item.setRevealed(false);
                    item.setName(activity.getString(R.string.list_watch_video_to_unlock));
                } else {
                    item.setRevealed(true);
                    item.setName(item.getDisplayName());
                }
            }
        }
    }

    private boolean hasLogoutMenu(Document doc) {
        return 0 < doc.select("#logoutMenu").size();
    }

    private boolean hasLogoutLink(Document doc) {
        Elements links = doc.select("a");
        for (int idx = 0; idx < links.size(); idx++) {
            Element link = links.get(idx);
            if (link.attr("href").contains("logout.php")) {
                return true;
            }
        }
        return false;
    }

    private String extractUid(String hrefValue) {
        final String token = "uid=";
        int x1 = hrefValue.indexOf(token);
        x1 += token.length();
        int x2 = hrefValue.indexOf("&", x1);
        return (x2 < 0) ? hrefValue.substring(x1) : hrefValue.substring(x1, x2);
    }

    ArrayList<ProfileEntry> firstViewers = new ArrayList<>();
    ArrayList<ProfileEntry> frequentViewers = new ArrayList<>();
    ArrayList<ProfileEntry> otherViewers = new ArrayList<>();

    public ArrayList<ProfileEntry> getFirstViewers() {
        return firstViewers;
    }

    public ArrayList<ProfileEntry> getFrequentViewers() {
        return frequentViewers;
    }

    public ArrayList<ProfileEntry> getOtherViewers() {
        return otherViewers;
    }

    private static final ProfileViewerLoader instance = new ProfileViewerLoader();

    private ProfileViewerLoader() {
    }

    HashMap<String, ProfileEntry> friendsById = new HashMap<>();
    String[] friendIds;
    int pageCount;

    public static ProfileViewerLoader getInstance() {
        return instance;
    }
}

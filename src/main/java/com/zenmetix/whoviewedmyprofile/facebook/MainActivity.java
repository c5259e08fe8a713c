/*
 * Hosts the three viewer tabs, shows the signed-in Facebook profile in the action bar, and drives
 * consent, permissions, ad setup and data refresh. Startup runs in a fixed order: onCreate builds
 * the pager and loads the profile, then the consent library calls onConsentInfoUpdate, which
 * starts PermissionHelper's request for location and storage. Granted, denied and never-ask-again
 * outcomes all lead to initAds. initAds sets up every ad format, registers this activity with the
 * shared loader and starts a first refresh when the loader holds no data. refreshData asks the
 * loader for viewers and, on success, pushes its three lists into the fragments that
 * MainPagerAdapter recorded when it instantiated them.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.MobileAds;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;
import com.zenmetix.whoviewedmyprofile.util.AnalyticsUtil;
import com.zenmetix.whoviewedmyprofile.util.GlideHelper;
import com.zenmetix.whoviewedmyprofile.util.LockUtil;
import com.zenmetix.whoviewedmyprofile.util.ProfileViewerLoader;
import com.zenmetix.whoviewedmyprofile.util.RateDialog;
import com.michaelflisar.gdprdialog.GDPR;
import com.michaelflisar.gdprdialog.GDPRConsentState;
import com.michaelflisar.gdprdialog.GDPRLocationCheck;
import com.michaelflisar.gdprdialog.GDPRNetwork;
import com.michaelflisar.gdprdialog.GDPRSetup;
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

import permissions.dispatcher.PermissionRequest;

public class MainActivity extends AppCompatActivity
        implements GDPR.IGDPRCallback {

    private ViewPager mViewPager;
    private MainPagerAdapter pagerAdapter;

    /**
     * Set in MainPagerAdapter.instantiateItem rather than getItem, so they also point at fragments
     * the FragmentManager restored; until the pager has built all three pages they are null and
     * updateFragments does nothing.
     */
    private FriendsFragment friendsFragment;
    private MutualsFragment mutualsFragment;
    private StrangersFragment strangersFragment;

    /**
     * One listener per activity: Appodeal gets it as the rewarded video callback in
     * initRewardedVideo, and each ProfileListFragment fetches it through getRewardedVideoListener
     * to set the lock group and fragment before a video is shown.
     */
    private RewardedVideoListener rewardedVideoListener =
            new RewardedVideoListener(this);

    /**
     * Replaced on every showProgressDialog call; dismissProgressDialog only reaches the most
     * recent dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Only created when no Facebook profile exists at startup; onDestroy stops it in case no
     * profile ever arrived.
     */
    private ProfileTracker profileTracker;

    private GDPRSetup gdprSetup;
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        pagerAdapter =
                new MainPagerAdapter(getSupportFragmentManager());

        mViewPager =
                (ViewPager) findViewById(R.id.container);

        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 with 3 pages keeps every tab's fragment alive at once, so the references
        // captured in instantiateItem stay current and updateFragments reaches all tabs.
        mViewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout =
                (TabLayout) findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(mViewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The count only goes back to zero in showInterstitialIfLoaded when an
                // interstitial is actually shown, so switches keep adding up while no ad is
                // cached.
                PrefUtil.getInstance().incrementTabSwitchCount();

                // Positions match MainPagerAdapter.getItem: 0 friends, 1 mutuals, 2 strangers; the
                // event names follow the tab titles, not the class names.
                switch (tab.getPosition()) {
                    case 0:
                        AnalyticsUtil.logEvent(MainActivity.this, "tab_select_friends");
                        break;
                    case 1:
                        AnalyticsUtil.logEvent(MainActivity.this, "tab_select_acquaintances");
                        break;
                    case 2:
                        AnalyticsUtil.logEvent(MainActivity.this, "tab_select_strangers");
                        break;
                }
                MainActivity.this.maybeShowInterstitial();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        Profile profile = Profile.getCurrentProfile();

        // With no profile yet, the tracker waits for the first profile change, stops itself inside
        // the callback so it acts only once, and then loads the profile.
        if(profile == null) {
            profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                    profileTracker.stopTracking();
                    loadProfile();
                }
            };
        }
        else {
            loadProfile();
        }

        // Runs after the profile step; the rest of startup (permissions, ads, first refresh)
        // continues from the consent callbacks below.
        setupGdpr();
    }

    private void maybeShowInterstitial() {
        // An interstitial is only tried once LockUtil reports the tab-switch limit; before that a
        // switch is just counted.
        if(LockUtil.isTabLimitReached()) {
            showInterstitialIfLoaded();
        }
    }

    /**
     * Rereads the current profile instead of using the tracker's arguments, so if no profile is
     * present it logs out and returns to the login screen.
     */
    private void loadProfile() {
        com.facebook.Profile profile = com.facebook.Profile.getCurrentProfile();

        if(profile != null) {
            ActionBar actionBar = getSupportActionBar();
            // The two leading spaces keep the name apart from the icon that is set once the
            // picture arrives.
            actionBar.setTitle("  " + profile.getName());

            String profilePicUrl =
                    profile.getProfilePictureUri(128, 128).toString();

            // The 128x128 picture loads asynchronously; the title shows at once and the icon only
            // appears when Glide delivers the bitmap.
            GlideHelper.with(this)
                    .asBitmap()
                    .load(profilePicUrl)
                    .into(new SimpleTarget<Bitmap>(128, 128) {
                        @Override
                        public void onResourceReady(final Bitmap resource,
                                                    Transition<? super Bitmap> glideAnimation) {
                            actionBar.setIcon(
                                    new BitmapDrawable(getResources(), resource));
                        }
                    });

            // Hands the profile id to PrefUtil as its key prefix; on the tracker path this happens
            // only once a profile arrives.
            PrefUtil.getInstance().setKeyPrefix(profile.getId());
        }
        else {
            logout();
        }
    }

    private void setupGdpr() {
        // Consent is required (no "no consent" choice, selection forced), and whether to ask at
        // all is decided from the device locale only.
        gdprSetup = new GDPRSetup(GDPRNetwork.AD_NETWORK)
                .withPrivacyPolicy("http://www.publisher.example/privacy-wvmp.html")
                .withAllowNoConsent(false)
                .withExplicitNonPersonalisedConfirmation(false)
                .withCheckRequestLocation(new GDPRLocationCheck[]{GDPRLocationCheck.LOCALE})
                .withForceSelection(true)
                .withShortQuestion(true);

        // The outcome arrives through the IGDPRCallback methods below; gdprSetup is kept in a
        // field because onConsentNeedsToBeRequested reuses it to show the dialog.
        GDPR.getInstance().checkIfNeedsToBeShown(this, gdprSetup);
    }

    @Override
    public void onConsentInfoUpdate(GDPRConsentState consentState, boolean isFirst) {
        // Starts the permission step, which in turn leads to initAds; the consent state itself is
        // read later by each ad init method.
        PermissionHelper.requestLocationAndStorage(this);
    }

    @Override
    public void onConsentNeedsToBeRequested(GDPRPreperationData data) {
        // Shows the consent dialog with the same setup as the check, for the location the library
        // detected.
        GDPR.getInstance().showDialog(this, gdprSetup, data.getLocation());
    }

    /**
     * Every ad format is set up before the first refresh, whose success handler may already try to
     * show an interstitial. The refresh runs only when the loader holds no first viewers, so a
     * recreated activity reuses data the singleton loader still keeps.
     */
    void initAds() {

        initMobileAds();
        initMrecAds();
        initBannerAds();
        initInterstitialAds();
        initRewardedVideo();

        registerDataListener();

        if(ProfileViewerLoader.getInstance().getFirstViewers().isEmpty()) {
            AnalyticsUtil.logEvent(this, "action_refresh_auto");
            refreshData();
        }
    }

    void onPermissionNeverAskAgain() {
        initAds(); // still init in that case
    }

    /**
     * Reached both from a refused system request and from cancelling the rationale dialog,
     * directly or because the user hid it earlier.
     */
    void onPermissionDenied() {
        initAds(); // still init in that case
    }

    /**
     * Called by PermissionHelper before asking again. Once the user taps Deny, the hidden flag is
     * stored, and every later call cancels at once without a dialog, which leads to
     * onPermissionDenied and then initAds.
     */
    void showPermissionRationale(final PermissionRequest callback) {
        final PrefUtil prefUtil = PrefUtil.getInstance();

        if(prefUtil.isPermissionAskHidden()) {
            callback.cancel();
        }
        else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.dialog_permission_explanation_message)
                    .setPositiveButton(R.string.dialog_permission_explanation_button_allow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.proceed();
                        }
                    })
                    .setNegativeButton(R.string.dialog_permission_explanation_button_deny, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.cancel();
                            prefUtil.setPermissionAskHidden(true);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so request code 0 ends in initAds or one of the two denial handlers.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    private void registerDataListener() {
        ProfileViewerLoader.getInstance().setActivity(this);
    }

    void initMobileAds() {
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        // Appodeal's own location and storage permission checks are turned off; those are the two
        // permissions PermissionHelper requests before this runs.
        Appodeal.disableLocationPermissionCheck();
        Appodeal.disableWriteExternalStoragePermissionCheck();

        Appodeal.disableNetwork(this, "facebook");
        Appodeal.disableNetwork(this, "flurry");
        Appodeal.disableNetwork(this, "chartboost");

        // With a stored consent state, its personal-consent flag goes to Appodeal; without one,
        // the overload without a consent flag is used. The same pattern repeats in each init
        // method below.
        GDPRConsentState consentResponse =
              GDPR.getInstance().getConsentState();

        if(consentResponse != null) {
            // NONE initializes the SDK without any ad format; each format is added by its own
            // initialize call in the methods that follow.
            Appodeal.initialize(
                    this,
                    getString(R.string.appodeal_app_key),
                    Appodeal.NONE, // disable by default
                    consentResponse.getConsent().isPersonalConsent());
        }
        else {
            Appodeal.initialize(
                    this,
                    getString(R.string.appodeal_app_key),
                    Appodeal.NONE);
        }
    }

    void initMrecAds() {
        // MREC ads cache themselves, so one can be ready when a profile dialog calls
        // Appodeal.show.
        Appodeal.setAutoCache(Appodeal.MREC, true);

        GDPRConsentState consentResponse =
                GDPR.getInstance().getConsentState();

        if(consentResponse != null) {
            Appodeal.initialize(
                    this,
                    getString(R.string.appodeal_app_key),
                    Appodeal.MREC,
                    consentResponse.getConsent().isPersonalConsent());
        }
        else {
            Appodeal.initialize(
                    this,
                    getString(R.string.appodeal_app_key),
                    Appodeal.MREC);
        }
    }

    void initBannerAds() {
        Appodeal.setAutoCache(Appodeal.BANNER, true);
        // Binds banners to the ad_view in the activity layout, which the show call at the end of
        // this method fills.
        Appodeal.setBannerViewId(R.id.ad_view);

        GDPRConsentState consentResponse =
                GDPR.getInstance().getConsentState();

        if(consentResponse != null) {
            Appodeal.initialize(
                    this,
                    getString(R.string.appodeal_app_key),
                    Appodeal.BANNER,
                    consentResponse.getConsent().isPersonalConsent());
        }
        else {
            Appodeal.initialize(
                    this,
                    getString(R.string.appodeal_app_key),
                    Appodeal.BANNER);
        }

        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    void initInterstitialAds() {
        // Auto caching is what lets Appodeal.isLoaded become true in showInterstitialIfLoaded;
        // nothing else in the activity asks for an interstitial to be cached.
        Appodeal.setAutoCache(Appodeal.INTERSTITIAL, true);

        GDPRConsentState consentResponse =
                GDPR.getInstance().getConsentState();

        if(consentResponse != null) {
            Appodeal.initialize(
                    this,
                    getString(R.string.appodeal_app_key),
                    Appodeal.INTERSTITIAL,
                    consentResponse.getConsent().isPersonalConsent());
        }
        else {
            Appodeal.initialize(
                    this,
                    getString(R.string.appodeal_app_key),
                    Appodeal.INTERSTITIAL);
        }

        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
            }

            @Override
            public void onInterstitialFailedToLoad() {
                AnalyticsUtil.logEvent(MainActivity.this, "ad_inter_fail");
            }

            @Override
            public void onInterstitialClosed() {
            }

            @Override
            public void onInterstitialShown() {
                AnalyticsUtil.logEvent(MainActivity.this, "ad_inter_show");
            }

            @Override
            public void onInterstitialClicked() {
                AnalyticsUtil.logEvent(MainActivity.this, "ad_inter_click");
            }
        });
    }

    void initRewardedVideo() {
        // Rewarded video is not cached automatically; ProfileListFragment requests one on demand
        // when a locked entry is tapped and none is loaded, and shows a progress dialog meanwhile.
        Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, false);

        GDPRConsentState consentResponse =
                GDPR.getInstance().getConsentState();

        if(consentResponse != null) {
            Appodeal.initialize(
                    this,
                    getString(R.string.appodeal_app_key),
                    Appodeal.REWARDED_VIDEO,
                    consentResponse.getConsent().isPersonalConsent());
        }
        else {
            Appodeal.initialize(
                    this,
                    getString(R.string.appodeal_app_key),
                    Appodeal.REWARDED_VIDEO);
        }

        // The shared listener gets every rewarded video callback; the fragment that asked for the
        // video registers itself on it just before showing.
        Appodeal.setRewardedVideoCallbacks(rewardedVideoListener);
    }

    // ad methods

    public RewardedVideoListener getRewardedVideoListener() {
        return rewardedVideoListener;
    }

    private void showInterstitialIfLoaded() {
        // Shows nothing when no interstitial is cached; the tab-switch count is reset only after a
        // show, so the next tab switch tries again.
        if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(this, Appodeal.INTERSTITIAL);

            PrefUtil.getInstance().resetTabSwitchCount();
        }
    }

    // refresh methods

    void refreshData() {
        // The dialog cannot be cancelled, so the screen stays blocked until the loader's callback
        // dismisses it, whatever the result.
        showProgressDialog();

        // Results other than the logout and error strings count as success. dismissProgressDialog
        // and showToast post to the UI thread, so this callback does not itself need to run on it.
        ProfileViewerLoader.getInstance().loadFriends((result) -> {
            dismissProgressDialog();
            if(result.equals("result_logout")) {
                AnalyticsUtil.logEvent(MainActivity.this, "wv_logout");
                logout();
            }
            else if(result.equals("result_error")) {
                AnalyticsUtil.logEvent(MainActivity.this, "wv_error");
                showToast(R.string.toast_error_getting_data);
            }
            else {
                AnalyticsUtil.logEvent(MainActivity.this, "wv_updated");

                // Each fragment copies its list from the loader and posts its adapter update to
                // the UI thread.
                updateFragments();
                showInterstitialIfLoaded();
            }
        });
    }

    private void showToast(int resourceId) {
        runOnUiThread(() -> {
            Toast.makeText(
                    MainActivity.this,
                    resourceId,
                    Toast.LENGTH_LONG).show();
        });
    }

    public void updateFragments() {

        // All three must exist; before the pager has built its pages nothing is updated, and each
        // fragment instead fills itself from the loader in onCreateView.
        if(friendsFragment != null && mutualsFragment != null && strangersFragment != null) {
            friendsFragment.setProfiles(
                    ProfileViewerLoader.getInstance().getFirstViewers());

            mutualsFragment.setProfiles(
                    ProfileViewerLoader.getInstance().getFrequentViewers());

            strangersFragment.setProfiles(
                    ProfileViewerLoader.getInstance().getOtherViewers());
        }
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // Neither back nor outside taps close it; only dismissProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(
                getString(R.string.progress_dialog_loading_text));

        progressDialog.show();
    }

    private void dismissProgressDialog() {
        runOnUiThread(() -> {
            // The isShowing check lets it run when no dialog was ever shown, or a second time from
            // onDestroy, without effect.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    private void logout() {
        // Lists are cleared before the Facebook session ends, so a later MainActivity finds the
        // loader empty and initAds starts a fresh load for whoever signs in next.
        ProfileViewerLoader.getInstance().clearLists();
        LoginManager.getInstance().logOut();
        openLoginScreen();
    }

    private void openLoginScreen() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Starts LoginActivity without finishing this activity.
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_logout:
                AnalyticsUtil.logEvent(this, "action_logout");
                logout();
                break;

            case R.id.action_refresh:
                AnalyticsUtil.logEvent(this, "action_refresh");
                refreshData();
                break;
        }
        // Both handled actions still fall through to the superclass result rather than returning
        // true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.logEvent(this, "activity_resume");
        RateDialog.checkRateResult(this);

        // Only the view-based formats, banner and MREC, are resumed.
        Appodeal.onResume(this, Appodeal.BANNER);
        Appodeal.onResume(this, Appodeal.MREC);
    }

    @Override
    protected void onPause() {
        AnalyticsUtil.logEvent(this, "activity_pause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a refresh dialog still open when the activity goes away, and stops the tracker in
        // case no profile ever arrived.
        dismissProgressDialog();
        if(profileTracker != null) {
            profileTracker.stopTracking();
        }

        Appodeal.destroy(Appodeal.BANNER);
    }

    @Override
    public void onBackPressed() {
        // disable back button
    }

    // main pager

    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Only called when the FragmentManager has no fragment for the position; a position
         * outside 0 to 2 returns null, which getCount keeps from happening.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FriendsFragment();
                case 1:
                    return new MutualsFragment();
                case 2:
                    return new StrangersFragment();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.tab_friends);
                case 1:
                    return getString(R.string.tab_acquaintances);
                case 2:
                    return getString(R.string.tab_strangers);
            }

            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a new fragment from getItem or one the FragmentManager restored
            // after recreation, so recording it here keeps the activity's three fields valid in
            // both cases, which getItem alone would not.
            Fragment fragment =
                    (Fragment) super.instantiateItem(container, position);

            switch (position) {
                case 0:
                    friendsFragment = (FriendsFragment) fragment;
                    break;
                case 1:
                    mutualsFragment = (MutualsFragment) fragment;
                    break;
                case 2:
                    strangersFragment = (StrangersFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem, getPageTitle and instantiateItem.
            return 3;
        }
    }
}

/*
 * Base for the app's Robolectric tests. Before each test it runs the host setup, clears the
 * Facebook SDK's token and profile and the shared loader's lists, and starts a FacebookServer at
 * the fbf_url address, which is stopped after the test. Subclasses usually call signIn, then
 * openMain, then waitForLists to reach a main screen with loaded lists. The static helpers press
 * dialog buttons, pump the main looper while polling a condition, and read started activities and
 * logged analytics events.
 */
package com.zenmetix.whoviewedmyprofile;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.webkit.CookieManager;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.zenmetix.whoviewedmyprofile.facebook.MainActivity;
import com.zenmetix.whoviewedmyprofile.facebook.R;
import com.zenmetix.whoviewedmyprofile.util.ProfileViewerLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.facebook.FacebookServer;

/** A run of the app with the Facebook stand-in up; each test starts signed out. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * ProfileViewerLoader is a singleton that outlives each test, which is why startRun clears its
     * lists before anything else runs.
     */
    protected final ProfileViewerLoader loader = ProfileViewerLoader.getInstance();
    protected FacebookServer facebook;

    @Before
    public void startRun() throws Exception {
        // Runs first because it creates the SDK's init provider; the token and profile calls below
        // rely on the SDK being set up.
        Host.start();
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        loader.clearLists();
        // A fresh server for every test, so no data or session state carries over from the
        // previous one.
        facebook = new FacebookServer();
        facebook.start(app.getString(R.string.fbf_url));
    }

    @After
    public void stopStandIn() throws Exception {
        facebook.stop();
    }

    /** What sign-in leaves behind: the SDK's token and profile, and the session cookie. */
    protected void signIn() {
        String me = facebook.getMeId();
        AccessToken.setCurrentAccessToken(new AccessToken("token", FacebookSdk.getApplicationId(), me,
                null, null, null, null, null, null));
        Profile.setCurrentProfile(new Profile(me, null, null, null, facebook.getName(me), null));
        // The cookie's value is the server's id for this user, stored for the fbf_url address that
        // requests are routed to.
        CookieManager.getInstance().setCookie(app.getString(R.string.fbf_url),
                FacebookServer.SESSION_COOKIE + "=" + me);
    }

    /** Opens the main screen with permissions granted and agrees to consent, so a refresh starts. */
    protected ActivityController<MainActivity> openMain() {
        // Both permissions are granted before setup, so MainActivity finds them already held.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        return main;
    }

    protected void waitForLists() {
        // The other-viewers list stands in as the sign that loading has finished; if it stays
        // empty, the wait fails once its time runs out.
        waitFor(() -> !loader.getOtherViewers().isEmpty());
    }

    /**
     * Returns the view with id list from the first attached fragment of the given class, and fails
     * with that class as the message when no such fragment is attached.
     */
    protected static ListView list(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.list);
            }
        }
        // No fragment of the requested type is attached, so the caller's tab choice is wrong for
        // this screen.
        throw new AssertionError(tab);
    }

    protected static String started() {
        // Takes the next started intent off the application's queue, so a second call returns the
        // one after it; with nothing started, the call on null fails.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    protected static void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs the work the click posted, such as dismissing this dialog
        // and showing the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier done) {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds, and idles the main looper
        // each round so that callbacks posted by background work get to run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle and a final check, so a condition met during the last sleep still passes
        // and a timeout ends in an assertion failure instead of a hang.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The analytics events sent so far, in order. */
    protected static List<String> events() {
        // Each message under this tag must begin with "event "; the prefix is cut off, so "event
        // login_show" becomes "login_show".
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(log -> log.msg.substring("event ".length())).collect(Collectors.toList());
    }
}

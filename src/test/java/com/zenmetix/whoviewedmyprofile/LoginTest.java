/*
 * Drives LoginActivity. Its button launches the Facebook SDK's web login, and the result that
 * comes back is handled as a cancel or an error. Back does not close the screen, and a stored
 * token skips the screen altogether. The analytics log checks the events and their order.
 */
package com.zenmetix.whoviewedmyprofile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.facebook.login.LoginBehavior;
import com.facebook.login.widget.LoginButton;
import com.zenmetix.whoviewedmyprofile.facebook.LoginActivity;
import com.zenmetix.whoviewedmyprofile.facebook.MainActivity;
import com.zenmetix.whoviewedmyprofile.facebook.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LoginTest extends AppRun {

    @Test
    public void loginButtonStartsTheWebLoginAndHandlesCancelErrorAndBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginButton button = login.findViewById(R.id.login_button);
        // The button is set to the web-view-only login, so the SDK opens its own FacebookActivity.
        assertEquals(LoginBehavior.WEB_VIEW_ONLY, button.getLoginBehavior());
        button.performClick();
        ShadowActivity screen = shadowOf(login);
        Intent facebookLogin = screen.getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebookLogin.getComponent().getClassName());

        // A cancelled result starts nothing new and is logged as login_cancel.
        screen.receiveResult(facebookLogin, Activity.RESULT_CANCELED, null);
        assertNull(screen.getNextStartedActivity());
        // An OK result with no data intent is handled as a failed login, shown as the error toast
        // and logged as login_error.
        screen.receiveResult(facebookLogin, Activity.RESULT_OK, null);
        assertEquals(login.getString(R.string.toast_error_login), ShadowToast.getTextOfLatestToast());
        login.onBackPressed();
        // Back is consumed: the activity does not start finishing.
        assertFalse(login.isFinishing());
        // Exactly these three events in this order; nothing else is logged during the flow.
        assertEquals(Arrays.asList("login_show", "login_cancel", "login_error"), events());
    }

    @Test
    public void storedTokenGoesStraightToMain() {
        signIn();
        // With the token from signIn, the activity forwards to MainActivity during setup, before
        // any login screen is reported.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(MainActivity.class.getName(), started());
        assertFalse(events().contains("login_show"));
    }
}

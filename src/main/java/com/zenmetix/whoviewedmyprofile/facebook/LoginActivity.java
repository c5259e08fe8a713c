package com.zenmetix.whoviewedmyprofile.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.d;
import com.facebook.f;
import com.facebook.login.LoginBehavior;
import com.facebook.login.e;
import com.facebook.login.widget.LoginButton;
import com.zenmetix.whoviewedmyprofile.util.AnalyticsUtil;

public class LoginActivity extends c {
    private d callbackManager;
    private LoginButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        e.c().a(LoginBehavior.WEB_VIEW_ONLY);

        callbackManager = d.a_2.a();

        // With a stored token the button is never set up, so login_show is logged only when the
        // user actually sees the button.
        if (AccessToken.a() != null) {
            navigateToMain();
        } else {
            loginButton = (LoginButton) findViewById(R.id.login_button);
            loginButton.setReadPermissions("public_profile");
            // Set on the button too, with the same value as the call above.
            loginButton.setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);

            AnalyticsUtil.logEvent2(this, "login_show");

            // Callback registration
            loginButton.a(callbackManager, new f<com.facebook.login.f>() {
                @Override
                public void a(com.facebook.login.f loginResult) {
                    AnalyticsUtil.logEvent2(LoginActivity.this, "login_success");
                    navigateToMain();
                }

                @Override
                public void a() {
                    // Cancelling only logs; the user stays on this screen, since Back does nothing
                    // here.
                    AnalyticsUtil.logEvent2(LoginActivity.this, "login_cancel");
                }


                @Override
                public void a(FacebookException exception) {
                    AnalyticsUtil.logEvent2(LoginActivity.this, "login_error");
                    Toast.makeText(LoginActivity.this,
                                   R.string.toast_error_login,
                                   Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void navigateToMain() {
        startMainActivity();
    }

    private void startMainActivity() {
        // This activity is not finished, so it stays on the back stack under MainActivity.
        Intent i = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on to callbackManager, the same object registered with
        // loginButton above.
        callbackManager.a(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the login screen.
    }
}

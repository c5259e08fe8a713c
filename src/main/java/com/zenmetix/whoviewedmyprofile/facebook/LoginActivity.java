/*
 * Shows a Facebook login button that asks only for public_profile, or goes straight to the main
 * screen when an access token already exists. Both the LoginManager and the button force login
 * through a web view. Results of the login flow come back through onActivityResult, which forwards
 * them to the CallbackManager so the registered callback runs. On success it opens MainActivity,
 * on cancel it only logs, and on error it logs and shows a toast. Showing the button and each
 * outcome are recorded as analytics events.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.zenmetix.whoviewedmyprofile.util.AnalyticsUtil;

public class LoginActivity extends AppCompatActivity {
    private CallbackManager callbackManager;
    private LoginButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);

        callbackManager = CallbackManager.Factory.create();

        // The callback manager is created before this check, so onActivityResult never gets a null
        // field even when this path skips callback registration.
        if (AccessToken.getCurrentAccessToken() != null) {
            navigateToMain();
        } else {
            loginButton = (LoginButton) findViewById(R.id.login_button);
            loginButton.setReadPermissions("public_profile");
            loginButton.setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);

            AnalyticsUtil.logEvent(this, "login_show");

            // Callback registration
            loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AnalyticsUtil.logEvent(LoginActivity.this, "login_success");
                    navigateToMain();
                }

                @Override
                public void onCancel() {
                    AnalyticsUtil.logEvent(LoginActivity.this, "login_cancel");
                }


                @Override
                public void onError(FacebookException exception) {
                    AnalyticsUtil.logEvent(LoginActivity.this, "login_error");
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
        // This activity is not finished here, so the login screen stays below MainActivity on the
        // back stack.
        Intent i = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forward, the login result never reaches the callback registered on the
        // button.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the login screen.
    }
}

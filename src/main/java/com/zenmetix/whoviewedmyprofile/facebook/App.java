/*
 * Application subclass that keeps itself in a static field and, once per process, sets up GDPR
 * consent handling and the app's utility singletons.
 */
package com.zenmetix.whoviewedmyprofile.facebook;

import android.support.multidex.MultiDexApplication;

import com.zenmetix.whoviewedmyprofile.util.HttpClient;
import com.zenmetix.whoviewedmyprofile.util.IconFont;
import com.zenmetix.whoviewedmyprofile.util.PrefUtil;
import com.zenmetix.whoviewedmyprofile.util.RandomUtil;

public class App extends MultiDexApplication {
    public static final String TAG = "App";

    // Singleton
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the helper setup below, so the static instance is available as soon as
        // onCreate starts.
        instance = this;
        // initialize GDPR consent handling
        com.michaelflisar.gdprdialog.GDPR.getInstance().init(this);

        // The remaining helpers are set up in a fixed order, each with the application context.
        RandomUtil.getInstance().initRandom();

        PrefUtil.getInstance().init(this.getApplicationContext());

        IconFont.getInstance().load(this.getApplicationContext());

        HttpClient.getInstance().init(this.getApplicationContext());
    }
}

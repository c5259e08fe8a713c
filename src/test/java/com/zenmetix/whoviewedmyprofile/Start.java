/*
 * Opens the launcher activity under Robolectric and prints the visible texts of its window. open()
 * does all the setup and returns the live activity, so other tests reuse it. print() then walks
 * the view tree depth first, starting at the decor view.
 */
package com.zenmetix.whoviewedmyprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device does (README: mvn -q test -Dtest=Start): Robolectric creates the
 * Application that the manifest names, then the activity that the launcher intent resolves to
 * opens, and the texts that its screen shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        print(open().getWindow().getDecorView());
    }

    static Activity open() throws ClassNotFoundException {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and then getComponent on
        // the next line throws a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its layout is inflated and attached before get() returns it.
        return Robolectric.buildActivity(screen, launch).setup().get();
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so the method returns before it
        // prints or recurses.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Prepares the process before each test the way a device would before the app runs; AppRun calls
 * start at the beginning of every test. The provider is set up on every call, while the https
 * routing is installed only on the first call in a process and then kept.
 */
package com.zenmetix.whoviewedmyprofile;

import com.facebook.internal.FacebookInitProvider;
import com.zenmetix.whoviewedmyprofile.facebook.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

/**
 * The host's part of a run, which a device does by itself: it creates the content providers of
 * the manifest (the Facebook SDK starts in its init provider), and its HttpURLConnection is
 * OkHttp's. Facebook's https hosts are not reachable here, so https requests (the Graph API,
 * pictures) go to the stand-in at the address of the app's fbf_url setting.
 */
public final class Host {

    public static void start() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // The handler below captures this value, so when an earlier call already set the factory,
        // the address read on that first call stays in use.
        HttpUrl standIn = HttpUrl.parse(RuntimeEnvironment.getApplication().getString(R.string.fbf_url));
        // One OkHttp client backs every rerouted connection.
        OkUrlFactory http = new OkUrlFactory(new OkHttpClient());
        try {
            // Returning null for any protocol but https leaves http and the rest to the JDK's
            // default handlers.
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return http.open(new URL("http", standIn.host(), standIn.port(), url.getFile()));
                }
            });
        } catch (Error alreadySet) {
            // Java takes one factory per process; an earlier run in this process set it.
        }
    }

    private Host() {}
}

// Stand-in for the Crashlytics SDK (not served here): reported exceptions go to the Android log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", String.valueOf(throwable), throwable);
    }
}

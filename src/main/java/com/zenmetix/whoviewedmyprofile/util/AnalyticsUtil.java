/*
 * Logs a named Firebase Analytics event with an empty parameter bundle, looking up the analytics
 * instance for the context on each call.
 */
package com.zenmetix.whoviewedmyprofile.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtil {

	public static void logEvent(Context context, String name) {
		Bundle bundle = new Bundle();
		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
		analytics.logEvent(name, bundle);
	}

}

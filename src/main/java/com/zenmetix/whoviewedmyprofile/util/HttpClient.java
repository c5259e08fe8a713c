package com.zenmetix.whoviewedmyprofile.util;

import android.content.Context;

import com.zenmetix.whoviewedmyprofile.facebook.R;

import okhttp3.aa;
import okhttp3.w;
import okhttp3.y;

public class HttpClient {

	private static final HttpClient instance = new HttpClient();

	private Context context;
	private w client;

	/**
	 * Must run before fetchBody, which uses both context and client.
	 */
	public void init(Context context) {
		this.context = context;
		client = new w.a_2()
				.b(false)
				.a(false)
				.a(new WebViewCookieJar())
				.a();
	}

	/**
	 * Returns the body only for status 200. Any other status, or any exception, gives null after
	 * the exception goes to Crashlytics, so callers must handle null.
	 */
	public String fetchBody(String url) {

		String responseBody = null;
		y request = new y.a_2()
				.a("User-Agent", context.getString(R.string.okhttp_user_agent))
				.a(url)
				.a();

		try {
			aa response = client.a(request).b();
			if(response.b() == 200) {
				responseBody = response.g().e();
			}
		} catch(Exception e) {
			com.crashlytics.android.a_2.a(e);
		}

		return responseBody;

	}

	public static HttpClient getInstance() {
		return instance;
	}

	private HttpClient() {}
}

/*
 * Singleton wrapper around one OkHttpClient that fetches a page body as a string. init must run
 * first, because the context and client stay null until then. The client does not follow redirects
 * and keeps its cookies in a WebViewCookieJar.
 */
package com.zenmetix.whoviewedmyprofile.util;

import android.content.Context;

import com.zenmetix.whoviewedmyprofile.facebook.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

	private static final HttpClient instance = new HttpClient();

	private Context context;
	private OkHttpClient client;

	public void init(Context context) {
		this.context = context;
		client = new OkHttpClient.Builder()
				.followRedirects(false)
				.followSslRedirects(false)
				.cookieJar(new WebViewCookieJar())
				.build();
	}

	/**
	 * The body is returned only for status 200. Any other status, including an unfollowed
	 * redirect, gives null. An exception is reported to Crashlytics and also gives null. The
	 * try-with-resources block closes the response.
	 */
	public String fetchBody(String url) {

		String responseBody = null;
		Request request = new Request.Builder()
				.header("User-Agent", context.getString(R.string.okhttp_user_agent))
				.url(url)
				.build();

		try (Response response = client.newCall(request).execute()) {
			if(response.code() == 200) {
				responseBody = response.body().string();
			}
		} catch(Exception e) {
			com.crashlytics.android.Crashlytics.logException(e);
		}

		return responseBody;

	}

	public static HttpClient getInstance() {
		return instance;
	}

	private HttpClient() {}
}

package com.zenmetix.whoviewedmyprofile.util;

import android.webkit.CookieManager;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class WebViewCookieJar implements CookieJar {

    private CookieManager getCookieManager() {
        CookieManager cookieManager = null;
        try {
            cookieManager = CookieManager.getInstance();
        } catch (Exception exception) {
            Crashlytics.logException(exception);
        }
        return cookieManager;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();
        CookieManager cookieManager = getCookieManager();
        if (cookieManager != null) {
            for (Cookie cookie : cookies) {
                cookieManager.setCookie(urlString, cookie.toString());
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String urlString = url.toString();
        CookieManager cookieManager = getCookieManager();
        if (cookieManager != null) {
            String cookiesString = cookieManager.getCookie(urlString);
            if (cookiesString != null && !cookiesString.isEmpty()) {
                String[] cookieHeaders = cookiesString.split(";");
                List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);
                for (String header : cookieHeaders) {
                    Cookie cookie = Cookie.parse(url, header);
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
                return cookies;
            } 
        } 
        return Collections.emptyList();
    }
}

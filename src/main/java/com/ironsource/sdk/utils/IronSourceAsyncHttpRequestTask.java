/*
 * Sends a GET request to the URL given as the first parameter on a background thread and ignores
 * the response.
 */
package com.ironsource.sdk.utils;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

public class IronSourceAsyncHttpRequestTask extends AsyncTask<String, Integer, Integer> {

    @Override
    protected Integer doInBackground(String... params) {
        HttpURLConnection conn = null;

        try {
            URL url = new URL(params[0]);
            conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(3000);
            // Opening the input stream sends the request; the body is never read.
            conn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(conn != null) {
                conn.disconnect();
            }

        }

        // Returns 1 on both the success and the exception paths.
        return 1;
    }
}

/*
 * Checks that IronSourceAsyncHttpRequestTask sends a plain GET for the URL it is given and that
 * its result, read with a five-second limit, is 1 both when the server answers and when the server
 * is gone.
 */
package com.ironsource.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAsyncHttpRequestTaskTest {

    @Test
    public void getsTheUrlInTheBackgroundAndReturnsOneEitherWay() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("not read"));
        server.start();
        String url = server.url("/ping").toString();
        // The response body is never looked at; only the task's result and the request the server
        // recorded are checked.
        assertEquals(1, (int) new IronSourceAsyncHttpRequestTask().execute(url).get(5, TimeUnit.SECONDS));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET /ping HTTP/1.1", request.getRequestLine());
        server.shutdown();
        // After shutdown the connection fails, yet the result is still 1, so a failed request must
        // not surface as an exception or another value.
        assertEquals(1, (int) new IronSourceAsyncHttpRequestTask().execute(url).get(5, TimeUnit.SECONDS));
    }
}

/*
 * Sends eleven requests with a null handler to the stub server, then one with a handler, and
 * checks that this last one still receives a body, showing that unhandled requests do not hold on
 * to the client's connections.
 */
package com.belvilor.android.http;

import static org.junit.Assert.assertNotNull;

import com.belvilor.android.http.handler.ResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestClientTest {

    @Test
    public void requestsWithoutAHandlerGiveTheirConnectionBack() throws Exception {
        String url = ApiServer.start().getBaseUrl() + "/v2/sport/update/count";
        HttpRequestClient client = new HttpRequestClient();
        // More than the pool's ten connections per host.
        for (int i = 0; i < 11; i++) {
            // The cast picks the get overload that takes a ResponseHandler.
            client.get(url, (ResponseHandler) null);
        }
        // A one-element array lets the anonymous handler hand the body out; the assertion right
        // after get relies on the body having arrived by then.
        final String[] body = new String[1];
        client.get(url, new ResponseHandler() {
            @Override
            public void onSuccess(String content) {
                body[0] = content;
            }
        });
        // The twelfth request still gets a connection and its answer.
        assertNotNull(body[0]);
    }
}

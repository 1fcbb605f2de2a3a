/*
 * A Robolectric shadow that replaces AbstractHttpClient.doExecute for the instrumented client
 * package. Every request sent through that client is added to requests, and it receives the static
 * reply as a 200 response or fails with an IOException. Both fields are static and outlive a test,
 * so tests reset them before use.
 */
package com.dalnotro.spinandcoins.freecoins.freespins;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stands in for the apps server at the Apache client: records each request and answers {@link #reply}. */
@Implements(className = "org.apache.http.impl.client.AbstractHttpClient")
public class ShadowApacheClient {

    /** The next reply's body; null fails the call as an unreachable server does. */
    public static String reply;
    /**
     * The list is synchronized because requests are added from background threads while tests read
     * it. Iterating over it still needs the list's lock.
     */
    public static final List<HttpRequest> requests = Collections.synchronizedList(new ArrayList<HttpRequest>());

    @Implementation
    protected CloseableHttpResponse doExecute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
        requests.add(request);
        // reply is never cleared after use, so each request gets the same body, and a null reply
        // fails all of them.
        if (reply == null) {
            throw new IOException("no apps server here");
        }
        Response response = new Response();
        response.setEntity(new StringEntity(reply, "UTF-8"));
        return response;
    }

    static String body(HttpRequest request) throws IOException {
        // Works only for requests that carry a body, such as a POST; for any other request the
        // cast throws.
        return EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity());
    }

    /**
     * close does nothing, since the body is an in-memory string.
     */
    static class Response extends BasicHttpResponse implements CloseableHttpResponse {
        Response() {
            super(HttpVersion.HTTP_1_1, 200, "OK");
        }

        @Override
        public void close() {
        }
    }
}

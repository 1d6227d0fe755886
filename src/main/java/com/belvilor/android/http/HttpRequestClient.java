/*
 * Synchronous HTTP GET client built on Apache HttpClient. The constructor sets up a thread-safe
 * connection pool, timeouts, a user agent, request and response interceptors and a retry handler.
 * Each get overload narrows down to the four-argument form, which builds the URL and runs a
 * RequestRunner directly on the calling thread. That runner reports results through the given
 * ResponseHandler. One HttpContext is shared by every request this client makes.
 */
package com.belvilor.android.http;

import com.belvilor.android.http.handler.ResponseHandler;
import com.belvilor.android.http.handler.RetryHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class HttpRequestClient {
    /**
     * Per-route pool limit applied in the constructor; changing it later affects only clients
     * built afterwards.
     */
    private static int maxConnectionsPerRoute = 10;
    /**
     * Used in the constructor for the pool wait, the socket read and the connect timeouts, all in
     * milliseconds.
     */
    private static int timeoutMillis = 10000;
    private final DefaultHttpClient client;
    /**
     * Package-visible map that, within this class, only addDefaultParam writes to.
     */
    final Map defaultParams;
    /**
     * One context object reused across requests; the SyncBasicHttpContext wrapper synchronizes its
     * attribute access.
     */
    private final HttpContext httpContext;

    public HttpRequestClient() {
        BasicHttpParams httpParams = new BasicHttpParams();
        // This timeout bounds how long a request waits to obtain a pooled connection, unlike the
        // socket timeouts below.
        ConnManagerParams.setTimeout(httpParams, timeoutMillis);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnectionsPerRoute));
        // The total cap equals the per-route limit of 10, so a single host can take the whole
        // pool.
        ConnManagerParams.setMaxTotalConnections(httpParams, 10);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(httpParams, "com.belvilor.android.http.HttpClient (http://www.studio.example/)");
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        this.client = new DefaultHttpClient(threadSafeClientConnManager, httpParams);
        // Both interceptors receive this client, so they are attached to every request the client
        // sends.
        this.client.addRequestInterceptor(new ClientRequestInterceptor(this));
        this.client.addResponseInterceptor(new ClientResponseInterceptor(this));
        // RequestRunner reads this handler back from the client to decide whether a failed attempt
        // is repeated.
        this.client.setHttpRequestRetryHandler(new RetryHandler(5));
        this.defaultParams = new HashMap();
    }

    private String buildUrl(String url, RequestParams requestParams) {
        // Null params leave url unchanged; otherwise "?" and the query string are appended.
        return requestParams != null ? url + "?" + requestParams.toQueryString() : url;
    }

    private void execute(DefaultHttpClient defaultHttpClient, HttpContext httpContext, HttpUriRequest httpUriRequest, ResponseHandler responseHandler) {
        // run() is called directly rather than on a new thread, so every get blocks until the
        // request, retries and handler callbacks finish.
        new RequestRunner(defaultHttpClient, httpContext, httpUriRequest, responseHandler).run();
    }
    public void setUserAgent(String userAgent) {
        // Writes to the shared client's params, so it replaces the constructor's agent for every
        // later request.
        HttpProtocolParams.setUserAgent(this.client.getParams(), userAgent);
    }

    /**
     * Delegates with no query parameters, so the URL is used unchanged.
     */
    public void get(String url, ResponseHandler responseHandler) {
        get(url, null, responseHandler);
    }

    /**
     * Delegates with null headers, so no extra headers are set.
     */
    public void get(String url, RequestParams requestParams, ResponseHandler responseHandler) {
        get(url, null, requestParams, responseHandler);
    }

    public void addDefaultParam(String key, String value) {
        this.defaultParams.put(key, value);
    }

    public void get(String url, Header[] headers, RequestParams requestParams, ResponseHandler responseHandler) {
        HttpGet httpGet = new HttpGet(buildUrl(url, requestParams));
        if (headers != null) {
            // setHeaders replaces any headers already on the request with the given array.
            httpGet.setHeaders(headers);
        }
        execute(this.client, this.httpContext, httpGet, responseHandler);
    }
}

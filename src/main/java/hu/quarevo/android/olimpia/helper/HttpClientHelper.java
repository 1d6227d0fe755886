package hu.quarevo.android.olimpia.helper;

import android.content.Context;

import com.belvilor.android.http.HttpRequestClient;

/**
 * Holds the one HTTP client the app shares.
 */
public class HttpClientHelper {

    /**
     * Once created, it lives as long as the process.
     */
    private static HttpRequestClient sClient;

    /** The shared client, created on first use. */
    public static synchronized HttpRequestClient getClient(Context context) {
        // The class lock makes concurrent first calls share a single instance.
        if (sClient == null) {
            sClient = new HttpRequestClient();
        }
        return sClient;
    }
}

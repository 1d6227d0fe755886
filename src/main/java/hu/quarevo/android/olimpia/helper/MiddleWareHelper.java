package hu.quarevo.android.olimpia.helper;

import android.text.TextUtils;

public class MiddleWareHelper {
    /** The API server; the system property olimpia.api.url points the app at another one. */
    public static final String API_URL = System.getProperty("olimpia.api.url", "https://api.sportsfeed.example");
    
    /**
     * A null or empty path returns the bare base URL without the version segment.
     */
    public static String getApiUrl(String url) {
        if (null == url || TextUtils.isEmpty(url)) {
            return API_URL;
        }
        
        // Adds a slash only when the path lacks one, so "news" and "/news" both give API_URL +
        // "/v2/news".
        url = API_URL + "/v2" + (url.toCharArray()[0] == '/' ? "" : "/") + url;
        return url;
    }
}

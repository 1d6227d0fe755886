/*
 * Caches one ContextThemeWrapper per theme resource id so that repeated lookups reuse it.
 */
package hu.quarevo.android.olimpia.util;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.view.ContextThemeWrapper;

public class ThemeUtils {

    /**
     * With LruCache's default size of 1 per entry, this limit counts entries, not bytes.
     */
    private static LruCache sThemeCache = new LruCache(512 * 1024);

    public static ContextThemeWrapper getThemeWrapper(Context context,
            int themeResId) {
        ContextThemeWrapper ctw = (ContextThemeWrapper) sThemeCache.get(themeResId);
        if (ctw == null) {
            // The context passed on the first call for a theme stays inside the wrapper that later
            // callers receive.
            ctw = new ContextThemeWrapper(context, themeResId);
            sThemeCache.put(themeResId, ctw);
        }
        return ctw;
    }

}

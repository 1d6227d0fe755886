package hu.quarevo.android.olimpia.util;

import android.content.Context;
import android.support.v4.c.c;
import android.view.ContextThemeWrapper;

public class ThemeUtils {

    /**
     * One cache shared by the whole process keyed by theme resource id, so the first context
     * passed for an id is the one kept in its wrapper.
     */
    private static c sThemeCache = new c(512 * 1024);

    public static ContextThemeWrapper getThemeWrapper(Context context,
            int themeResId) {
        ContextThemeWrapper ctw = (ContextThemeWrapper) sThemeCache.a(Integer.valueOf(themeResId));
        if (ctw == null) {
            ctw = new ContextThemeWrapper(context, themeResId);
            sThemeCache.a(Integer.valueOf(themeResId), ctw);
        }
        return ctw;
    }

}

/*
 * Loads the bold font from the app's assets once and returns that same Typeface on every later
 * call.
 */
package hu.quarevo.android.olimpia.util;

import android.content.Context;
import android.graphics.Typeface;

public class UIUtils {

    private static Typeface mFont;

    public static Typeface getFont(Context c) {
        if (mFont == null) {
            mFont = Typeface.createFromAsset(c.getAssets(), "helvetica75bold.otf");
        }
        return mFont;
    }
}

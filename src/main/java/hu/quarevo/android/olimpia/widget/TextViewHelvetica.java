/*
 * A TextView whose three constructors each set the typeface from UIUtils.getFont, except when
 * isInEditMode is true, in which case the default typeface stays.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import hu.quarevo.android.olimpia.util.UIUtils;

public class TextViewHelvetica extends TextView {

    public TextViewHelvetica(Context context) {
        super(context);
        init();
    }

    public TextViewHelvetica(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewHelvetica(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setTypeface(UIUtils.getFont(getContext()));
        }
    }

}

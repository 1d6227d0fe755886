package com.belvilor.android.widget;

import android.text.Html;
import android.widget.TextView;

public class TextViewUtils {

    /** Shows the HTML text; null shows nothing. */
    @SuppressWarnings("deprecation")
    public static void setContent(TextView textView, String html) {
        textView.setText(html == null ? "" : Html.fromHtml(html));
    }
}

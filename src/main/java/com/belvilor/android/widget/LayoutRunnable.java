/*
 * Runnable that, when run, only asks the wrapped HorizontalListView to lay itself out again.
 */
package com.belvilor.android.widget;

class LayoutRunnable implements Runnable {
    final HorizontalListView listView;

    LayoutRunnable(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }

    public void run() {
        this.listView.requestLayout();
    }
}

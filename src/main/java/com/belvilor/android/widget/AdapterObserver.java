/*
 * Relays adapter data events to a HorizontalListView: a change only flags its data as stale under
 * the view's lock, an invalidation resets it, and both then schedule a redraw and a new layout.
 */
package com.belvilor.android.widget;

import android.database.DataSetObserver;

class AdapterObserver extends DataSetObserver {
    final HorizontalListView listView;

    AdapterObserver(HorizontalListView horizontalListView) { this.listView = horizontalListView;
    }

    public void onChanged() {
        // Locks on the list view because mDataChanged is also read while it lays out its children.
        synchronized(this.listView) {
            this.listView.mDataChanged = true;
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    public void onInvalidated() {
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}

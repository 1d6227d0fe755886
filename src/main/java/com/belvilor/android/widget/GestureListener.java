/*
 * Turns gestures detected over a HorizontalListView into list behaviour. Down and fling events are
 * passed straight to the view, and scrolls add their distance to the view's shared mNextX and
 * request a layout. Show-press, long-press and confirmed single taps hit-test each visible child
 * in screen coordinates. On a hit they update the child's pressed state and call the matching item
 * listener with the child's adapter position and id.
 */
package com.belvilor.android.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    GestureListener(HorizontalListView horizontalListView) { this.listView = horizontalListView;
    }

    /**
     * Compares raw screen coordinates on both sides, so the child's offset inside the scrolled
     * list does not matter.
     */
    private boolean isEventInView(MotionEvent e, View child) {
        Rect viewRect = new Rect();
        int[] childPosition = new int[2];
        child.getLocationOnScreen(childPosition);
        int left = childPosition[0];
        int right = left + child.getWidth();
        int top = childPosition[1];
        viewRect.set(left, top, right, top + child.getHeight());
        return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    public boolean onDown(MotionEvent e) {
        return this.listView.onDown(e);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.onFling(e1, e2, velocityX, velocityY);
    }

    public void onLongPress(MotionEvent e) {
        int childCount = this.listView.getChildCount();
        // Child index i corresponds to adapter position mLeftIndex + 1 + i, so mLeftIndex is
        // treated as the position just before the first visible child.
        for(int i = 0; i < childCount; i++) {
            View child = this.listView.getChildAt(i);
            if(isEventInView(e, child)) {
                // Clears the pressed state that onShowPress set before the listener runs.
                child.setPressed(false);
                if(this.listView.mOnItemLongClicked != null) {
                    this.listView.mOnItemLongClicked.onItemLongClick(this.listView, child, this.listView.mLeftIndex + 1 + i, this.listView.mAdapter.getItemId(i + (this.listView.mLeftIndex + 1)));
                }
                return;
            }
        }
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // mNextX is shared with the layout pass, hence the lock on the list view; the requested
        // layout then reads the new offset.
        synchronized(this.listView) {
            // A positive distanceX, from a drag to the left, raises mNextX by that amount; the
            // fraction is dropped.
            this.listView.mNextX += (int) distanceX;
        }
        this.listView.requestLayout();
        return true;
    }

    public void onShowPress(MotionEvent e) {
        int childCount = this.listView.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = this.listView.getChildAt(i);
            if(isEventInView(e, child)) {
                // Only the first child containing the point is pressed; the long-press and
                // confirmed-tap paths clear it again.
                child.setPressed(true);
                return;
            }
        }
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        int childCount = this.listView.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = this.listView.getChildAt(i);
            if(isEventInView(e, child)) {
                child.setPressed(false);
                if(this.listView.mOnItemClicked != null) {
                    // Uses the same position mapping as onLongPress: child i is adapter position
                    // mLeftIndex + 1 + i, for both the position and the item id.
                    this.listView.mOnItemClicked.onItemClick(this.listView, child, this.listView.mLeftIndex + 1 + i, this.listView.mAdapter.getItemId(this.listView.mLeftIndex + 1 + i));
                }
                if(this.listView.mOnItemSelected != null) {
                    this.listView.mOnItemSelected.onItemSelected(this.listView, child, this.listView.mLeftIndex + 1 + i, this.listView.mAdapter.getItemId(this.listView.mLeftIndex + 1 + i));
                }
                return true;
            }
        }
        // The tap counts as consumed even when it falls between or outside the children.
        return true;
    }
}

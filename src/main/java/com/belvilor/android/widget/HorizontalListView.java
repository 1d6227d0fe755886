/*
 * Scrolling is held as a target x, mNextX, which onLayout reaches in steps. Each layout pass takes
 * the Scroller's position during a fling and clamps the target to 0..mMaxX. It then removes, adds
 * and places children using the difference from mCurrentX. Touch events go to a GestureDetector
 * built around this view, and adapter changes go to an AdapterObserver built around it. While a
 * fling runs, onLayout posts a LayoutRunnable so another pass can follow.
 */
package com.belvilor.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its adapter's views out side by side and scrolls and flings sideways. Only the
 * visible views are kept as children; taps reach the item listeners through GestureListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** The adapter's data changed: the next layout builds the children again. */
    boolean mDataChanged;
    ListAdapter mAdapter;
    /** The adapter position just before the first child. */
    int mLeftIndex = -1;
    /** The scroll x the next layout moves to. */
    int mNextX;
    AdapterView.OnItemSelectedListener mOnItemSelected;
    AdapterView.OnItemClickListener mOnItemClicked;
    AdapterView.OnItemLongClickListener mOnItemLongClicked;

    /** The adapter position just after the last child. */
    private int mRightIndex;
    private int mCurrentX;
    /**
     * This stays at Integer.MAX_VALUE until the last adapter item has been added and measured.
     * Until then the end of the list is unknown, and scrolling right has no limit.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /** The left edge of the first child, relative to this view. */
    private int mDisplayOffset;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;
    private final DataSetObserver mObserver = new AdapterObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        // reset clears the children and offsets, so the new adapter's views are built again from
        // position 0.
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelected = listener;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClicked = listener;
    }

    /** Back to the start, with no children. */
    synchronized void reset() {
        initView();
        requestLayout();
    }

    /**
     * Returns every position field to the empty state. mLeftIndex -1 means no item lies before the
     * first child, and mRightIndex 0 makes fill start at adapter item 0.
     */
    private void initView() {
        mLeftIndex = -1;
        mRightIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller.forceFinished(true);
        removeAllViewsInLayout();
    }

    /** A touch down stops a fling. */
    boolean onDown(MotionEvent e) {
        mScroller.forceFinished(true);
        return true;
    }

    /** A fling scrolls on from the current position. */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated because a swipe to the left (negative velocity) must raise
            // the scroll x. The fling is bounded to 0..mMaxX horizontally and held at 0
            // vertically.
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The non-short-circuit | lets the gesture detector see every event, even those a child
        // has already handled.
        return super.dispatchTouchEvent(event) | mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // The scroll x is saved across initView, so after a data change the children are rebuilt
        // at the same place instead of at the start.
        if (mDataChanged) {
            int x = mCurrentX;
            initView();
            mNextX = x;
            mDataChanged = false;
        }
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Clamping ends a fling that would run past either end. For example, with mMaxX 500 and a
        // target of 620, the list stops at 500.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        // dx is how far the existing children move. For example, mCurrentX 100 and mNextX 160 give
        // dx -60, which shifts every child 60 px to the left.
        int dx = mCurrentX - mNextX;
        // The order matters here. Removal and filling both test each child's old position plus dx,
        // so they must run before positionChildren moves the children.
        removeHiddenChildren(dx);
        fill(dx);
        positionChildren(dx);
        mCurrentX = mNextX;
        if (!mScroller.isFinished()) {
            post(new LayoutRunnable(this));
        }
    }

    private void addAndMeasure(View child, int index) {
        LayoutParams params = child.getLayoutParams();
        // A view with no layout params gets wrap-content width and match-parent height.
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        // Measuring with AT_MOST and the list's own size caps each item at the view's width and
        // height.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void fill(int dx) {
        // edge is the right side of the last child before the move. Items are appended while that
        // edge, shifted by dx, still lies inside the width.
        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
        while (edge + dx < getWidth() && mRightIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightIndex, null, this);
            addAndMeasure(child, -1);
            edge += child.getMeasuredWidth();
            if (mRightIndex == mAdapter.getCount() - 1) {
                // The content width is known only once the last item is measured. For example,
                // mCurrentX 300, edge 1100 and width 480 give mMaxX 920, the x at which the last
                // item's right edge meets the view's right edge. Taking the max with 0 stops a
                // short list from scrolling at all.
                mMaxX = Math.max(mCurrentX + edge - getWidth(), 0);
            }
            mRightIndex++;
        }
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
        // Items are prepended while the first child's left edge, shifted by dx, is still right of
        // 0. mDisplayOffset moves left by each new width so that the new child lands just before
        // the old one.
        while (edge + dx > 0 && mLeftIndex >= 0) {
            View child = mAdapter.getView(mLeftIndex, null, this);
            addAndMeasure(child, 0);
            edge -= child.getMeasuredWidth();
            mLeftIndex--;
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeHiddenChildren(int dx) {
        View child = getChildAt(0);
        // Children whose right edge would sit at or left of 0 are dropped from the front. Their
        // width goes into mDisplayOffset so the next child keeps its place, and mLeftIndex steps
        // onto the removed item.
        while (child != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            removeViewInLayout(child);
            mLeftIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Children whose left edge would sit at or past the width are dropped from the end.
        // mRightIndex steps back so that fill can ask for that item again.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removeViewInLayout(child);
            mRightIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionChildren(int dx) {
        if (getChildCount() > 0) {
            // dx is added once here, after removal and filling. Children are then laid out end to
            // end from that offset, each at its measured size with its top at 0.
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }
}

/*
 * A LinearLayout that lays out one child per adapter item. setAdapter moves the data-set observer
 * to the new adapter and triggers an immediate build. Every later change notification repeats that
 * build, and item clicks are reported through the layout's own OnItemClickListener.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConnectionsLayout extends LinearLayout {

  protected Adapter mAdapter;
  protected OnItemClickListener mListener;
  protected Observer mObserver;

  public ConnectionsLayout(Context pContext) {

    super(pContext);

    this.mObserver = new Observer(this);
  }

  public ConnectionsLayout(Context pContext, AttributeSet pAttributeSet) {

    super(pContext, pAttributeSet);

    this.mObserver = new Observer(this);
  }

  public void setAdapter(Adapter pAdapter) {

    // Unregistering first stops the old adapter from rebuilding this layout after it has been
    // replaced.
    if (this.mAdapter != null) {
      this.mAdapter.unregisterDataSetObserver(this.mObserver);
    }

    this.mAdapter = pAdapter;
    this.mAdapter.registerDataSetObserver(this.mObserver);

    this.mObserver.onChanged();
  }

  public void setOnItemClickListener(OnItemClickListener pListener) {

    this.mListener = pListener;
  }

  public interface OnItemClickListener {

    void onItemClick(ConnectionsLayout parent, View view, int position, long id);
  }

  class Observer
    extends DataSetObserver {

    ConnectionsLayout mContext;

    public Observer(ConnectionsLayout pContext) {

      this.mContext = pContext;
    }

    // Rebuilds the child views from the adapter, reusing the previous children where possible
    @Override
    public void onChanged() {

      List recycleViews = new ArrayList(this.mContext.getChildCount());
      for (int index = 0;index < this.mContext.getChildCount();index++) {
        recycleViews.add(this.mContext.getChildAt(index));
      }

      // Old children are handed back to getView in order as convert views, so item i reuses the
      // view that was at index i; any extra old views are dropped.
      Iterator localIterator = recycleViews.iterator();
      this.mContext.removeAllViews();

      for (int i = 0;i < this.mContext.mAdapter.getCount();i++) {
        View recycleView = null;
        if (localIterator.hasNext()) {
          recycleView = (View) localIterator.next();
        }

        final int position = i;
        View child = this.mContext.mAdapter.getView(i, recycleView, this.mContext);
        child.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View pView) {

            // The item id is read when the click happens, so it reflects the adapter at that
            // moment; with no listener set, clicks do nothing.
            if (mContext.mListener != null) {
              final long itemId = mContext.mAdapter.getItemId(position);
              mContext.mListener.onItemClick(mContext, pView, position, itemId);
            }
          }
        });
        this.mContext.addView(child);
      }

      super.onChanged();
    }

    @Override
    public void onInvalidated() {

      // An invalidated adapter leaves the layout empty until the next change notification.
      this.mContext.removeAllViews();
      super.onInvalidated();
    }
  }
}

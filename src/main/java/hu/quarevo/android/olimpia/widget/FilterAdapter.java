/*
 * Lists strings for a spinner, inflating one text item layout for both the drop-down and the
 * closed spinner. The closed view reuses the drop-down view with its padding set to zero. Items
 * come from an empty list, a caller's list or a copied string array.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import hu.quarevo.android.olimpia.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterAdapter extends BaseAdapter implements SpinnerAdapter {

  private final ArrayList mData;
  private final LayoutInflater mInflater;

  public FilterAdapter(Context context) {
    mInflater = LayoutInflater.from(context);
    mData = new ArrayList();
  }

  public FilterAdapter(Context context, ArrayList list) {
    mInflater = LayoutInflater.from(context);
    // Keeps the caller's list itself, so changes made to it later are seen by this adapter.
    mData = list;
  }

  public FilterAdapter(Context context, String[] strings) {
    mInflater = LayoutInflater.from(context);
    // Copied into a new ArrayList, so later changes to the array do not reach the adapter.
    mData = new ArrayList(Arrays.asList(strings));
  }

  @Override
  public int getCount() {
    return mData.size();
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    TextView view = (TextView) convertView;
    if (view == null) {
      view = (TextView) mInflater.inflate(R.layout.brand_filter_list_item_mobile, parent, false);
    }
    view.setText(getItem(position));
    return view;
  }

  @Override
  public String getItem(int position) {
    // Each element is cast to String, so a list holding another type fails here.
    return (String) mData.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are simply positions.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = getDropDownView(position, convertView, parent);
    // Zero padding sets the closed spinner apart from the drop-down rows built from the same
    // layout.
    view.setPadding(0, 0, 0, 0);
    return view;
  }

}

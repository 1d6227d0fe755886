/*
 * Backs a spinner of sports with a cursor. The closed spinner shows only the selected sport's
 * name, and the drop-down rows show name plus photo. getView inflates a plain text item per call,
 * while getDropDownView reuses convertView or builds a row through newView and binds it with the
 * cached ViewHolder. displayImage requests the xhdpi variant of the photo on high-density devices.
 * getPositionById lets a caller find the spinner position that holds a given row id.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.util.SettingsUtils;

import java.util.NoSuchElementException;

public class SportFilterAdapter extends CursorAdapter
        implements SpinnerAdapter {

    private final LayoutInflater mInflater;
    /**
     * Medium placeholder used while loading and for an empty photo URL in drop-down rows.
     */
    private final DisplayImageOptions mOptions;

    public SportFilterAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        mInflater = LayoutInflater.from(context);
        mOptions = SettingsUtils.getDefaultOptionsBuilder()
                .showImageForEmptyUri(R.drawable.icon_image_medium)
                .showImageOnLoading(R.drawable.icon_image_medium)
                .build();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Only drop-down views carry a ViewHolder tag, so this is reached through newView or
        // getDropDownView.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.nameTextView.setText(cursor.getString(holder.nameIndex));
        displayImage(cursor.getString(holder.photoIndex), holder.photoImageView);
    }

    /**
     * Non-empty URLs on high-density devices have every mdpi replaced with xhdpi; null or empty
     * URLs reach the loader unchanged and show the placeholder.
     */
    protected void displayImage(String thumbnailUrl, ImageView target) {
        String url = thumbnailUrl;
        if (!TextUtils.isEmpty(thumbnailUrl) && DeviceUtils.isHighDensity(mContext)) {
            url = thumbnailUrl.replace("mdpi", "xhdpi");
        }
        ImageLoader.getInstance().displayImage(url, target, mOptions);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // getItem moves the adapter's cursor to the position and returns that same cursor, so it
        // must be read before another position is requested.
        Cursor cursor = (Cursor) getItem(position);
        View view = convertView;
        if (view == null) {
            // newView already binds the view it creates, so a new row is bound twice; a recycled
            // convertView is bound only by the next line.
            view = newView(mContext, cursor, parent);
        }
        bindView(view, mContext, cursor);
        return view;
    }

    /**
     * Linear scan of all rows comparing getItemId with id; the first match wins, and an empty
     * cursor or absent id throws NoSuchElementException.
     */
    public int getPositionById(long id) {
        int count = getCount();
        int i = 0;
        while (i < count) {
            if (id == getItemId(i)) {
                return i;
            }
            i++;
        }
        throw new NoSuchElementException();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cursor item = (Cursor) getItem(position);

        // The closed spinner item is a single TextView with its padding cleared on all sides. The
        // name column index is looked up on each call because no holder is kept for it.
        TextView view = (TextView) mInflater.inflate(R.layout.spinner_item_ranking_sport_filter, parent, false);
        view.setPadding(0, 0, 0, 0);
        view.setText(item.getString(item.getColumnIndex("name")));

        return view;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Drop-down rows use their own layout with a photo, unlike the text-only item built in
        // getView.
        View view = mInflater.inflate(R.layout.spinner_dropdown_item_ranking_sport_filter, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.photoImageView = (ImageView) view.findViewById(R.id.imageview_sport_photo);
        holder.nameTextView = (TextView) view.findViewById(R.id.textview_sport_name);
        holder.photoIndex = cursor.getColumnIndex("image_photo");
        holder.nameIndex = cursor.getColumnIndex("name");
        view.setTag(holder);

        bindView(view, context, cursor);
        return view;
    }

    /**
     * Drop-down row cache of views and column indices, kept in the row's tag.
     */
    class ViewHolder {
        public int nameIndex;
        public TextView nameTextView;
        public ImageView photoImageView;
        public int photoIndex;
    }
}

/*
 * Shows sports from a cursor as list rows, each with a name and a photo loaded through the
 * Universal Image Loader. newView inflates the row, caches its views and column indices in a
 * ViewHolder tag, and binds it at once. displayImage swaps mdpi for xhdpi in the URL on
 * high-density devices before loading.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.util.SettingsUtils;

public class SportCursorAdapter
        extends CursorAdapter {

    private LayoutInflater mInflater;
    /**
     * Medium placeholder used both while the photo loads and when its URL is empty, and shared
     * across rows.
     */
    private final DisplayImageOptions mOptions;

    public SportCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        mInflater = LayoutInflater.from(context);

        mOptions = SettingsUtils.getDefaultOptionsBuilder()
                .showImageForEmptyUri(R.drawable.icon_image_medium)
                .showImageOnLoading(R.drawable.icon_image_medium)
                .build();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder set in newView supplies both the views and the column indices, so binding
        // does no lookups.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.nameTextView.setText(cursor.getString(holder.nameIndex));
        displayImage(cursor.getString(holder.photoIndex), holder.photoImageView);
    }

    /**
     * For example, on a high-density device a URL containing mdpi/run.png is requested as
     * xhdpi/run.png, and on other devices it is requested unchanged.
     */
    protected void displayImage(String thumbnailUrl, ImageView target) {
        String url = thumbnailUrl;
        // The rewrite only runs for a non-empty URL when DeviceUtils.isHighDensity(mContext) holds; otherwise the
        // original value, even null, reaches the loader.
        if (!TextUtils.isEmpty(thumbnailUrl) && DeviceUtils.isHighDensity(mContext)) {
            // Every occurrence of mdpi in the URL is replaced, not only the first.
            url = thumbnailUrl.replace("mdpi", "xhdpi");
        }

        ImageLoader.getInstance().displayImage(url, target, mOptions);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.listitem_ranking_sport, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.photoImageView = (ImageView) view.findViewById(R.id.imageview_sport_photo);
        holder.nameTextView = (TextView) view.findViewById(R.id.textview_sport_name);
        // Indices are fixed when the row is created and reused for every later bind.
        holder.photoIndex = cursor.getColumnIndex("image_photo");
        holder.nameIndex = cursor.getColumnIndex("name");
        view.setTag(holder);

        bindView(view, context, cursor);
        return view;
    }

    class ViewHolder {
        public int nameIndex;
        public TextView nameTextView;
        public ImageView photoImageView;
        public int photoIndex;
    }
}

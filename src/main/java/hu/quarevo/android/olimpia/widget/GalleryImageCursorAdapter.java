/*
 * Shows gallery pictures from a cursor in a grid, one ImageView per row. Each picture is loaded
 * through Universal Image Loader, which shows a placeholder while loading or when the address is
 * empty. bindView prefers the thumbnail column and falls back to the full photo.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.util.SettingsUtils;

public class GalleryImageCursorAdapter extends CursorAdapter {

  private final String mDensity;
  private final LayoutInflater mInflater;
  private final DisplayImageOptions mOptions;

  public GalleryImageCursorAdapter(Context context, Cursor c, int flags) {
    super(context, c, flags);

    mInflater = LayoutInflater.from(context);
    mOptions = SettingsUtils.getDefaultOptionsBuilder().showImageForEmptyUri(R.drawable.light_placeholder_640x480).showImageOnLoading(R.drawable.light_placeholder_640x480).build();
    // Read once here and compared with "hdpi" in bindView.
    mDensity = DeviceUtils.getDensityName(context);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    ImageView imageView = (ImageView) view;

    String url = cursor.getString(cursor.getColumnIndex("image_thumbnail"));
    if (TextUtils.isEmpty(url)) {
      url = cursor.getString(cursor.getColumnIndex("image_photo"));
      if (mDensity.equals("hdpi") && url != null) {
        // On hdpi devices every "hdpi" in the photo address becomes "ldpi"; the thumbnail address
        // is never changed.
        url = url.replace("hdpi", "ldpi");
      }
    }

    ImageLoader.getInstance().displayImage(url, imageView, mOptions);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
    // The inflated root is the ImageView that bindView casts.
    return mInflater.inflate(R.layout.brand_gallery_grid_item_mobile, viewGroup, false);
  }
}

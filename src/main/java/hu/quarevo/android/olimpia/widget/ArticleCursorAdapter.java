/*
 * Shows article rows from a cursor: a title, a thumbnail loaded asynchronously by the Universal
 * Image Loader, and a video or gallery badge chosen by the row's type column. newView inflates a
 * row and caches its views and column indexes in a ViewHolder tag, and bindView fills that row
 * from the cursor's current position. The two helper methods let callers look up a row's type or
 * its position without disturbing the cursor the adapter binds from.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.util.SettingsUtils;

import java.util.NoSuchElementException;

public class ArticleCursorAdapter extends CursorAdapter {

  private LayoutInflater mInflater;
  private final DisplayImageOptions mOptions;

  public ArticleCursorAdapter(final Context context, final Cursor c, final int flags) {

    super(context, c, flags);

    this.mInflater = LayoutInflater.from(context);

    // Shared image options; the loader drawable is shown both while a thumbnail loads and when its
    // URL is empty.
    this.mOptions = SettingsUtils.getDefaultOptionsBuilder()
                                 .showImageForEmptyUri(R.drawable.olimpia_loader)
                                 .showImageOnLoading(R.drawable.olimpia_loader)
                                 .build();

  }

  @Override
  public void bindView(final View view, final Context context, final Cursor cursor) {

    final ViewHolder holder = (ViewHolder) view.getTag();

    holder.titleTextView.setText(cursor.getString(holder.titleIndex));

    ImageLoader.getInstance().displayImage(cursor.getString(holder.thumbnailIndex),
               holder.thumbnailImageView,
               this.mOptions);

    final String itemType = cursor.getString(holder.typeIndex);

    // The two badges are set independently, so any type other than video or gallery hides both.
    if (itemType.equals("video")) {
      holder.videoIconView.setVisibility(View.VISIBLE);
    }
    else {
      holder.videoIconView.setVisibility(View.GONE);
    }

    if (itemType.equals("gallery")) {
      holder.galleryIconView.setVisibility(View.VISIBLE);
    }
    else {
      holder.galleryIconView.setVisibility(View.GONE);
    }
  }

  /**
   * Get List View item type.
   *
   * @param position Position.
   *
   * @return Value of the "type" column, or an empty string if unavailable.
   */
  public String getItemType(final int position) {

    final Cursor cursor = this.getCursor();
    // The cursor's position is remembered and restored afterwards, because the adapter's own
    // binding reads whatever row the cursor is on.
    final int currentPosition = (cursor != null) ? cursor.getPosition() : -1;
    String type = "";

    // A null cursor, an empty cursor or a position out of range leaves the empty string.
    if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToPosition(position))) {
      type = cursor.getString(cursor.getColumnIndex("type"));
      cursor.moveToPosition(currentPosition);
    }

    return type;
  }

  /**
   * Get position from ItemId.
   *
   * @throws NoSuchElementException if no item has the given id.
   */
  public int getPositionById(long itemId) {

    // Linear scan comparing each row's id, so the cost grows with the row count.
    final int itemsCount = this.getCount();

    for (int index = 0; index < itemsCount; index++) {
      if (itemId == this.getItemId(index)) {
        return index;
      }
    }

    throw new NoSuchElementException();
  }

  @Override
  public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {

    final View view = this.mInflater.inflate(R.layout.article_cursor_item, parent, false);
    final ViewHolder holder = new ViewHolder();
    holder.titleTextView = (TextView) view.findViewById(R.id.title);
    holder.thumbnailImageView = (ImageView) view.findViewById(R.id.thumbnail);
    holder.videoIconView = view.findViewById(R.id.item_icon_video);
    holder.galleryIconView = view.findViewById(R.id.item_icon_gallery);
    // Column indexes are looked up once per inflated row and reused by bindView each time that
    // view is bound again.
    holder.titleIndex = cursor.getColumnIndex("title");
    holder.thumbnailIndex = cursor.getColumnIndex("image_thumbnail");
    holder.typeIndex = cursor.getColumnIndex("type");
    view.setTag(holder);

    this.bindView(view, context, cursor);

    return view;
  }

  /**
   * Attached to each row view as its tag, so rebinding avoids repeated findViewById and
   * getColumnIndex calls.
   */
  static class ViewHolder {
    public View galleryIconView;
    public ImageView thumbnailImageView;
    public int thumbnailIndex;
    public int titleIndex;
    public TextView titleTextView;
    public int typeIndex;
    public View videoIconView;
  }

}

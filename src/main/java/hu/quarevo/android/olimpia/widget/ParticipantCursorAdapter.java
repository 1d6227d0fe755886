/*
 * Fills a participant list from a cursor, showing name, sport, a medal icon for ranks 1 to 3 and a
 * thumbnail loaded through the Universal Image Loader singleton. newView inflates a row, caches
 * its child views and the cursor's column indices in a ViewHolder stored as the view's tag, then
 * binds it at once. bindView reads the cursor only through those cached indices. swapCursor builds
 * an AlphabetIndexer on the name column so the SectionIndexer methods can map letters to list
 * positions. getPositionById maps a row id back to its position by scanning every row.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.util.SettingsUtils;

import java.util.NoSuchElementException;

public class ParticipantCursorAdapter extends CursorAdapter
        implements SectionIndexer {

    /**
     * Set only in swapCursor, and only for a non-null cursor; while it is null the three section
     * methods return 0, 0 and null.
     */
    private AlphabetIndexer mIndexer;
    private LayoutInflater mInflater;
    /**
     * Built once and shared by every row; the placeholder shows both while an image loads and when
     * the URL is empty.
     */
    private final DisplayImageOptions mOptions;

    public ParticipantCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        mInflater = LayoutInflater.from(context);

        mOptions = SettingsUtils.getDefaultOptionsBuilder()
                .showImageForEmptyUri(R.drawable.icon_placeholder)
                .showImageOnLoading(R.drawable.icon_placeholder)
                .build();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is set in newView, so every view passed here must have been created by this
        // adapter's newView.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.nameTextView.setText(cursor.getString(holder.nameIndex));
        holder.sportTextView.setText(cursor.getString(holder.sportIndex));

        // Ranks 1, 2 and 3 pick gold, silver and bronze. Any other value hides the medal with
        // GONE, so it takes no space. Each branch sets visibility because a recycled row still
        // holds the previous row's state.
        switch (cursor.getInt(holder.rankIndex)) {
            case 1:
                holder.medalImageView.setVisibility(View.VISIBLE);
                holder.medalImageView.setImageResource(R.drawable.icon_gold);
                break;
            case 2:
                holder.medalImageView.setVisibility(View.VISIBLE);
                holder.medalImageView.setImageResource(R.drawable.icon_silver);
                break;
            case 3:
                holder.medalImageView.setVisibility(View.VISIBLE);
                holder.medalImageView.setImageResource(R.drawable.icon_bronze);
                break;
            default:
                holder.medalImageView.setVisibility(View.GONE);
                break;
        }

        String thumbnailUrl = cursor.getString(holder.thumbnailIndex);
        displayImage(thumbnailUrl, holder.thumbnailImageView);
    }

    /**
     * On a high-density device the URL is rewritten before loading. For example, a path containing
     * /mdpi/a.png becomes /xhdpi/a.png, and the shared options supply the placeholder.
     */
    protected void displayImage(String thumbnailUrl, ImageView target) {
        String url = thumbnailUrl;
        // The image is only requested at the larger density when DeviceUtils.isHighDensity(mContext) holds; an empty or
        // null URL is passed to the loader as is.
        if (!TextUtils.isEmpty(thumbnailUrl) && DeviceUtils.isHighDensity(mContext)) {
            // String.replace swaps every occurrence, so a URL that contains mdpi twice is changed
            // in both places.
            url = thumbnailUrl.replace("mdpi", "xhdpi");
        }

        ImageLoader.getInstance().displayImage(url, target, mOptions);
    }

    /**
     * Walks positions from 0 and returns the first one whose getItemId equals id, which costs one
     * cursor move per row. An empty adapter or an unknown id throws NoSuchElementException rather
     * than returning -1.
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
    public int getPositionForSection(int section) {
        return mIndexer == null ? 0 : mIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mIndexer == null ? 0 : mIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return mIndexer == null ? null : mIndexer.getSections();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.listitem_participant, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.thumbnailImageView = (ImageView) view.findViewById(R.id.imageview_participant);
        holder.nameTextView = (TextView) view.findViewById(R.id.textview_name);
        holder.sportTextView = (TextView) view.findViewById(R.id.textview_sport);
        holder.medalImageView = (ImageView) view.findViewById(R.id.imageview_medal);

        // Indices are looked up once per inflated view and reused on every later bind, so any
        // cursor bound to this view must have the same column layout.
        holder.thumbnailIndex = cursor.getColumnIndex("image_thumbnail");
        holder.nameIndex = cursor.getColumnIndex("name");
        holder.sportIndex = cursor.getColumnIndex("sport_name");
        holder.rankIndex = cursor.getColumnIndex("ranking_rank");
        view.setTag(holder);

        // Binding here fills the new view before it is returned.
        bindView(view, context, cursor);
        return view;
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        if (cursor != null) {
            // The section alphabet starts with a space, so section 0 covers names that begin with
            // a blank. AlphabetIndexer expects the cursor to be sorted by the name column.
            mIndexer = new AlphabetIndexer(cursor, cursor.getColumnIndex("name"), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        }
        return super.swapCursor(cursor);
    }

    /**
     * Per-row cache of child views and column indices, kept in the row view's tag so binding skips
     * findViewById and getColumnIndex.
     */
    class ViewHolder {
        public ImageView medalImageView;
        public int nameIndex;
        public TextView nameTextView;
        public int rankIndex;
        public TextView sportTextView;
        public int sportIndex;
        public ImageView thumbnailImageView;
        public int thumbnailIndex;
    }
}

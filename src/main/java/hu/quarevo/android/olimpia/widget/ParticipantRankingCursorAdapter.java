/*
 * Turns a cursor of ranked participants into list rows showing name, sport, numeric rank and a
 * sport image loaded by the Universal Image Loader. newView inflates the row, stores its child
 * views and column indices in a ViewHolder tag, and binds it at once. bindView then reads each row
 * through the cached indices. Ranks 1 to 3 show a medal in place of the rank box, and other ranks
 * show the number with no medal.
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

public class ParticipantRankingCursorAdapter
        extends CursorAdapter {

    private LayoutInflater mInflater;
    /**
     * Uses the medium image placeholder both while loading and for an empty URL, and is shared by
     * all rows.
     */
    private final DisplayImageOptions mOptions;

    public ParticipantRankingCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        mInflater = LayoutInflater.from(context);

        mOptions = SettingsUtils.getDefaultOptionsBuilder()
                .showImageForEmptyUri(R.drawable.icon_image_medium)
                .showImageOnLoading(R.drawable.icon_image_medium)
                .build();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Relies on the tag set in newView, so only views created by this adapter can be bound.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.nameTextView.setText(cursor.getString(holder.nameIndex));
        holder.sportTextView.setText(cursor.getString(holder.sportIndex));

        int rank = cursor.getInt(holder.rankIndex);
        // The number is written for every rank, including medal ranks whose box is then hidden, so
        // a recycled row never shows a stale value.
        holder.rankTextView.setText(String.valueOf(rank));

        // INVISIBLE hides the rank box but keeps its space, while GONE removes the medal from
        // layout. For example, rank 2 shows silver with the box hidden, and rank 7 shows "7" with
        // no medal.
        switch (rank) {
            case 1:
                holder.medalImageView.setVisibility(View.VISIBLE);
                holder.rankWrapperView.setVisibility(View.INVISIBLE);
                holder.medalImageView.setImageResource(R.drawable.icon_gold);
                break;
            case 2:
                holder.medalImageView.setVisibility(View.VISIBLE);
                holder.rankWrapperView.setVisibility(View.INVISIBLE);
                holder.medalImageView.setImageResource(R.drawable.icon_silver);
                break;
            case 3:
                holder.medalImageView.setVisibility(View.VISIBLE);
                holder.rankWrapperView.setVisibility(View.INVISIBLE);
                holder.medalImageView.setImageResource(R.drawable.icon_bronze);
                break;
            default:
                holder.medalImageView.setVisibility(View.GONE);
                holder.rankWrapperView.setVisibility(View.VISIBLE);
                break;
        }

        // The sport image URL reaches the loader unchanged, with no density rewrite. An empty URL
        // shows the placeholder from mOptions.
        ImageLoader.getInstance()
                .displayImage(cursor.getString(holder.sportImageIndex), holder.sportImageView, mOptions);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.listitem_participant_ranking, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.rankWrapperView = view.findViewById(R.id.rank_wrapper);
        holder.rankTextView = (TextView) view.findViewById(R.id.textview_rank);
        holder.nameTextView = (TextView) view.findViewById(R.id.textview_name);
        holder.sportTextView = (TextView) view.findViewById(R.id.textview_ranking_sport);
        holder.sportImageView = (ImageView) view.findViewById(R.id.imageview_sport);
        holder.medalImageView = (ImageView) view.findViewById(R.id.imageview_medal);

        // Column indices are resolved once per inflated view, so every cursor later bound to it
        // must keep the same columns.
        holder.rankIndex = cursor.getColumnIndex("ranking_rank");
        holder.nameIndex = cursor.getColumnIndex("name");
        holder.sportIndex = cursor.getColumnIndex("sport_name");
        holder.sportImageIndex = cursor.getColumnIndex("sport_image");
        view.setTag(holder);

        bindView(view, context, cursor);
        return view;
    }

    /**
     * Cached child views and column indices for one row, stored as its tag.
     */
    class ViewHolder {
        public ImageView medalImageView;
        public int nameIndex;
        public TextView nameTextView;
        public int rankIndex;
        public TextView rankTextView;
        public View rankWrapperView;
        public int sportImageIndex;
        public ImageView sportImageView;
        public int sportIndex;
        public TextView sportTextView;
    }
}

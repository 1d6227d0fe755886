/*
 * Binds ranked participants from a cursor into gallery grid cells showing name, sport, rank and
 * the participant's photo, loaded through the Universal Image Loader with a large placeholder.
 * newView inflates the cell, caches its views and column indices in a ViewHolder tag, and binds
 * immediately. bindView reads every field through those indices. Ranks 1 to 3 swap the rank box
 * for a gold, silver or bronze medal, and any other rank shows its number.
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

public class ParticipantRankingGalleryCursorAdapter extends CursorAdapter {

    private LayoutInflater mInflater;
    /**
     * Large image placeholder shown while loading and for an empty photo URL, and shared by every
     * cell.
     */
    private final DisplayImageOptions mOptions;

    public ParticipantRankingGalleryCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        mInflater = LayoutInflater.from(context);

        mOptions = SettingsUtils.getDefaultOptionsBuilder()
                .showImageForEmptyUri(R.drawable.icon_image_large)
                .showImageOnLoading(R.drawable.icon_image_large)
                .build();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The ViewHolder tag comes from newView, so a view inflated elsewhere has no holder to
        // cast.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.nameTextView.setText(cursor.getString(holder.nameIndex));
        holder.sportTextView.setText(cursor.getString(holder.sportIndex));

        int rank = cursor.getInt(holder.rankIndex);
        // Set even when the box is hidden below, so a recycled cell that moves from rank 1 to rank
        // 9 shows the right text once its box is visible again.
        holder.rankTextView.setText(String.valueOf(rank));

        // Each branch sets both the medal's and the box's visibility because cells are reused.
        // Rank 3 shows bronze and makes the box INVISIBLE, keeping its space, while rank 4 makes
        // the medal GONE and shows the box.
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

        // The photo URL from image_photo is passed as is; unlike the density-aware adapters, no
        // mdpi rewrite happens here.
        ImageLoader.getInstance()
                .displayImage(cursor.getString(holder.participantImageIndex), holder.participantImageView,
                        mOptions);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.gridview_ranking_participant, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.rankWrapperView = view.findViewById(R.id.rank_wrapper);
        holder.rankTextView = (TextView) view.findViewById(R.id.textview_rank);
        holder.nameTextView = (TextView) view.findViewById(R.id.textview_name);
        holder.sportTextView = (TextView) view.findViewById(R.id.textview_ranking_sport);
        holder.participantImageView = (ImageView) view.findViewById(R.id.imageview_participant);
        holder.medalImageView = (ImageView) view.findViewById(R.id.imageview_medal);

        // Looked up once per inflated cell; later cursors bound to the cell must expose the same
        // columns.
        holder.rankIndex = cursor.getColumnIndex("ranking_rank");
        holder.nameIndex = cursor.getColumnIndex("name");
        holder.sportIndex = cursor.getColumnIndex("sport_name");
        holder.participantImageIndex = cursor.getColumnIndex("image_photo");
        view.setTag(holder);

        bindView(view, context, cursor);
        return view;
    }

    /**
     * Cell cache of views and column indices, kept in the view's tag.
     */
    class ViewHolder {
        public ImageView medalImageView;
        public int nameIndex;
        public TextView nameTextView;
        public int participantImageIndex;
        public ImageView participantImageView;
        public int rankIndex;
        public TextView rankTextView;
        public View rankWrapperView;
        public int sportIndex;
        public TextView sportTextView;
    }
}

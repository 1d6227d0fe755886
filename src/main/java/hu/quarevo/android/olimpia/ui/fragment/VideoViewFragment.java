/*
 * Shows one video record (publish time, source, title, description and preview image) and a list
 * of linked items, using two CursorLoaders keyed by the selected video id. The id comes from the
 * "id" argument, then from saved state, then from the host activity. A caller can pass in a cursor
 * with setCursor and clear the loader flag with setUpdateFromLoader before onActivityCreated; the
 * item loader is then skipped and updateContent renders straight from that cursor. Tapping the
 * image starts the player, and tapping a linked item hands its id to the host activity according
 * to the item's type.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.belvilor.android.widget.TextViewUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.Video;
import hu.quarevo.android.olimpia.data.table.view.VideoHasNews;
import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.activity.VideoPlayerActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.VideoViewActivity;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;
import hu.quarevo.android.olimpia.widget.ArticleCursorAdapter;
import hu.quarevo.android.olimpia.widget.ConnectionsLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoViewFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, ConnectionsLayout.OnItemClickListener {

    /**
     * Loader ids; onLoadFinished and onLoaderReset use them to tell the two result streams apart.
     */
    private static final int ITEM_LOADER = 1;
    private static final int CONNECTIONS_LOADER = 2;

    /**
     * Zero means no id yet; any value of zero or less makes onActivityCreated ask the host
     * activity.
     */
    private long mSelectedVideoId = 0;
    private Cursor mCursor;
    /**
     * Starts true, so the item loader runs unless a caller clears it and also supplies an open
     * cursor.
     */
    private boolean mNeedLoader = true;

    private TextView mPublishDate;
    private TextView mSource;
    private TextView mTitle;
    private TextView mContent;
    private ImageView mImageView;

    private View mImageViewWrapper;

    private ArticleCursorAdapter mAdapter;
    private ConnectionsLayout mConnectionsLayout;
    private View mConnectionsTitle;

    private SimpleDateFormat mFormatter;

    private View mSecondColumn;

    /**
     * Stores only "position", so onActivityCreated reads an "id" of 0 and takes the host
     * activity's selected id; updateContent later moves the cursor to this position.
     */
    public static VideoViewFragment newInstance(int position) {
        Bundle b = new Bundle();
        b.putInt("position", position);
        final VideoViewFragment f = new VideoViewFragment();
        f.setArguments(b);
        return f;
    }

    public static VideoViewFragment newInstance(long id) {
        Bundle b = new Bundle();
        b.putLong("id", id);
        final VideoViewFragment f = new VideoViewFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The retained instance keeps fields such as mCursor and mSelectedVideoId when the
        // activity is recreated.
        setRetainInstance(true);

        final BaseActivity activity = (BaseActivity) getActivity();

        // Arguments win over saved state, so the saved "id" is read only when the fragment has no
        // arguments at all.
        if (getArguments() != null) {
            mSelectedVideoId = getArguments().getLong("id", 0);
        } else if (savedInstanceState != null && savedInstanceState.containsKey("id")) {
            mSelectedVideoId = savedInstanceState.getLong("id", 0);
        }

        if (mSelectedVideoId <= 0) {
            // In this case the host activity must be a VideoViewActivity, or the cast fails.
            mSelectedVideoId = ((VideoViewActivity) activity).getSelectedId();
        }

        // Produces year, month and day separated by dots and spaces, then 24-hour time.
        mFormatter = new SimpleDateFormat("yyyy. MM. dd. HH:mm");

        // The adapter starts with no cursor; onLoadFinished swaps in the connections cursor.
        mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        // mConnectionsLayout already exists because onCreateView runs before onActivityCreated.
        mConnectionsLayout.setAdapter(mAdapter);

        // use the handed-over cursor if there is a usable one,
        // otherwise load the item
        final LoaderManager lm = getLoaderManager();
        if (mNeedLoader || mCursor == null || mCursor.isClosed()) {
            lm.initLoader(ITEM_LOADER, null, this);
        } else {
            // The passed-in cursor is open and the loader flag is cleared, so it is rendered
            // directly.
            updateContent();
        }

        // Linked items are always loaded, whichever way the item data arrived.
        lm.initLoader(CONNECTIONS_LOADER, null, this);

    }

    @Override
    public void onClick(View v) {
        // The "url" extra is "video/", the current time in milliseconds and the id; for id 42 it
        // reads "video/<millis>/42", so the middle segment changes on each click.
        final Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
        i.putExtra("url",
                "video/" + System.currentTimeMillis() + "/" + mSelectedVideoId);
        i.putExtra("type", "video");
        getActivity().startActivity(i);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loaders are given the application context rather than the activity.
        final Context appContext = getActivity().getApplicationContext();
        CursorLoader cl = null;
        switch (id) {

            case ITEM_LOADER:
                // The item is addressed by appending the id to the table URI, for example ".../42"
                // for id 42.
                final Uri videoUri = Uri.withAppendedPath(hu.quarevo.android.olimpia.data.table.Video.CONTENT_URI,
                        String.valueOf(mSelectedVideoId));
                Log.d(this.getClass().getSimpleName(), "uri: " + videoUri);
                cl = new CursorLoader(appContext, videoUri, null, null, null,
                        "publish_date DESC, title ASC");
                break;

            case CONNECTIONS_LOADER:
                final Uri newsUri = VideoHasNews.CONTENT_URI;
                final String limits[] = new String[] {
                    String.valueOf(mSelectedVideoId)
                };
                // The id is bound to the "?" placeholder, so only rows linked to this video are
                // returned.
                cl = new CursorLoader(appContext, newsUri, null, "video_id = ?",
                        limits, "publish_date DESC, title ASC");
                break;
            default:
                break;
        }

        cl.setUpdateThrottle(2000); // update at most every 2 seconds.
        return cl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null root, the layout_* attributes on the layout's root element are not applied.
        final View v = inflater.inflate(R.layout.fragment_video_item, null);

        mPublishDate = (TextView) v.findViewById(R.id.news_publish_date);
        mSource = (TextView) v.findViewById(R.id.news_source);
        mTitle = (TextView) v.findViewById(R.id.news_title);
        mContent = (TextView) v.findViewById(R.id.news_content);

        mImageViewWrapper = v.findViewById(R.id.news_image_wrapper);
        mImageViewWrapper.setOnClickListener(this);

        mImageView = (ImageView) v.findViewById(R.id.news_image);

        mConnectionsTitle = v.findViewById(R.id.news_comments_title);

        mConnectionsLayout = (ConnectionsLayout) v.findViewById(R.id.news_connections_layout);
        mConnectionsLayout.setOnItemClickListener(this);

        // The second column exists only in some layouts, so onLoadFinished checks it for null.
        mSecondColumn = v.findViewById(R.id.second_column);

        return v;
    }

    @Override
    public void onItemClick(ConnectionsLayout parent, View view, int position, long id) {

        // The host activity must implement OnArticleSelectedListener; a type other than the three
        // strings below does nothing.
        final OnArticleSelectedListener listener = (OnArticleSelectedListener) getActivity();
        final String type = mAdapter.getItemType(position);
        if (type.equals("news")) {
            listener.onNewsSelected(id);
        } else if (type.equals("video")) {
            listener.onVideoSelected(id);
        } else if (type.equals("gallery")) {
            listener.onGallerySelected(id);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Any id other than the connections loader counts as the item loader.
        if (loader.getId() == CONNECTIONS_LOADER) {
            // we are in connections
            mAdapter.swapCursor(data);
            // The heading and the second column are shown only when at least one linked item
            // exists.
            if (mAdapter.getCount() > 0) {
                mConnectionsTitle.setVisibility(View.VISIBLE);
                if (mSecondColumn != null)
                    mSecondColumn.setVisibility(View.VISIBLE);
            } else {
                mConnectionsTitle.setVisibility(View.GONE);
                if (mSecondColumn != null)
                    mSecondColumn.setVisibility(View.GONE);
            }
        } else {
            // we are in the item loader
            if (data != null && data.getCount() > 0 && data.moveToFirst()) {
                setCursor(data);
                updateContent();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only the connections side is cleared here; swapping in null detaches the adapter from
        // the old cursor.
        if (loader.getId() == CONNECTIONS_LOADER) {
            mConnectionsTitle.setVisibility(View.GONE);
            mAdapter.swapCursor(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated only when the fragment has no arguments.
        outState.putLong("id", mSelectedVideoId);
    }

    /**
     * Takes effect in onActivityCreated only when it is called before that method and
     * setUpdateFromLoader(false) is called too.
     */
    public void setCursor(Cursor cursor) {
        mCursor = cursor;
    }

    public void setUpdateFromLoader(boolean mNeedLoader) {
        this.mNeedLoader = mNeedLoader;
    }

    /**
     * Fills the views from one row of mCursor. The cursor position is saved first and restored at
     * the end, so a cursor shared with the caller keeps its position.
     */
    protected void updateContent() {

        if (mCursor == null || mCursor.isClosed())
            return;

        final int pos = mCursor.getPosition();

        final Bundle args = getArguments();
        // Uses the "position" argument when present and valid, otherwise the first row; for
        // example, position 3 on a 2-row cursor fails moveToPosition and falls back to row 0.
        if (args == null || !args.containsKey("position")
                || !mCursor.moveToPosition(args.getInt("position"))) {
            mCursor.moveToFirst();
        }

        // The shown row's id replaces mSelectedVideoId, so the player click uses this row's id.
        mSelectedVideoId = mCursor.getLong(mCursor.getColumnIndex(BaseColumns._ID));

        // The stored value is in seconds and Date needs milliseconds; 1,000 seconds becomes
        // 1,000,000 ms.
        final long publishDate = mCursor.getLong(mCursor.getColumnIndex("publish_date")) * 1000;
        final Date publishDateDate = new Date(publishDate);
        mPublishDate.setText(mFormatter.format(publishDateDate));

        final String source = mCursor.getString(mCursor.getColumnIndex("source"));
        // A null or empty source hides the source line instead of showing only the prefix.
        if (!TextUtils.isEmpty(source)) {
            mSource.setText("FORR\u00c1S: " + source);
            mSource.setVisibility(View.VISIBLE);
        } else {
            mSource.setVisibility(View.GONE);
        }

        final String title = mCursor.getString(mCursor.getColumnIndex("title"));
        // The title may hold HTML markup, which is rendered instead of shown as raw tags.
        mTitle.setText(Html.fromHtml(title));

        final String content = mCursor.getString(mCursor.getColumnIndex("description"));
        // An empty description leaves whatever text mContent already holds.
        if (!TextUtils.isEmpty(content)) {
            TextViewUtils.setContent(mContent, content);
        }

        final String imageUrl = mCursor.getString(mCursor.getColumnIndex("image_photo"));

        // The same placeholder shows while the image loads and when the URL is empty; loaded
        // images are cached on disk.
        final DisplayImageOptions imgOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.news_no_image_240x135).showImageOnLoading(R.drawable.news_no_image_240x135)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).build();

        ImageLoader.getInstance().displayImage(imageUrl, mImageView, imgOptions);

        // Restores the position saved at the start.
        mCursor.moveToPosition(pos);

    }

}

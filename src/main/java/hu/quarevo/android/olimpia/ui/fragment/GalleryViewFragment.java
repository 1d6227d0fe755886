/*
 * Shows one gallery: its title, publish date and source in text views, and its images in both a
 * swipeable ViewPager and a Gallery strip that share one cursor. onCreateView binds the views
 * first, then onActivityCreated builds the adapters and starts the loaders, whose results arrive
 * in onLoadFinished. The first image result also starts a SyncImagesTask that fetches this
 * gallery's images remotely; because the adapter and loaders observe the provider, rows written by
 * the sync flow back into the views. The progress bar stays up while there are no images or until
 * the sync ends.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.GalleryImage;
import hu.quarevo.android.olimpia.widget.ConnectionsLayout;
import hu.quarevo.android.olimpia.widget.GalleryImageCursorAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GalleryViewFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<Cursor>, ConnectionsLayout.OnItemClickListener {
  private static final String DEBUG_TAG = "GalleryViewFragment";
  /**
   * Loader IDs; onCreateLoader and both loader callbacks switch on these to tell the single
   * gallery record query from the image list query.
   */
  private static final int ITEM_LOADER = 1;
  private static final int IMAGE_LOADER = 2;
  private static final int CONNECTIONS_LOADER = 3;
  
  ViewPager mPager;
  TextView mContent;
  Gallery mGallery;
  
  protected GalleryImageCursorAdapter mAdapter;
  
  private SimpleDateFormat mFormatter;
  private TextView mPublishDate, mSource, mTitle;
  ProgressBar mProgress;
  /**
   * Row id of the shown gallery, taken from the "id" argument; it stays 0 when no arguments are
   * passed, and both queries then filter on "0".
   */
  private long mSelectedId = 0;
  /**
   * Kept so the sync starts at most once per fragment instance and can be cancelled in onDestroy.
   */
  private SyncImagesTask mTask;
  
  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    
    final FragmentActivity activity = this.getActivity();
    final Bundle args = this.getArguments();
    
    if(args != null) {
      this.mSelectedId = args.getLong("id", 0);
    }
    
    // Publish dates are shown as year, month and day, then hours and minutes on a 24-hour clock.
    this.mFormatter = new SimpleDateFormat("yyyy. MM. dd. HH:mm");
    
    // Starts with no cursor; the IMAGE_LOADER result is swapped in later, and the observer flag
    // lets the adapter react to provider changes.
    this.mAdapter = new GalleryImageCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    this.mGallery.setAdapter(this.mAdapter);
    // Must follow the gallery adapter assignment, since ImagePagerAdapter takes its count and rows
    // from mAdapter and registers listeners on mPager and mGallery, which onCreateView has already
    // bound.
    this.mPager.setAdapter(new ImagePagerAdapter(this));
    
    final LoaderManager loaderManager = this.getLoaderManager();
    loaderManager.initLoader(GalleryViewFragment.ITEM_LOADER, null, this);
    loaderManager.initLoader(GalleryViewFragment.IMAGE_LOADER, null, this);
    loaderManager.initLoader(GalleryViewFragment.CONNECTIONS_LOADER, null, this);
  }
  
  @Override
  public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
    Loader<Cursor> loader = null;
    
    // Only the item and image IDs get a CursorLoader; for any other ID the method returns null.
    if(id != GalleryViewFragment.CONNECTIONS_LOADER) {
      final Context applicationContext = this.getActivity().getApplicationContext();
      
      Uri uri = null;
      String selection = null;
      String[] selectionArgs = null;
      String orderBy = null;
      final String selectedId = String.valueOf(this.mSelectedId);

      // loader ID alapján az uri / selection meghatározása
      switch(id) {
        case GalleryViewFragment.ITEM_LOADER:
          // Appending the id to the gallery content URI asks the provider for that single gallery
          // row.
          uri = Uri.withAppendedPath(hu.quarevo.android.olimpia.data.table.Gallery.CONTENT_URI, selectedId);
          break;
        case GalleryViewFragment.IMAGE_LOADER:
          uri = GalleryImage.CONTENT_URI;
          selection = "gallery_id = ?";
          // The id goes in as a bound argument, and rows come back in ascending position so a page
          // index matches the Gallery index.
          selectionArgs = new String[] { selectedId };
          orderBy = "position ASC";
          break;
      }

      loader = new CursorLoader(applicationContext, uri, null, selection, selectionArgs, orderBy);
      ((CursorLoader)loader).setUpdateThrottle(2000L);
    }
    
    return loader;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.fragment_gallery_view, container, false);
    
    this.mPublishDate = (TextView)v.findViewById(R.id.gallery_publish_date);
    this.mSource = (TextView)v.findViewById(R.id.gallery_source);
    this.mTitle = (TextView)v.findViewById(R.id.gallery_title);
    this.mContent = (TextView)v.findViewById(R.id.gallery_content);
    this.mProgress = (ProgressBar)v.findViewById(R.id.gallery_progress);
    this.mPager = (ViewPager)v.findViewById(R.id.gallery_pager);
    this.mGallery =(Gallery) v.findViewById(R.id.gallery);
    
    return v;
  }

  @Override
  public void onDestroy() {
    if(this.mTask != null) {
      // cancel(false) does not interrupt a sync already running, but marks the task cancelled, so
      // AsyncTask calls onCancelled instead of onPostExecute and the progress bar is left alone.
      this.mTask.cancel(false);
      this.mTask = null;
    }

    super.onDestroy();
  }
  
  @Override
  public void onItemClick(ConnectionsLayout connections, View view, int id, long value) {
  }

  @Override
  public void onLoaderReset(final Loader<Cursor> loader) {
    switch(loader.getId()) {
      case GalleryViewFragment.IMAGE_LOADER:
        // Drops the image cursor before the loader closes it; the item loader's results live only
        // in text views, so they need no reset.
        this.mAdapter.swapCursor(null);
        break;
    }
  }
  
  @Override
  public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
    switch(loader.getId()) {
      case GalleryViewFragment.ITEM_LOADER:
        // The gallery query yields at most one row; a null or empty result leaves the previous
        // texts unchanged.
        if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
          // publish_date holds seconds, and Date expects milliseconds, so e.g. 1500 becomes
          // 1,500,000.
          final long timestamp = cursor.getLong(cursor.getColumnIndex("publish_date")) * 1000L;
          final Date date = new Date(timestamp);
          this.mPublishDate.setText(this.mFormatter.format(date));
          
          final String source = cursor.getString(cursor.getColumnIndex("source"));
          
          // A null or empty source hides the label entirely instead of showing the prefix alone.
          if(!TextUtils.isEmpty(source)) {
            this.mSource.setText("FORRÁS: " + source);
            this.mSource.setVisibility(View.VISIBLE);
          }
          else {
            this.mSource.setVisibility(View.GONE);
          }
          
          final String title = cursor.getString(cursor.getColumnIndex("title"));
          // The title may contain HTML markup, which is rendered as styled text.
          this.mTitle.setText(Html.fromHtml(title));
        }
        break;
      case GalleryViewFragment.IMAGE_LOADER:
        this.mAdapter.swapCursor(cursor);
        // The pager's count is read from the Gallery adapter, so it must be told after every swap
        // or it keeps the old page count.
        this.mPager.getAdapter().notifyDataSetChanged();
        
        // The progress shows while no images exist, including the first empty result before the
        // sync has written any rows.
        if(cursor != null && cursor.getCount() > 0) {
          this.mProgress.setVisibility(View.GONE);
        }
        else {
          this.mProgress.setVisibility(View.VISIBLE);
        }
        
        // Only the first image result starts the sync; later reloads, including those caused by
        // the sync's own inserts, reuse the existing task.
        if(this.mTask == null) {
          this.mTask = new SyncImagesTask(this);
          // From Honeycomb on, plain execute runs AsyncTasks one at a time on a shared serial
          // executor; the thread pool lets this network sync run alongside other tasks.
          if(DeviceUtils.hasHoneycomb()) {
            this.mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.mSelectedId);
          }
          else {
            this.mTask.execute(this.mSelectedId);
          }
        }
        break;
    }
  }
}

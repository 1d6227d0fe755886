/*
 * Lists articles tied to participants (news, videos and galleries) newest first, and hands a
 * tapped item to the host activity according to its type. The loader arguments set the scope: with
 * an "id" only that participant's articles, otherwise every article linked to any participant.
 * update restarts the loader with new arguments, so the same fragment can be pointed at another
 * participant without being recreated.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.view.ParticipantArticle;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;
import hu.quarevo.android.olimpia.widget.ArticleCursorAdapter;

public class ParticipantArticleFragment extends CustomListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
  private ArticleCursorAdapter mAdapter;

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    
    final FragmentActivity activity = this.getActivity();
    
    this.mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    this.setListAdapter(this.mAdapter);
    this.setListShown(false);
    
    final Bundle args = this.getArguments();
    // initLoader reuses an existing loader, for example after a configuration change, and then
    // ignores these arguments and keeps the earlier query.
    this.getLoaderManager().initLoader(0, args, this);
  }

  @Override
  public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
    String selection = null;
    String[] selectionArgs = null;
    // The presence of the "id" key decides the filter, so an argument bundle without it lists
    // articles of all participants.
    if(args != null && args.containsKey("id")) {
      selection = "participant_id = ?";
      selectionArgs = new String[] { String.valueOf(args.getLong("id", 0)) };
    }
    else {
      selection = "participant_id IS NOT NULL";
    }

    // Newest articles come first; articles with the same publish date are ordered by title.
    final CursorLoader loader = new CursorLoader(this.getActivity().getApplicationContext(), ParticipantArticle.CONTENT_URI, null, selection, selectionArgs, "publish_date DESC, title ASC");
    loader.setUpdateThrottle(2000L);

    return loader;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final ViewGroup v = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);

    final View emptyView = inflater.inflate(R.layout.empty_default, v, false);
    ((TextView)emptyView.findViewById(R.id.empty_text)).setText(R.string.empty_participant_article);

    final ViewGroup emptyContainer = (ViewGroup)this.getEmptyView();
    emptyContainer.addView(emptyView);

    return v;
  }

  @Override
  public void onListItemClick(final ListView l, final View v, final int position, final long id) {
    super.onListItemClick(l, v, position, id);

    // The host activity must implement OnArticleSelectedListener, or this cast throws
    // ClassCastException.
    final OnArticleSelectedListener activity = (OnArticleSelectedListener)this.getActivity();
    final String type = this.mAdapter.getItemType(position);

    // id is the row id the list reports for the item; types other than these three are ignored.
    if (type.equals("news")) {
      activity.onNewsSelected(id);
    }
    else if (type.equals("video")) {
      activity.onVideoSelected(id);
    }
    else if(type.equals("gallery")) {
      activity.onGallerySelected(id);
    }
  }

  @Override
  public void onLoaderReset(final Loader<Cursor> loader) {
    this.mAdapter.swapCursor(null);
  }
  
  @Override
  public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
    this.mAdapter.swapCursor(cursor);
    
    if(this.isResumed()) {
      this.setListShown(true);
    }
    else {
      this.setListShownNoAnimation(true);
    }
  }

  public void update(final Bundle args) {
    // restartLoader drops the current loader and calls onCreateLoader again with the new
    // arguments; the old cursor stays shown until the new result is swapped in.
    this.getLoaderManager().restartLoader(0, args, this);
  }
}

/*
 * Lists medal table rows for the current mode, Olympic or Paralympic, ranked by medals, with a
 * column header above the list. The arguments choose whether the adapter shows the first half, the
 * second half or all rows. The loader feeds the cursor, and the list switches from its progress
 * state to the results, or to an empty-state text when no rows match.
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

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.MedalTable;
import hu.quarevo.android.olimpia.widget.MedalTableCursorAdapter;

public class MedalTableFragment extends CustomListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
  private MedalTableCursorAdapter mAdapter;

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    
    final Bundle args = this.getArguments();
    final FragmentActivity activity = this.getActivity();
    
    this.mAdapter = new MedalTableCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    // "is_first" wins when both flags are set; without arguments none of the three setters is
    // called and the adapter keeps its own default.
    if(args != null) {
      final boolean isFirstHalf = args.getBoolean("is_first", false);
      final boolean isSecondHalf = args.getBoolean("is_second", false);
      
      if(isFirstHalf) {
        this.mAdapter.setShowFirstHalf();
      }
      else if(isSecondHalf) {
        this.mAdapter.setShowSecondHalf();
      }
      else {
        this.mAdapter.setShowAll();
      }
    }
    
    this.setListAdapter(this.mAdapter);
    // The list shows its progress state until the loader delivers the first cursor.
    this.setListShown(false);
    
    this.getLoaderManager().initLoader(0, null, this);
  }
  
  @Override
  public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
    // The mode flag is written inline as 1 or 0, so in Paralympic mode the selection reads
    // "is_paralympics = 1".
    final String selection = "is_paralympics = " + (OlimpiaApplication.isParalympics() ? 1 : 0);
    // Ranks by gold, then silver, then bronze, all descending, with ties by country name; of two
    // countries with 3 golds each, the one with 2 silvers comes above the one with 1.
    final CursorLoader loader = new CursorLoader(this.getActivity().getApplicationContext(), MedalTable.CONTENT_URI, null, selection, null,
        "medal_count_gold DESC, medal_count_silver DESC, medal_count_bronze DESC, country_name ASC");
    loader.setUpdateThrottle(2000L);
    
    return loader;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final ViewGroup v = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);
    
    // header hozzáadás
    final View header = inflater.inflate(R.layout.medal_table_list_header, null);
    final ListView view = (ListView) v.findViewById(android.R.id.list);
    // onCreateView runs before onActivityCreated sets the adapter, which matters because older
    // Android versions reject header views added after setAdapter; the header also occupies list
    // position 0.
    view.addHeaderView(header);
    
    final View emptyView = inflater.inflate(R.layout.empty_default, v, false);
    ((TextView)emptyView.findViewById(R.id.empty_text)).setText(R.string.empty_medal_table);
    
    final ViewGroup emptyContainer = (ViewGroup)this.getEmptyView();
    emptyContainer.addView(emptyView);
    
    return v;
  }

  @Override
  public void onLoaderReset(final Loader<Cursor> loader) {
    this.mAdapter.swapCursor(null);
  }

  @Override
  public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
    this.mAdapter.swapCursor(cursor);
    
    // Animates the switch only when the fragment is on screen; a result arriving before resume
    // shows the list at once.
    if(this.isResumed()) {
      this.setListShown(true);
    }
    else {
      this.setListShownNoAnimation(true);
    }
  }
}

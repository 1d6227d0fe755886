/*
 * Shows the sports of the current Olympic or Paralympic mode in a grid, loaded by a CursorLoader
 * from the sport content provider and sorted by the name_unaccented column. onActivityCreated
 * creates the adapter and starts loader 0 with no arguments. onLoadFinished swaps in the cursor
 * and reveals the grid. A click reports the sport's row id to the activity as an
 * OnSportSelectedListener.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.ui.iface.OnSportSelectedListener;
import hu.quarevo.android.olimpia.widget.SportCursorAdapter;

public class SportListFragment extends CustomGridFragment implements LoaderManager.LoaderCallbacks {
    private SportCursorAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();

        // have the grid adapter render our cursor list
        mAdapter = new SportCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        setListAdapter(mAdapter);

        // start our background query of items
        setListShown(false);

        // No arguments are needed because the query depends only on the mode flag, which is read
        // only when the loader is created.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.
        String[] projection = new String[] { "_id", "name", "image_photo" };
        String selection = "is_paralympics = ?";
        // The mode is bound as the argument "1" or "0" rather than written into the SQL.
        String[] selectionArgs = new String[] { OlimpiaApplication.isParalympics() ? "1" : "0" };

        CursorLoader loader = new CursorLoader(getActivity().getApplicationContext(), Sport.CONTENT_URI,
                projection, selection, selectionArgs, "name_unaccented ASC");

        // Content changes trigger at most one reload every 2000 ms.
        loader.setUpdateThrottle(2000L);

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Converts 2 dp to pixels and rounds the result, for example 3 px at density 1.5 and 4 px
        // at density 2.0.
        int padding = Math.round(2 * getResources().getDisplayMetrics().density);

        // The cast requires the base layout's list_container to be a FrameLayout; padding it
        // leaves a small margin around the whole grid.
        FrameLayout frameLayout = (FrameLayout) root.findViewById(R.id.list_container);
        frameLayout.setPadding(padding, padding, padding, padding);

        // The empty message does not depend on the load, so it is set once here.
        View emptyView = inflater.inflate(R.layout.loading_empty, root, false);
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.no_sports);
        ((ViewGroup) getEmptyView()).addView(emptyView);

        return root;
    }

    /**
     * The clicked sport's row id is passed to the activity, which must implement
     * OnSportSelectedListener.
     */
    @Override
    public void onListItemClick(GridView g, View v, int position, long id) {
        super.onListItemClick(g, v, position, id);
        ((OnSportSelectedListener) getActivity()).onSportSelected(id);
    }

    /**
     * The generic overload below casts its data and forwards it here; this method swaps in the
     * cursor and shows the grid, animated only when the fragment is resumed.
     */
    public void onLoadFinished(Loader loader, Cursor cursor) {
        mAdapter.swapCursor(cursor);

        // The list should now be shown.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Detaches the cursor from the adapter so that the grid no longer reads from it once the
        // loader resets.
        mAdapter.swapCursor(null);
    }
}

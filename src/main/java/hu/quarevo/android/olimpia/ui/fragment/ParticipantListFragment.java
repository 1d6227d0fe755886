/*
 * Shows participants in a grid, loaded in the background by a CursorLoader from the participant
 * content provider. The rows are filtered to the current Olympic or Paralympic mode and,
 * optionally, by a name query taken from the hosting activity's intent. onCreateLoader stores that
 * query in mQuery, and onLoadFinished later reads it to pick the empty-state message. After each
 * load the grid re-selects the id that ParticipantListActivity reports. updateList restarts the
 * loader with new intent arguments, and clicks are passed to the activity as an
 * OnParticipantSelectedListener.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.Participant;
import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.activity.ParticipantListActivity;
import hu.quarevo.android.olimpia.ui.iface.OnParticipantSelectedListener;
import hu.quarevo.android.olimpia.widget.ParticipantCursorAdapter;

import java.util.NoSuchElementException;

public class ParticipantListFragment extends CustomGridFragment implements LoaderManager.LoaderCallbacks {
    private ParticipantCursorAdapter mAdapter;
    private String mQuery;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getGridView().setFastScrollEnabled(true);

        Activity activity = getActivity();
        // Only tablets get single choice mode, so only there does setItemChecked in
        // setSelection(int) leave a checked row; in a GridView's default choice mode that call has
        // no effect.
        if (DeviceUtils.isTablet(activity)) {
            getGridView().setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        }

        // have the grid adapter render our cursor list
        mAdapter = new ParticipantCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        setListAdapter(mAdapter);

        // start our background query of items
        setListShown(false);
        // The loader arguments are built from the activity's intent, so a "query" extra on that
        // intent becomes the name filter in onCreateLoader.
        getLoaderManager().initLoader(0, BaseActivity.intentToFragmentArguments(activity.getIntent()), this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.

        String[] projection = new String[]{
                "_id",
                "name",
                "image_thumbnail",
                "sport_name",
                "ranking_rank"
        };

        // The mode flag is written into the SQL as a literal, for example "is_paralympics = 1" in
        // Paralympic mode.
        String selection = "is_paralympics = " + (OlimpiaApplication.isParalympics() ? 1 : 0);
        String[] selectionArgs = null;

        // The query is kept in a field so that onLoadFinished can tell a search with no hits from
        // an empty table.
        mQuery = args.getString("query");

        if (!TextUtils.isEmpty(mQuery)) {
            selection += " AND name LIKE ?";
            // Spaces become wildcards, so the query "nagy a" becomes the pattern "%nagy%a%", which
            // matches names containing those parts in that order; the pattern is bound as an
            // argument rather than joined into the SQL.
            selectionArgs = new String[]{"%" + mQuery.replace(" ", "%") + "%"};
        }

        CursorLoader loader = new CursorLoader(getActivity().getApplicationContext(), Participant.CONTENT_URI, projection,
                selection, selectionArgs, "name ASC");

        // Changes reported by the content observer trigger at most one reload every 2000 ms.
        loader.setUpdateThrottle(2000L);

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // The loading/empty layout goes inside the base class's empty view container, and its
        // empty_text is filled in after each load.
        View emptyView = inflater.inflate(R.layout.loading_empty, root, false);
        ((ViewGroup) getEmptyView()).addView(emptyView);

        return root;
    }

    @Override
    public void onListItemClick(GridView g, View v, int position, long id) {
        super.onListItemClick(g, v, position, id);
        ((OnParticipantSelectedListener) getActivity()).onParticipantSelected(id);
    }

    /**
     * The generic onLoadFinished below casts its data and forwards it here. This method swaps in
     * the new cursor, shows the grid, picks the empty message by whether a query was active, and
     * then restores the selection.
     */
    public void onLoadFinished(Loader loader, Cursor cursor) {
        mAdapter.swapCursor(cursor);

        // The list should now be shown.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }

        TextView emptyText = (TextView) getEmptyView().findViewById(R.id.empty_text);

        if (!TextUtils.isEmpty(mQuery)) {
            emptyText.setText(R.string.no_participants_found);
        } else {
            emptyText.setText(R.string.no_participants);
        }

        // The selection is reapplied after every load because row positions change with the
        // cursor; the cast requires the host to be a ParticipantListActivity.
        setSelection(((ParticipantListActivity) getActivity()).getSelectedId());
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

    public void setSelection(int position) {
        getGridView().setItemChecked(position, true);
        getGridView().setSelection(position);
    }

    /**
     * Maps a row id to its position in the current cursor. If the adapter does not exist yet, or
     * getPositionById throws NoSuchElementException for an id not in the cursor, nothing is
     * selected.
     */
    public void setSelection(long partId) {
        try {
            if (mAdapter != null) {
                setSelection(mAdapter.getPositionById(partId));
            }
        } catch (NoSuchElementException e) {

        }
    }

    public void setSelection(Intent intent) {
        setSelection(BaseActivity.intentToFragmentArguments(intent));
    }

    /**
     * Only an "id" that is present and not -1 selects a row; a missing key or the value -1 is
     * ignored.
     */
    public void setSelection(Bundle arguments) {
        if (arguments.containsKey("id")) {
            long id = arguments.getLong("id", -1);

            if (id != -1) {
                setSelection(id);
            }
        }
    }

    /**
     * Restarting loader 0 drops the old query and runs onCreateLoader again with the new
     * arguments, so a changed "query" extra filters the list again.
     */
    public void updateList(Intent intent) {
        Bundle arguments = BaseActivity.intentToFragmentArguments(intent);
        getLoaderManager().restartLoader(0, arguments, this);
    }

}

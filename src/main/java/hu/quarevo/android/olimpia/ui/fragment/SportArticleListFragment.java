/*
 * Lists the articles of one sport, loaded by a CursorLoader from the sport-article view, with the
 * sport id taken from the "sportId" entry of the fragment arguments. Rows come newest first, and
 * rows with the same date are ordered by title. A click asks the adapter for the row's type and
 * forwards the row id to the matching OnArticleSelectedListener callback on the activity.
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
import android.widget.ListView;
import android.widget.TextView;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.view.SportArticle;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;
import hu.quarevo.android.olimpia.widget.ArticleCursorAdapter;

public class SportArticleListFragment extends CustomListFragment implements LoaderManager.LoaderCallbacks {
    private ArticleCursorAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();

        // have the list adapter render our cursor list
        mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        setListAdapter(mAdapter);

        // start our background query of items
        setListShown(false);

        // The fragment arguments become the loader arguments, and onCreateLoader reads "sportId"
        // from them, so this fragment has to be created with an arguments bundle.
        getLoaderManager().initLoader(0, getArguments(), this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data being displayed.
        String selection = "sport_id = ?";
        // A missing "sportId" falls back to 0, which is bound to the query as the string "0".
        String[] selectionArgs = new String[] { String.valueOf(args.getLong("sportId", 0)) };

        CursorLoader loader = new CursorLoader(getActivity().getApplicationContext(), SportArticle.CONTENT_URI,
                null, selection, selectionArgs, "publish_date DESC, title ASC");

        // Content changes trigger at most one reload every 2000 ms.
        loader.setUpdateThrottle(2000L);

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // The empty message does not depend on the load, so it is set once here.
        View emptyView = inflater.inflate(R.layout.loading_empty, root, false);
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.no_articles_for_sport);
        ((ViewGroup) getEmptyView()).addView(emptyView);

        return root;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        OnArticleSelectedListener listener = (OnArticleSelectedListener) getActivity();

        // The row type comes from the adapter for that position; only "news", "video" and
        // "gallery" are routed, and a click on any other type does nothing.
        String type = mAdapter.getItemType(position);

        if (type.equals("news")) {
            listener.onNewsSelected(id);
        } else if (type.equals("video")) {
            listener.onVideoSelected(id);
        } else if (type.equals("gallery")) {
            listener.onGallerySelected(id);
        }
    }

    /**
     * The generic overload below casts its data and forwards it here; this method swaps in the
     * cursor and shows the list, animated only when the fragment is resumed.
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
        // Detaches the cursor from the adapter so that the list no longer reads from it once the
        // loader resets.
        mAdapter.swapCursor(null);
    }
}

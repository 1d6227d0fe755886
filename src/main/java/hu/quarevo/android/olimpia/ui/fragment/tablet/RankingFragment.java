/*
 * Shows participants grouped by ranking_rank 1 to 6, one horizontal gallery per rank, and each
 * gallery is fed by its own CursorLoader whose loader id is the rank it queries. onCreateView
 * binds the galleries and containers; onActivityCreated then attaches an empty adapter to each and
 * starts the six loaders. A progress container is shown until the first loader finishes. After
 * every delivery or reset, the galleries give way to the empty view if all six adapters are empty.
 * Tapping an item in any gallery passes its id to the hosting activity as
 * OnParticipantSelectedListener.
 */
package hu.quarevo.android.olimpia.ui.fragment.tablet;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.belvilor.android.widget.HorizontalListView;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.Participant;
import hu.quarevo.android.olimpia.ui.iface.OnParticipantSelectedListener;
import hu.quarevo.android.olimpia.widget.ParticipantRankingGalleryCursorAdapter;

public class RankingFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener {

    /**
     * The six adapters and galleries pair up by rank: the first with gallery1 and loader 1,
     * through the sixth with gallery6 and loader 6.
     */
    private ParticipantRankingGalleryCursorAdapter mAdapterFirst;

    private ParticipantRankingGalleryCursorAdapter mAdapterSecond;

    private ParticipantRankingGalleryCursorAdapter mAdapterThird;

    private ParticipantRankingGalleryCursorAdapter mAdapterFourth;

    private ParticipantRankingGalleryCursorAdapter mAdapterFifth;

    private ParticipantRankingGalleryCursorAdapter mAdapterSixth;

    private HorizontalListView mGalleryFirst;

    private HorizontalListView mGallerySecond;

    private HorizontalListView mGalleryThird;

    private HorizontalListView mGalleryFourth;

    private HorizontalListView mGalleryFifth;

    private HorizontalListView mGallerySixth;

    /**
     * Swapped against mListContainer by setListShown, so the progress view is visible while the
     * list is not.
     */
    private View mProgressContainer;

    private View mListContainer;

    /**
     * Holds the six galleries and is toggled opposite to mEmptyView by toggleEmptyView.
     */
    private View mHorizontalListContainer;

    private View mEmptyView;

    /**
     * Starts true so that the setListShown(false) call in onActivityCreated is a real change and
     * reveals the progress container.
     */
    private boolean mListShown = true;

    /**
     * Does nothing when the requested state equals mListShown, so the repeated calls from six
     * loaders switch the views only once. The animations run only when animate is true; visibility
     * is set either way.
     */
    private void setListShown(boolean shown, boolean animate) {
        if (mListShown != shown) {
            mListShown = shown;
            if (shown) {
                if (animate) {
                    mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_out));
                    mListContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_in));
                }
                mProgressContainer.setVisibility(View.GONE);
                mListContainer.setVisibility(View.VISIBLE);
            } else {
                if (animate) {
                    mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_in));
                    mListContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            android.R.anim.fade_out));
                }
                mProgressContainer.setVisibility(View.VISIBLE);
                mListContainer.setVisibility(View.GONE);
            }
        }
    }

    protected View getEmptyView() {
        return mEmptyView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity context = getActivity();

        // Each adapter starts with no cursor, and rows arrive through swapCursor in
        // onLoadFinished.
        mAdapterFirst = new ParticipantRankingGalleryCursorAdapter(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mAdapterSecond = new ParticipantRankingGalleryCursorAdapter(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mAdapterThird = new ParticipantRankingGalleryCursorAdapter(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mAdapterFourth = new ParticipantRankingGalleryCursorAdapter(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mAdapterFifth = new ParticipantRankingGalleryCursorAdapter(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mAdapterSixth = new ParticipantRankingGalleryCursorAdapter(context, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        mGalleryFirst.setAdapter(mAdapterFirst);
        mGallerySecond.setAdapter(mAdapterSecond);
        mGalleryThird.setAdapter(mAdapterThird);
        mGalleryFourth.setAdapter(mAdapterFourth);
        mGalleryFifth.setAdapter(mAdapterFifth);
        mGallerySixth.setAdapter(mAdapterSixth);

        // The list should not be shown until it has content.
        setListShown(false);

        // Prepare the loaders.
        getLoaderManager().initLoader(1, null, this);
        // Loader ids 1 to 6 are used directly as the rank in onCreateLoader and as the switch keys
        // in the load callbacks.
        getLoaderManager().initLoader(2, null, this);
        getLoaderManager().initLoader(3, null, this);
        getLoaderManager().initLoader(4, null, this);
        getLoaderManager().initLoader(5, null, this);
        getLoaderManager().initLoader(6, null, this);
    }

    /**
     * The loader id arrives as rank and is written straight into the selection. For rank 3 in a
     * non-paralympics run, the selection is "is_paralympics = 0 AND ranking_rank = 3" with no
     * bound arguments. All rows of one loader share that rank, so they end up ordered by name.
     */
    @Override
    public Loader onCreateLoader(int rank, Bundle args) {
        String PROJECTIONS[] = {
                "_id", "name", "image_photo", "sport_name", "ranking_rank"
        };
        String SELECTION = "is_paralympics = "
                + (OlimpiaApplication.isParalympics() ? 1 : 0) + " AND "
                + "ranking_rank" + " = " + rank;
        String SORT_ORDER = "ranking_rank ASC, name ASC";

        CursorLoader cursorLoader = new CursorLoader(getActivity()
                .getApplicationContext(), Participant.CONTENT_URI, PROJECTIONS, SELECTION, null,
                SORT_ORDER);

        // Content changes are delivered at most about every 2000 ms per loader.
        cursorLoader.setUpdateThrottle(2000);
        return cursorLoader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container.
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.f_ranking, container, false);
        mProgressContainer = rootView.findViewById(R.id.progressContainer);
        mListContainer = rootView.findViewById(R.id.listContainer);
        mHorizontalListContainer = rootView.findViewById(R.id.galleries);
        mEmptyView = rootView.findViewById(R.id.emptyContainer);
        mGalleryFirst = (HorizontalListView)rootView.findViewById(R.id.gallery1);
        // One listener serves all six galleries.
        mGalleryFirst.setOnItemClickListener(this);
        mGallerySecond = (HorizontalListView)rootView.findViewById(R.id.gallery2);
        mGallerySecond.setOnItemClickListener(this);
        mGalleryThird = (HorizontalListView)rootView.findViewById(R.id.gallery3);
        mGalleryThird.setOnItemClickListener(this);
        mGalleryFourth = (HorizontalListView)rootView.findViewById(R.id.gallery4);
        mGalleryFourth.setOnItemClickListener(this);
        mGalleryFifth = (HorizontalListView)rootView.findViewById(R.id.gallery5);
        mGalleryFifth.setOnItemClickListener(this);
        mGallerySixth = (HorizontalListView)rootView.findViewById(R.id.gallery6);
        mGallerySixth.setOnItemClickListener(this);

        View emptyContent = inflater
                .inflate(R.layout.empty_box_text_only, rootView, false);
        TextView emptyTextView = (TextView)emptyContent.findViewById(R.id.emptyTextView);
        emptyTextView.setText(R.string.ranking_empty_text);
        ViewGroup emptyView = (ViewGroup)getEmptyView();
        // The empty message is added once into the empty container, whose visibility
        // toggleEmptyView manages.
        emptyView.addView(emptyContent);

        return rootView;
    }

    /**
     * Forwards the clicked item's id to the hosting activity, which must implement
     * OnParticipantSelectedListener or the cast throws.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ((OnParticipantSelectedListener)getActivity()).onParticipantSelected(id);
    }

    /**
     * Any finished loader reveals the list even while others are still running, so the galleries
     * may fill in one by one. An id outside 1 to 6 swaps nothing but still refreshes the empty
     * view and list state.
     */
    public void onLoadFinished(Loader loader, Cursor data) {
        switch (loader.getId()) {
            case 1:
                mAdapterFirst.swapCursor(data);
                break;
            case 2:
                mAdapterSecond.swapCursor(data);
                break;
            case 3:
                mAdapterThird.swapCursor(data);
                break;
            case 4:
                mAdapterFourth.swapCursor(data);
                break;
            case 5:
                mAdapterFifth.swapCursor(data);
                break;
            case 6:
                mAdapterSixth.swapCursor(data);
                break;
        }
        toggleEmptyView();
        // The list should now be shown.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor)data);
    }

    /**
     * Drops the cursor the loader is about to close and re-checks whether all galleries are now
     * empty.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case 1:
                mAdapterFirst.swapCursor(null);
                break;
            case 2:
                mAdapterSecond.swapCursor(null);
                break;
            case 3:
                mAdapterThird.swapCursor(null);
                break;
            case 4:
                mAdapterFourth.swapCursor(null);
                break;
            case 5:
                mAdapterFifth.swapCursor(null);
                break;
            case 6:
                mAdapterSixth.swapCursor(null);
                break;
        }
        toggleEmptyView();
    }

    /**
     * Control whether the list is being displayed. You can make it not displayed if you are
     * waiting for the initial data to show in it. During this time an indeterminant progress
     * indicator will be shown instead.
     * @param shown If true, the list view is shown; if false, the progress indicator. The
     *            initial value is true.
     */
    public void setListShown(boolean shown) {
        setListShown(shown, true);
    }

    /**
     * Like {@link #setListShown(boolean)}, but no animation is used when transitioning from the
     * previous state.
     */
    public void setListShownNoAnimation(boolean shown) {
        setListShown(shown, false);
    }

    /**
     * The empty view appears only when every one of the six adapters has no rows; a single
     * non-empty rank shows the gallery container instead.
     */
    public void toggleEmptyView() {
        if (mAdapterFirst.isEmpty() && mAdapterSecond.isEmpty() && mAdapterThird.isEmpty()
                && mAdapterFourth.isEmpty() && mAdapterFifth.isEmpty() && mAdapterSixth.isEmpty()) {
            mHorizontalListContainer.setVisibility(View.GONE);
            getEmptyView().setVisibility(View.VISIBLE);
        } else {
            mHorizontalListContainer.setVisibility(View.VISIBLE);
            getEmptyView().setVisibility(View.GONE);
        }
    }
}

/*
 * Shows one participant's profile, loaded by a CursorLoader over the participant content provider.
 * When the fragment arguments carry an "id", the loader queries that row; otherwise it queries
 * every participant sorted by name, and onLoadFinished shows only the first row. The sport name
 * and the sport image both open SportViewActivity for the participant's sport. If the activity's
 * intent has no "id", the shown row's id is written back into that intent and reported to the
 * activity as an OnParticipantSelectedListener. update restarts the loader with new arguments.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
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
import hu.quarevo.android.olimpia.data.table.Participant;
import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.SportViewActivity;
import hu.quarevo.android.olimpia.ui.iface.OnParticipantSelectedListener;
import hu.quarevo.android.olimpia.util.SettingsUtils;

public class ParticipantProfileFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks {
    private TextView mName;
    private ImageView mImage;
    private TextView mBirthDate;
    private TextView mSportName;
    private View mSportImageWrapper;
    private ImageView mSportImage;
    private View mResultTitle;
    private TextView mResult;
    private TextView mDataSheet;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // The loader arguments come from getArguments, not from the activity's intent.
        getLoaderManager().initLoader(0, args, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Context context = getActivity().getApplicationContext();

        Uri uri;

        // With an id, the URI gets it as its last path segment, for example CONTENT_URI/42; with
        // null args or no "id" key, every participant is queried, and "name ASC" makes the
        // alphabetically first name the row that is shown.
        if (args != null && args.containsKey("id")) {
            uri = Uri.withAppendedPath(Participant.CONTENT_URI, String.valueOf(args.getLong("id", 0)));
        } else {
            uri = Participant.CONTENT_URI;
        }

        // A null projection and a null selection request all columns of every row under the URI.
        CursorLoader loader = new CursorLoader(context, uri, null, null, null, "name ASC");

        loader.setUpdateThrottle(2000L);

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are kept in fields because onLoadFinished fills them after each load, so
        // onCreateView must have run before any load finishes.
        View root = inflater.inflate(R.layout.fragment_participant_profile, container, false);

        mName = (TextView) root.findViewById(R.id.participant_name);
        mImage = (ImageView) root.findViewById(R.id.participant_image);
        mBirthDate = (TextView) root.findViewById(R.id.participant_birthdate);
        mSportName = (TextView) root.findViewById(R.id.participant_sport_name);
        mSportImageWrapper = root.findViewById(R.id.participant_sport_image_wrapper);
        mSportImage = (ImageView) root.findViewById(R.id.participant_sport_image);
        mResultTitle = root.findViewById(R.id.result_title);
        mResult = (TextView) root.findViewById(R.id.participant_result);
        mDataSheet = (TextView) root.findViewById(R.id.stat);

        return root;
    }

    public void onLoadFinished(Loader loader, Cursor cursor) {
        // A null or empty cursor leaves the views as they were; otherwise only the first row is
        // read.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            mName.setText(cursor.getString(cursor.getColumnIndex("name")));

            String imageUri = cursor.getString(cursor.getColumnIndex("image_photo"));

            // A null or empty photo URI shows the profile placeholder; the photo is cached on disk
            // and decoded with integer subsampling.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.profile_placeholder)
                    .showImageOnLoading(R.drawable.profile_placeholder)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .build();

            ImageLoader.getInstance().displayImage(imageUri, mImage, options);

            String birthdate = cursor.getString(cursor.getColumnIndex("birthdate"));

            // The birth date view is hidden with GONE when the value is null or empty, so it takes
            // no space in the layout.
            if (!TextUtils.isEmpty(birthdate)) {
                mBirthDate.setText(birthdate);
                mBirthDate.setVisibility(View.VISIBLE);
            } else {
                mBirthDate.setVisibility(View.GONE);
            }

            String sportImage = cursor.getString(cursor.getColumnIndex("sport_image"));

            // The sport image starts from the shared defaults in SettingsUtils and uses a generic
            // placeholder instead of the profile one.
            DisplayImageOptions sportImageOptions = SettingsUtils.getDefaultOptionsBuilder()
                    .showImageForEmptyUri(R.drawable.placeholder_image)
                    .showImageOnLoading(R.drawable.placeholder_image)
                    .build();

            ImageLoader.getInstance().displayImage(sportImage, mSportImage, sportImageOptions);

            // sportId is final so that both click listeners below can capture it, which makes the
            // name and the image open the same sport screen.
            final long sportId = cursor.getLong(cursor.getColumnIndex("sport_id"));

            mSportName.setText(cursor.getString(cursor.getColumnIndex("sport_name")));
            mSportName.setClickable(true);
            mSportName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SportViewActivity.class);
                    intent.putExtra("id", sportId);
                    startActivity(intent);
                }
            });

            // The click is set on the wrapper, so the whole area around the sport image is the
            // click target.
            mSportImageWrapper.setClickable(true);
            mSportImageWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SportViewActivity.class);
                    intent.putExtra("id", sportId);
                    startActivity(intent);
                }
            });

            String result = cursor.getString(cursor.getColumnIndex("result"));

            // The result title and the result text are shown or hidden together, so a title never
            // appears without a result.
            if (!TextUtils.isEmpty(result)) {
                mResultTitle.setVisibility(View.VISIBLE);
                mResult.setVisibility(View.VISIBLE);
                mResult.setText(result);
            } else {
                mResultTitle.setVisibility(View.GONE);
                mResult.setVisibility(View.GONE);
            }

            TextViewUtils.setContent(mDataSheet, cursor.getString(cursor.getColumnIndex("data_sheet")));

            // The check looks at the activity's intent, not at the fragment arguments. When that
            // intent has no id, the shown row's id is stored on it, so later reads of the intent
            // get this participant, and the activity is told about the selection.
            Bundle args = BaseActivity.intentToFragmentArguments(getActivity().getIntent());

            if (args == null || !args.containsKey("id")) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));

                Intent intent = getActivity().getIntent();
                intent.putExtra("id", id);
                getActivity().setIntent(intent);

                ((OnParticipantSelectedListener) getActivity()).onParticipantSelected(id);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    /**
     * Nothing is held here, so the views keep the last shown profile.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Restarting loader 0 runs onCreateLoader again, so a bundle with a different "id" shows that
     * participant.
     */
    public void update(Bundle args) {
        getLoaderManager().restartLoader(0, args, this);
    }
}

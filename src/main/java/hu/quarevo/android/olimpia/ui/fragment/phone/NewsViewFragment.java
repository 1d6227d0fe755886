/*
 * Fills a single news detail screen from one row of the cursor the parent fragment supplies: date,
 * optional source, title, lead, HTML body and optional photo. onCreateView looks up the target
 * views, and updateContent then fills them. The row comes from the "position" argument, and the
 * cursor is returned to its earlier position afterwards.
 */
package hu.quarevo.android.olimpia.ui.fragment.phone;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.belvilor.android.widget.TextViewUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.fragment.AbstractNewsViewFragment;

import java.util.Date;

public class NewsViewFragment extends AbstractNewsViewFragment {
    private TextView mPublishDate;
    private TextView mSource;
    private TextView mTitle;
    private TextView mContent;
    private TextView mLead;
    private View mImageViewWrapper;
    private ImageView mImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mPublishDate = (TextView) view.findViewById(R.id.publish_date);
        mSource = (TextView) view.findViewById(R.id.source);
        mTitle = (TextView) view.findViewById(R.id.title);
        mLead = (TextView) view.findViewById(R.id.lead);
        mContent = (TextView) view.findViewById(R.id.content);
        mImageViewWrapper = view.findViewById(R.id.image_wrapper);
        mImageView = (ImageView) view.findViewById(R.id.image);
        return view;
    }

    @Override
    protected void updateContent() {
        Cursor c = getCursor();
        if (c != null) {
            // Remembered so the cursor can be left where it was found once the views are filled.
            int orgPosition = c.getPosition();
            // navigate to the correct item
            Bundle arguments = getArguments();
            // Falls back to the first row when there is no argument bundle or no "position" key,
            // or when the position is out of range; for example, position 7 on a 5-row cursor
            // shows row 0.
            if (arguments == null || !arguments.containsKey("position") || !c.moveToPosition(arguments.getInt("position"))) {
                c.moveToFirst();
            }
            String text;
            // publish_date holds seconds; for example, 1,000 becomes 1,000,000 ms for Date.
            long date = c.getLong(c.getColumnIndex("publish_date"));
            // multiply by 1000 to get milliseconds
            Date articleDate = new Date(date * 1000L);
            mPublishDate.setText(mFormatter.format(articleDate));

            String source = c.getString(c.getColumnIndex("source"));
            if (!TextUtils.isEmpty(source)) {
                // The source is shown with a fixed label prefix, and only when present; otherwise
                // the view is removed from the layout.
                mSource.setText("FORR\u00c1S: "+source);
                mSource.setVisibility(View.VISIBLE);
            } else {
                mSource.setVisibility(View.GONE);
            }

            String title = c.getString(c.getColumnIndex("title"));
            // Title and lead can carry HTML markup, which Html.fromHtml turns into styled text.
            mTitle.setText(Html.fromHtml(title));

            String lead = c.getString(c.getColumnIndex("lead"));
            // An empty lead clears whatever text the view already held.
            if (!TextUtils.isEmpty(lead)) {
                // set lead
                mLead.setText(Html.fromHtml(lead));
            } else {
                mLead.setText(null);
            }

            text = c.getString(c.getColumnIndex("content"));
            // render the HTML content
            TextViewUtils.setContent(mContent, text);
            String imageName = c.getString(c.getColumnIndex("image_photo"));
            if (!TextUtils.isEmpty(imageName)) {
                mImageViewWrapper.setVisibility(View.VISIBLE);
                // Built on each call: the placeholder shows while loading or for an empty URI,
                // decoding is subsampled by an integer factor, and images are cached on disk.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.news_no_image_240x135)
                        .showImageOnLoading(R.drawable.news_no_image_240x135)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        .cacheOnDisk(true)
                        .build();
                ImageLoader.getInstance().displayImage(imageName, mImageView, options);
            } else {
                mImageViewWrapper.setVisibility(View.GONE);
            }
            // Restore the position found on entry.
            c.moveToPosition(orgPosition);
        }
    }
}

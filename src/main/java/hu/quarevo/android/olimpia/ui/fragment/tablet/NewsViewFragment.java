/*
 * Fills the tablet article detail layout from the first row of the cursor the superclass supplies
 * through getCursor, and splits long body text over two columns. onCreateView binds the views
 * after the superclass builds the root. updateContent then binds title, lead, source, date, body
 * and photo, and does nothing when the cursor is null or empty. The inherited mSecondColumn and
 * mConnectionsTitle decide whether the second column may be hidden.
 */
package hu.quarevo.android.olimpia.ui.fragment.tablet;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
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
import com.belvilor.android.util.StringUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.fragment.AbstractNewsViewFragment;

import java.util.Date;

public class NewsViewFragment extends AbstractNewsViewFragment {

    private ImageView mImageView;

    private View mImageViewWrapper;

    private TextView mLead;

    private TextView mTitle;

    private TextView mPublishDate;

    private TextView mContent;

    private TextView mContent2;

    private TextView mSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mPublishDate = (TextView)rootView.findViewById(R.id.publishDate);
        mSource = (TextView)rootView.findViewById(R.id.source);
        mTitle = (TextView)rootView.findViewById(R.id.title);
        mLead = (TextView)rootView.findViewById(R.id.lead);
        mContent = (TextView)rootView.findViewById(R.id.content);
        mContent2 = (TextView)rootView.findViewById(R.id.content2);
        mImageViewWrapper = rootView.findViewById(R.id.image);
        mImageView = (ImageView)rootView.findViewById(R.id.imageView);
        return rootView;
    }

    @Override
    protected void updateContent() {
        Cursor cursor = getCursor();
        if (cursor == null || !cursor.moveToFirst()) {
            return;
        }

        // publish_date is read as seconds, and multiplying by 1000L in long arithmetic gives
        // milliseconds; for example, 1000 becomes 1000000.
        long publishTimeMs = cursor.getLong(cursor.getColumnIndex("publish_date")) * 1000L;
        Date date = new Date(publishTimeMs);
        mPublishDate.setText(mFormatter.format(date));

        // Setting source & hiding if not exists
        String source = cursor.getString(cursor.getColumnIndex("source"));
        if (!TextUtils.isEmpty(source)) {
            // Prefixes the source with a fixed label. An empty source hides the view instead.
            mSource.setText("FORR\u00c1S: " + source);
            mSource.setVisibility(View.VISIBLE);
        } else {
            mSource.setVisibility(View.GONE);
        }

        String title = cursor.getString(cursor.getColumnIndex("title"));
        mTitle.setText(Html.fromHtml(title));
        String lead = cursor.getString(cursor.getColumnIndex("lead"));
        // An empty lead clears the text bound for a previous article.
        if (!TextUtils.isEmpty(lead)) {
            mLead.setText(Html.fromHtml(lead));
        } else {
            mLead.setText(null);
        }

        String content = cursor.getString(cursor.getColumnIndex("content"));
        // Measures the body with the content view's own paint at the wide column width, so the
        // line count approximates what one column would show.
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.column_width_wide);
        TextPaint textPaint = mContent.getPaint();
        // Lays out the raw content with spacing multiplier 1, no extra spacing and no font
        // padding, only to count lines and find line start offsets.
        StaticLayout staticLayout = new StaticLayout(content, textPaint, maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // Under 16 lines it all fits in the first column, and the second one holds no text. The
        // second column is hidden only when the connections section is also hidden, because that
        // section shares it.
        if (staticLayout.getLineCount() < 16) {
            TextViewUtils.setContent(mContent, content);
            mContent2.setText(null);
            if (null != mSecondColumn) {
                if (mConnectionsTitle.getVisibility() == View.GONE) {
                    mSecondColumn.setVisibility(View.GONE);
                }
            }
        } else {
            String[] splittedContent = StringUtils.splitAt(content, staticLayout
                    .getLineStart(staticLayout.getLineCount() / 2 + 5));
            TextViewUtils.setContent(mContent, splittedContent[0].trim());
            TextViewUtils.setContent(mContent2, splittedContent[1].trim());
            if (null != mSecondColumn) {
                mSecondColumn.setVisibility(View.VISIBLE);
            }
        }

        // A photo URL shows the wrapper and loads the image with a placeholder, subsampled scaling
        // and disk caching. No URL hides the wrapper.
        String imageUrl = cursor.getString(cursor.getColumnIndex("image_photo"));

        if (!TextUtils.isEmpty(imageUrl)) {
            mImageViewWrapper.setVisibility(View.VISIBLE);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.news_no_image_240x135)
                    .showImageOnLoading(R.drawable.news_no_image_240x135)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(imageUrl, mImageView, options);
        } else {
            mImageViewWrapper.setVisibility(View.GONE);
        }
    }
}

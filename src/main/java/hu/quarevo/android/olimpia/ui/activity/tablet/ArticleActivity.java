/*
 * Tablet article screen: getPages gives the base class four list pages, and each selection
 * callback builds a detail fragment for the chosen id and puts it into the article_detail
 * container, replacing whatever detail was shown before.
 */
package hu.quarevo.android.olimpia.ui.activity.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.activity.AbstractArticleActivity;
import hu.quarevo.android.olimpia.ui.fragment.GalleryViewFragment;
import hu.quarevo.android.olimpia.ui.fragment.VideoViewFragment;
import hu.quarevo.android.olimpia.ui.fragment.tablet.ArticleListFragment;
import hu.quarevo.android.olimpia.ui.fragment.tablet.GalleryListFragment;
import hu.quarevo.android.olimpia.ui.fragment.tablet.NewsListFragment;
import hu.quarevo.android.olimpia.ui.fragment.tablet.NewsViewFragment;
import hu.quarevo.android.olimpia.ui.fragment.tablet.VideoListFragment;

/**
 * The articles on a tablet: the chosen article is shown beside the list.
 */
public class ArticleActivity extends AbstractArticleActivity {

    @Override
    protected Class<?>[] getPages() {
        // A new array of four list fragment classes is returned on every call.
        return new Class<?>[] { ArticleListFragment.class, NewsListFragment.class, GalleryListFragment.class,
                VideoListFragment.class };
    }

    /**
     * An "id" argument is added only when the fragment has no arguments yet, so a fragment built
     * with its own arguments keeps them; commit schedules the replacement rather than running it
     * at once.
     */
    private void showArticle(Fragment fragment, long id) {
        if (fragment.getArguments() == null) {
            Bundle arguments = new Bundle();
            arguments.putLong("id", id);
            fragment.setArguments(arguments);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.article_detail, fragment).commit();
    }

    @Override
    public void onNewsSelected(long id) {
        showArticle(new NewsViewFragment(), id);
    }

    @Override
    public void onGallerySelected(long id) {
        showArticle(new GalleryViewFragment(), id);
    }

    @Override
    public void onVideoSelected(long id) {
        // newInstance already receives the id, so the id passed again to showArticle is only used
        // if the new fragment has no arguments.
        showArticle(VideoViewFragment.newInstance(id), id);
    }
}

/*
 * Supplies the phone list fragments for the four article tabs.
 */
package hu.quarevo.android.olimpia.ui.activity.phone;

import hu.quarevo.android.olimpia.ui.activity.AbstractArticleActivity;
import hu.quarevo.android.olimpia.ui.fragment.phone.ArticleListFragment;
import hu.quarevo.android.olimpia.ui.fragment.phone.GalleryListFragment;
import hu.quarevo.android.olimpia.ui.fragment.phone.NewsListFragment;
import hu.quarevo.android.olimpia.ui.fragment.phone.VideoListFragment;

/**
 * The articles on a phone; a chosen article opens in its own screen.
 */
public class ArticleActivity extends AbstractArticleActivity {

    @Override
    protected Class<?>[] getPages() {
        // The order must match the tab titles set by the article activity: all, news, galleries,
        // videos.
        return new Class<?>[] { ArticleListFragment.class, NewsListFragment.class, GalleryListFragment.class,
                VideoListFragment.class };
    }
}

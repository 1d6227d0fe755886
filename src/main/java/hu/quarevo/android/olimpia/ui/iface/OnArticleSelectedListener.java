/*
 * Callbacks telling the host which news, gallery or video article was chosen.
 */
package hu.quarevo.android.olimpia.ui.iface;

public interface OnArticleSelectedListener {

    public void onNewsSelected(long id);

    public void onGallerySelected(long id);

    public void onVideoSelected(long id);
}

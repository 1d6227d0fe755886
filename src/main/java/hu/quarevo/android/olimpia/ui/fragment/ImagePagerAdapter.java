/*
 * Turns the gallery fragment's image cursor into ViewPager pages, one ImageView per row, filled by
 * Universal Image Loader. Counts and rows come straight from the fragment's
 * GalleryImageCursorAdapter, so the pager and the Gallery strip show the same list. It also keeps
 * them in step: swiping the pager selects the matching Gallery item, and selecting a Gallery item
 * moves the pager and shows that image's description.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.R;

class ImagePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {
  final GalleryViewFragment galleryFragment;
  private DisplayImageOptions mOptions;
  
  public ImagePagerAdapter(final GalleryViewFragment galleryFragment) {
    this.galleryFragment = galleryFragment;
    // The fragment's views must already be bound when this runs, since the adapter registers
    // itself as listener on both.
    this.galleryFragment.mPager.setOnPageChangeListener(this);
    this.galleryFragment.mGallery.setOnItemSelectedListener(this);
    
    // default képek beállítása
    this.mOptions = new DisplayImageOptions.Builder()
      .showImageForEmptyUri(R.drawable.gallery_view_default_image)
      .showImageOnLoading(R.drawable.gallery_view_default_image)
      .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
      .cacheOnDisk(true)
      .build();
  }
  
  @Override
  public void destroyItem(final ViewGroup container, final int position, final Object object) {
    // Cancels a pending load so a late download does not land in a page that has already been
    // removed.
    ImageLoader.getInstance().cancelDisplayTask((ImageView) object);
    ((ViewPager) container).removeView((ImageView) object);
  }

  @Override
  public int getCount() {
    return this.galleryFragment.mAdapter.getCount();
  }

  @Override
  public Object instantiateItem(final ViewGroup container, final int position) {
    final ImageView v = (ImageView)this.galleryFragment.getActivity().getLayoutInflater().inflate(R.layout.fragment_gallery_view_image, container, false);
    
    // getItem moves the shared cursor to this position and returns it, or null when no cursor is
    // set; the URL then stays empty and the default image is shown.
    final Cursor cursor = (Cursor)this.galleryFragment.mAdapter.getItem(position);
    String url = "";
    if(cursor != null) {
      url = cursor.getString(cursor.getColumnIndex("image_photo"));
      
      if(!TextUtils.isEmpty(url)) {
        if(DeviceUtils.isHighDensity(this.galleryFragment.getActivity())) {
          // On high-density screens every "mdpi" in the URL becomes "xhdpi", e.g. ".../mdpi/a.jpg"
          // turns into ".../xhdpi/a.jpg".
          url = url.replace("mdpi", "xhdpi");
        }
      }
    }
    
    ImageLoader.getInstance().displayImage(url, v, this.mOptions);
    ((ViewPager)container).addView(v);
    
    return v;
  }

  @Override
  public boolean isViewFromObject(final View view, final Object object) {
    // The page key returned by instantiateItem is the ImageView itself, so identity comparison is
    // enough.
    return view == ((View) object);
  }

  @Override
  public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
    // Moving the pager here fires onPageSelected, which sets the Gallery selection to the same
    // position.
    this.galleryFragment.mPager.setCurrentItem(position);
    
    final Cursor cursor = (Cursor)this.galleryFragment.mAdapter.getItem(position);
    if(cursor != null) {
      // getItem has moved the cursor to this row, so the description read belongs to the selected
      // image.
      this.galleryFragment.mContent.setText(cursor.getString(cursor.getColumnIndex("description")));
    }
  }
  
  @Override
  public void onNothingSelected(final AdapterView parent) {
  }

  @Override
  public void onPageScrollStateChanged(final int state) {
  }

  @Override
  public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(final int position) {
    this.galleryFragment.mGallery.setSelection(position);
  }
}

/*
 * A horizontal scroll view that snaps between three screen-wide pages on fast flings.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

  private static final int SWIPE_THRESHOLD_VELOCITY = 300;
  /**
   * Index 0 to 2 of the page last snapped to; only fast flings change it, so a slow drag leaves it
   * as it was.
   */
  private int mActiveFeature;

  public CustomHorizontalScrollView(Context context) {

    super(context);
    this.mActiveFeature = 0;
    this.init();
  }

  public CustomHorizontalScrollView(Context context, AttributeSet attrs) {

    super(context, attrs);
    this.mActiveFeature = 0;
    this.init();
  }

  public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {

    super(context, attrs, defStyle);
    this.mActiveFeature = 0;
    this.init();
  }

  private void init() {

    this.setSmoothScrollingEnabled(true);
  }

  // Fast flings snap to the next or previous page (pages 0..2), slow ones scroll normally
  @Override
  public void fling(int velocity) {

    if (velocity > 0 && Math.abs(velocity) > SWIPE_THRESHOLD_VELOCITY) {
      final int width = this.getMeasuredWidth();
      this.mActiveFeature = this.mActiveFeature < 2 ? this.mActiveFeature + 1 : 2;
      // Each page is one measured width wide; with a width of 480, moving from page 1 to page 2
      // scrolls to x = 960.
      this.smoothScrollTo(this.mActiveFeature * width, 0);
    }
    else if (Math.abs(velocity) > SWIPE_THRESHOLD_VELOCITY) {
      final int width = this.getMeasuredWidth();
      this.mActiveFeature = this.mActiveFeature > 0 ? this.mActiveFeature - 1 : 0;
      this.smoothScrollTo(this.mActiveFeature * width, 0);
    }
    else {
      super.fling(velocity);
    }
  }

}

/*
 * A vertical scroll view that leaves mostly horizontal drags to its children.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

   private float xDistance;
   private float yDistance;
   private float lastX;
   private float lastY;

   public CustomScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   // Does not intercept mostly horizontal drags, so horizontally scrolling children keep them
   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      boolean result;
      switch(event.getAction()) {
         // Action 0 is a press: the travelled distances restart from the touch point.
         case 0:
            this.xDistance = 0.0f;
            this.yDistance = 0.0f;
            this.lastX = event.getX();
            this.lastY = event.getY();
            break;
         // Action 2 is a move, and the distances add up from the press. For example, moves of (10,
         // 3) and then (5, 4) give 15 against 7, so the gesture is not taken.
         case 2:
            float x = event.getX();
            float y = event.getY();
            this.xDistance += Math.abs(x - this.lastX);
            this.yDistance += Math.abs(y - this.lastY);
            this.lastX = x;
            this.lastY = y;
            if(this.xDistance > this.yDistance) {
               result = false;
               return result;
            }
            break;
      }

      // Presses, mostly vertical moves and every other action fall through to the normal scrolling
      // decision.
      result = super.onInterceptTouchEvent(event);
      return result;
   }
}

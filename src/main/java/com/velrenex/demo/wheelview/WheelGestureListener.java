/*
 * Turns touch gestures on a WheelView into scrolling: a drag moves the wheel directly, a fling
 * hands a velocity to the view's scroller, and a touch during scrolling stops it.
 */
package com.velrenex.demo.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

  private final WheelView wheelView;

  WheelGestureListener(WheelView wheelView) {
    this.wheelView = wheelView;
  }

  @Override
  public final boolean onDown(MotionEvent e) {
    if (wheelView.isScrolling) {
      wheelView.scroller.forceFinished(true);
      wheelView.stopScrolling();
      return true;
    }
    return false;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // Starts from the current item's pixel offset; a non-cyclic wheel is bounded to 0 through
    // count * item height, a cyclic one only by the int range.
    wheelView.scrollingOffset = (wheelView.currentItem * wheelView.getItemHeight() + wheelView.initialOffset);
    int maxY = wheelView.isCyclic ? Integer.MAX_VALUE : wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
    int minY = wheelView.isCyclic ? -maxY : 0;
    // Velocity is negated and halved, so a fling of 1000 px/s scrolls at -500.
    wheelView.scroller.fling(0, wheelView.scrollingOffset, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
    WheelView.startScrolling(wheelView);
    return true;
  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    WheelView.notifyScrollingStarted(wheelView);
    WheelView.doScroll(wheelView, (int) -distanceY);
    return true;
  }
}

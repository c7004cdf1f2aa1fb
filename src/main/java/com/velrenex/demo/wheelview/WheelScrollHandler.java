/*
 * Drives a WheelView's scroller frame by frame: each message advances the scroller, applies the
 * change as a scroll and reposts itself until the scroller is done.
 */
package com.velrenex.demo.wheelview;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {

  private final WheelView wheelView;

  WheelScrollHandler(WheelView wheelView) {
    this.wheelView = wheelView;
  }

  @Override
  public final void handleMessage(Message msg) {
    wheelView.scroller.computeScrollOffset();
    int currY = wheelView.scroller.getCurrY();
    // Offset moved since the last frame: going from 120 to 100 gives 20, and storing currY keeps
    // the next delta to new movement only.
    int delta = wheelView.scrollingOffset - currY;
    wheelView.scrollingOffset = currY;
    if (delta != 0)
      WheelView.doScroll(wheelView, delta);
    // Finishes the scroller once it has reached its final position.
    if (Math.abs(currY - wheelView.scroller.getFinalY()) <= 0) {
      wheelView.scroller.getFinalY();
      wheelView.scroller.forceFinished(true);
    }
    // Reposts the same message one frame later while scrolling; a finished 0 message finishes
    // the scroll, any other only notifies.
    if (!wheelView.scroller.isFinished())
      wheelView.scrollHandler.sendEmptyMessageDelayed(msg.what, WheelView.FRAME_DELAY);
    else if (msg.what == WheelView.MESSAGE_SCROLL)
      wheelView.finishScrolling();
    else
      wheelView.notifyScrollingEnded();
  }
}

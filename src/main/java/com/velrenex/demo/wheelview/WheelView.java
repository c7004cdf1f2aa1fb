package com.velrenex.demo.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of items: the visible items are drawn with the current one in the middle, a drag
 * or fling turns the wheel, and the wheel always comes to rest on one item.
 */
public final class WheelView extends View {

  /** Handler message: the fling is running. */
  static final int MESSAGE_SCROLL = 0;
  /** Handler message: the wheel is moving onto the nearest item. */
  private static final int MESSAGE_JUSTIFY = 1;
  /** Time the wheel takes to settle onto an item, in milliseconds. */
  private static final int SCROLLING_DURATION = 400;
  /** Pause between two animation steps, in milliseconds (about one frame). */
  static final int FRAME_DELAY = 10;
  /**
   * The view is measured for this many rows, with the current item in the middle one.
   */
  private static final int DEF_VISIBLE_ITEMS = 5;
  private static final int VALUE_TEXT_COLOR = 0xF0000000;
  private static final int ITEMS_TEXT_COLOR = 0xFF666666;
  private static final int LINE_COLOR = 0xFF33B5E5;

  WheelAdapter adapter;
  int currentItem;
  boolean isCyclic;
  /** Extra height of each item, in pixels, on top of the text height. */
  int itemPadding;

  /** True from the first drag until the wheel has settled. */
  boolean isScrolling;
  /** Distance in pixels the wheel is turned away from the current item's rest position. */
  int initialOffset;
  /** The scroller position applied by the last animation step. */
  int scrollingOffset;
  final Scroller scroller;
  final WheelScrollHandler scrollHandler;

  private final GestureDetector gestureDetector;
  private final TextPaint itemsPaint;
  private final TextPaint valuePaint;
  private final Paint linePaint;
  private final float density;
  private final int visibleItems = DEF_VISIBLE_ITEMS;
  private int itemHeight;
  private String label;

  /**
   * Listeners are called in the order they were added, and one added twice is called twice.
   */
  private final List<ValueChangedListener> changingListeners = new LinkedList<ValueChangedListener>();
  private final List<ScrollListener> scrollingListeners = new LinkedList<ScrollListener>();

  /**
   * Told when the user starts turning the wheel and when it has come to rest.
   */
  public interface ScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
  }

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WheelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    density = context.getResources().getDisplayMetrics().density;
    // 10 dp rounded to pixels, for example 15 at density 1.5.
    itemPadding = (int) (density * 10.0F + 0.5F);
    itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    itemsPaint.setTextSize(density * 18.0F);
    itemsPaint.setColor(ITEMS_TEXT_COLOR);
    itemsPaint.setTextAlign(Paint.Align.CENTER);
    valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    valuePaint.setTextSize(density * 20.0F);
    valuePaint.setColor(VALUE_TEXT_COLOR);
    valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
    valuePaint.setTextAlign(Paint.Align.CENTER);
    linePaint = new Paint();
    linePaint.setColor(LINE_COLOR);
    // At least one pixel, so the lines still show on low-density screens.
    linePaint.setStrokeWidth(Math.max(1.0F, density));
    gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
    // With long press off, a finger held still and then dragged still turns the wheel.
    gestureDetector.setIsLongpressEnabled(false);
    // Halfway through the time, the wheel has covered 75% of the distance.
    scroller = new Scroller(context, new Interpolator() {
      @Override
      public float getInterpolation(float input) {
        // Decelerates, so the wheel slows down as it reaches its item.
        return 1.0F - (1.0F - input) * (1.0F - input);
      }
    });
    scrollHandler = new WheelScrollHandler(this);
  }

  public final WheelAdapter getAdapter() {
    return adapter;
  }

  /**
   * A current item past the end of the new adapter moves to its last item.
   */
  public final void setAdapter(WheelAdapter adapter) {
    this.adapter = adapter;
    // An empty adapter asks for item -1, which setCurrentItem ignores, so currentItem stays as it
    // was.
    if (adapter != null && currentItem >= adapter.getItemsCount()) {
      setCurrentItem(adapter.getItemsCount() - 1);
    }
    // Zero marks the height as unmeasured, so the next getItemHeight measures it again.
    itemHeight = 0;
    requestLayout();
    invalidate();
  }

  public final void setLabel(String label) {
    this.label = label;
    requestLayout();
    invalidate();
  }

  public final String getLabel() {
    return label;
  }

  public final void setCyclic(boolean cyclic) {
    isCyclic = cyclic;
    invalidate();
  }

  public final boolean isCyclic() {
    return isCyclic;
  }

  public final int getCurrentItem() {
    return currentItem;
  }

  /**
   * Outside the adapter's range a cyclic wheel wraps round and any other wheel keeps its item.
   * The changing listeners are told the new index.
   */
  public final void setCurrentItem(int index) {
    if (adapter == null || adapter.getItemsCount() == 0) {
      return;
    }
    int count = adapter.getItemsCount();
    if (index < 0 || index >= count) {
      if (!isCyclic) {
        return;
      }
      // For example, with 12 items, -1 becomes 11 and 13 becomes 1.
      while (index < 0) {
        index += count;
      }
      index %= count;
    }
    // Listeners hear only real changes; setting the current index again calls none of them.
    if (index != currentItem) {
      currentItem = index;
      for (ValueChangedListener listener : changingListeners) {
        listener.onValueChanged(index);
      }
      invalidate();
    }
  }

  public final void addChangingListener(ValueChangedListener listener) {
    changingListeners.add(listener);
  }

  public final void removeChangingListener(ValueChangedListener listener) {
    changingListeners.remove(listener);
  }

  public final void addScrollingListener(ScrollListener listener) {
    scrollingListeners.add(listener);
  }

  public final void removeScrollingListener(ScrollListener listener) {
    scrollingListeners.remove(listener);
  }

  /**
   * Height of one item: the text line plus itemPadding.
   */
  final int getItemHeight() {
    if (itemHeight == 0) {
      Paint.FontMetricsInt metrics = valuePaint.getFontMetricsInt();
      // At least 1, because doScroll divides by it.
      itemHeight = Math.max(1, metrics.bottom - metrics.top + itemPadding);
    }
    return itemHeight;
  }

  /** Removes the pending animation steps. */
  final void stopScrolling() {
    // Both message kinds are removed, so a fling and a settling never run side by side.
    scrollHandler.removeMessages(MESSAGE_SCROLL);
    scrollHandler.removeMessages(MESSAGE_JUSTIFY);
  }

  /** Runs the fling set on the scroller, one step per message. */
  static void startScrolling(WheelView wheel) {
    wheel.nextMessage(MESSAGE_SCROLL);
  }

  /** Marks the wheel as turning and tells the scrolling listeners, once per turn. */
  static void notifyScrollingStarted(WheelView wheel) {
    if (!wheel.isScrolling) {
      wheel.isScrolling = true;
      for (ScrollListener listener : wheel.scrollingListeners) {
        listener.onScrollingStarted(wheel);
      }
    }
  }

  /**
   * Turns the wheel by delta pixels (positive shows earlier items); each whole item passed makes
   * the next one current.
   */
  static void doScroll(WheelView wheel, int delta) {
    wheel.initialOffset += delta;
    int height = wheel.getItemHeight();
    int itemsCount = wheel.adapter.getItemsCount();
    // Integer division truncates toward zero, so only whole items change the current one. For
    // example, with height 40 and item 5, offset 90 gives item 3 with 10 px left over, and offset
    // -90 gives item 7.
    int count = wheel.initialOffset / height;
    int pos = wheel.currentItem - count;
    // A cyclic wheel wraps round: with 12 items, item 1 moved back 3 becomes item 10.
    if (wheel.isCyclic && itemsCount > 0) {
      while (pos < 0) {
        pos += itemsCount;
      }
      pos %= itemsCount;
    } else if (wheel.isScrolling) {
      // Past either end the wheel keeps its offset, and settling brings it back.
      if (pos < 0) {
        // Only the steps that are possible are taken; the rest of the offset is kept for settling
        // to pull back.
        count = wheel.currentItem;
        pos = 0;
      } else if (pos >= itemsCount) {
        count = wheel.currentItem - itemsCount + 1;
        pos = itemsCount - 1;
      }
    } else {
      pos = Math.min(Math.max(pos, 0), itemsCount - 1);
    }
    int offset = wheel.initialOffset;
    if (pos != wheel.currentItem) {
      wheel.setCurrentItem(pos);
    } else {
      wheel.invalidate();
    }
    wheel.initialOffset = offset - count * height;
    // Only a positive offset is capped, to between one and two view heights. For example, with
    // height 300, offset 750 becomes 450.
    if (wheel.getHeight() > 0 && wheel.initialOffset > wheel.getHeight()) {
      wheel.initialOffset = wheel.initialOffset % wheel.getHeight() + wheel.getHeight();
    }
  }

  /**
   * Settles the wheel: it moves onto the nearest item, then the scrolling listeners are told it has
   * stopped.
   */
  final void finishScrolling() {
    if (adapter == null) {
      return;
    }
    // The scroller starts from 0, so the last applied position starts from 0 too.
    scrollingOffset = 0;
    int offset = initialOffset;
    int height = getItemHeight();
    // A positive offset leans toward earlier items, so moving on needs an earlier item; a negative
    // offset needs a later one.
    boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
    if ((isCyclic || canMove) && Math.abs(offset) > height / 2) {
      // Past half an item, the target becomes the neighbouring item. With height 40, offset 30
      // becomes -10, while offset 15 stays 15.
      offset += offset < 0 ? height : -height;
    }
    if (offset != 0) {
      scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
      nextMessage(MESSAGE_JUSTIFY);
    } else {
      // The wheel is already on an item, so there is no animation and the listeners are told at
      // once.
      notifyScrollingEnded();
    }
  }

  /** Ends a turn: the scrolling listeners are told the wheel has stopped. */
  final void notifyScrollingEnded() {
    if (isScrolling) {
      isScrolling = false;
      for (ScrollListener listener : scrollingListeners) {
        listener.onScrollingFinished(this);
      }
    }
    // Reset even when no turn was under way.
    initialOffset = 0;
    invalidate();
  }

  private void nextMessage(int what) {
    // Pending steps are dropped first, so only one message at a time drives the wheel.
    stopScrolling();
    scrollHandler.sendEmptyMessage(what);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (adapter == null) {
      // The gesture is consumed even without an adapter, so it is not passed on.
      return true;
    }
    // A release that is not a fling settles the wheel on its nearest item.
    if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
      finishScrolling();
    }
    // Always true, because the view must claim ACTION_DOWN to receive the rest of the gesture.
    return true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measured afresh, as itemPadding may have changed since the last layout.
    itemHeight = 0;
    int textWidth = 0;
    if (adapter != null) {
      // The width is the longest text counted in '0' glyphs, at least one, plus 20 dp. For
      // example, a length of 4 gives the width of four zeros.
      int length = Math.max(adapter.getMaxTextLength(), 1);
      textWidth = (int) Math.ceil(valuePaint.measureText("0") * length);
    }
    int width = textWidth + labelWidth() + getPaddingLeft() + getPaddingRight() + (int) (density * 20.0F);
    // The height fits five items exactly; with 40 px items that is 200 plus padding.
    int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
    width = Math.max(width, getSuggestedMinimumWidth());
    height = Math.max(height, getSuggestedMinimumHeight());
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  private int labelWidth() {
    return label == null ? 0 : (int) Math.ceil(valuePaint.measureText(label) + density * 4.0F);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int height = getItemHeight();
    float centerY = getHeight() / 2.0F;
    // Items are centred in the width left beside the label.
    int labelWidth = labelWidth();
    float textX = (getWidth() - labelWidth) / 2.0F;
    // The two lines frame the middle item, each half an item from the centre.
    canvas.drawLine(0, centerY - height / 2.0F, getWidth(), centerY - height / 2.0F, linePaint);
    canvas.drawLine(0, centerY + height / 2.0F, getWidth(), centerY + height / 2.0F, linePaint);
    if (adapter == null || adapter.getItemsCount() == 0) {
      return;
    }
    int count = adapter.getItemsCount();
    // Three items are drawn on each side, one more than fits, so an item turning in is already
    // drawn at the edge.
    int half = visibleItems / 2 + 1;
    for (int i = -half; i <= half; i++) {
      int index = currentItem + i;
      if (isCyclic) {
        while (index < 0) {
          index += count;
        }
        index %= count;
      } else if (index < 0 || index >= count) {
        continue;
      }
      String text = adapter.getItem(index);
      if (text == null) {
        continue;
      }
      float itemCenter = centerY + i * height + initialOffset;
      TextPaint paint = (i == 0) ? valuePaint : itemsPaint;
      Paint.FontMetrics metrics = paint.getFontMetrics();
      // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs on
      // itemCenter.
      canvas.drawText(text, textX, itemCenter - (metrics.ascent + metrics.descent) / 2.0F, paint);
    }
    if (label != null) {
      Paint.FontMetrics metrics = valuePaint.getFontMetrics();
      float valueWidth = valuePaint.measureText(adapter.getItem(currentItem) == null ? "" : adapter.getItem(currentItem));
      // The label's centre is half its width past the value's right edge, so the label starts just
      // after the value.
      canvas.drawText(label, textX + valueWidth / 2.0F + labelWidth / 2.0F,
          centerY - (metrics.ascent + metrics.descent) / 2.0F, valuePaint);
    }
  }
}

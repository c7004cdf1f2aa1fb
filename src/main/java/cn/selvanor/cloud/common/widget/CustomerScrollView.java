/*
 * Adds an elastic pull to a ScrollView at either end. While the scroll position is at the top or
 * bottom, finger movement scrolls the first child's own content by 40% of the distance. On
 * release, ScrollHandler scrolls it back to zero in steps. The package-private fields child,
 * scrollOffset, flinging and scrollStep are shared with that handler.
 */
package cn.selvanor.cloud.common.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView {
	View child;
	private float lastY;
	Context context;

	public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public CustomerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	int scrollOffset = 0;
	boolean flinging = false;
	int scrollStep = 0;

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0)
			child = getChildAt(0);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Down is recorded here because a child that consumes the down event keeps it from
			// onTouchEvent, and moves need a starting y.
			lastY = event.getY();
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (child == null)
			return super.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			if (child.getScrollY() != 0) {
				flinging = true;
				scrollOffset = child.getScrollY();
				// Example: a child scrollY of 150 gives a step of 15, so ten messages bring it
				// back to 0.
				scrollStep = (child.getScrollY()) / 10;
				scrollHandler.sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_MOVE:

			float y = event.getY();
			int dy = (int) (lastY - y);

			lastY = y;

			int measuredHeight = child.getMeasuredHeight();
			int height = getHeight();
			int offset = measuredHeight - height;
			int scrollY = getScrollY();

			// 判断滚动是否到了顶部或底部
			if (scrollY == 0 || scrollY == offset) {

				int sy = child.getScrollY();
				// The pull stops growing once the child has scrolled 200px either way. Example: dy
				// 20 scrolls it by 8.
				if (sy < 200 && sy > -200) {
					child.scrollBy(0, (int) (dy * 0.4f));
					flinging = false;
				}

			}

			break;
		}
		return super.onTouchEvent(event);
	}

	Handler scrollHandler = new ScrollHandler(this);

}

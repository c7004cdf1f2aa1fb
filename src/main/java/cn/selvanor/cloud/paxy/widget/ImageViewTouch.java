package cn.selvanor.cloud.paxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可触摸缩放的图片: 两指缩放(ImageScaleListener), 双击放大/还原, 拖动与快速滑动
 * (ImageGestureListener). 松手时比最小缩放还小就弹回最小缩放.
 */
public class ImageViewTouch extends ImageViewTouchBase {

	/** Duration of the double-tap zoom, in ms */
	static final float DOUBLE_TAP_DURATION = 200f;

	protected ScaleGestureDetector scaleDetector;
	protected GestureDetector      gestureDetector;

	/** Next double tap: 1 zooms further in, -1 goes back to the fitted size */
	int scaleDirection = 1;

	boolean scaleEnabled = true;
	boolean scrollEnabled = true;
	boolean doubleTapEnabled = true;

	public ImageViewTouch(Context context) {
		super(context);
		init();
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		scaleDetector = new ScaleGestureDetector(getContext(),
				new ImageScaleListener(this));
		gestureDetector = new GestureDetector(getContext(),
				new ImageGestureListener(this), null, true);
	}

	public void setScaleEnabled(boolean value) {
		scaleEnabled = value;
	}

	/**
	 * Read on every scroll and fling, so a change applies from the next gesture.
	 */
	public void setScrollEnabled(boolean value) {
		scrollEnabled = value;
	}

	/**
	 * Read on every double tap, so a change applies from the next tap.
	 */
	public void setDoubleTapEnabled(boolean value) {
		doubleTapEnabled = value;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Gestures are fed only while no pinch is running, so a pinch does not also pan or trigger
		// a double tap.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// A pinch may end a little under the minimum; it springs back on release.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
				&& getScale() < getMinScale()) {
			zoomTo(getMinScale(), viewWidth / 2f, viewHeight / 2f, 50);
		}
		// Always true, so the view keeps receiving the whole touch sequence.
		return true;
	}

	@Override
	protected void onZoomAnimationCompleted(float scale) {
		// An animated zoom can end under the minimum. It then springs back around the view centre
		// over 50 ms.
		if (scale < getMinScale()) {
			zoomTo(getMinScale(), viewWidth / 2f, viewHeight / 2f, 50);
		}
	}

	/** The scale a double tap goes to: up in steps of a third of the maximum, then back to 1. */
	float onDoubleTapPost(float scale, float maxZoom) {
		float step = maxZoom / 3;
		if (scaleDirection == 1) {
			// With maxZoom 6 the step is 2. From 1, 1 + 4 ≤ 6 gives 3. From 3, 3 + 4 > 6 gives 6
			// and the direction flips. The next tap returns 1.
			if (scale + step * 2 <= maxZoom) {
				return scale + step;
			}
			scaleDirection = -1;
			return maxZoom;
		}
		scaleDirection = 1;
		return 1f;
	}
}

/*
 * Gets gestures from the GestureDetector that ImageViewTouch feeds only while no pinch is running.
 * It turns them into calls on that view: zoomTo for double taps, scrollBy for drags and
 * smoothScrollBy for flings. Each handled gesture sets userScaled, so a later layout keeps the
 * user's zoom.
 */
package cn.selvanor.cloud.paxy.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Double tap zooms, a drag scrolls, a fast fling scrolls on with an animation. */
final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

	/** Fling speed (px/s) above which a fling scrolls */
	private static final float FLING_VELOCITY = 800f;

	final ImageViewTouch imageView;

	ImageGestureListener(ImageViewTouch imageView) {
		this.imageView = imageView;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		if (imageView.doubleTapEnabled) {
			imageView.userScaled = true;
			float targetScale = imageView.onDoubleTapPost(imageView.getScale(),
					imageView.getMaxScale());
			// The step result is clamped to the zoom bounds. For example, with max 6 and scale 1,
			// onDoubleTapPost gives 3, which lies inside them.
			targetScale = Math.min(imageView.getMaxScale(),
					Math.max(targetScale, imageView.getMinScale()));
			imageView.zoomTo(targetScale, e.getX(), e.getY(),
					ImageViewTouch.DOUBLE_TAP_DURATION);
			imageView.invalidate();
		}
		return super.onDoubleTap(e);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		if (!canScroll(e1, e2)) {
			return false;
		}
		imageView.userScaled = true;
		imageView.scrollBy(-distanceX, -distanceY);
		imageView.invalidate();
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		if (!canScroll(e1, e2)) {
			return false;
		}
		// Either axis alone above 800 px/s counts as a fast fling.
		if (Math.abs(velocityX) > FLING_VELOCITY
				|| Math.abs(velocityY) > FLING_VELOCITY) {
			imageView.userScaled = true;
			// The animated scroll covers half the finger's travel, not a distance based on speed:
			// a 300 px swipe to the right scrolls 150 px.
			imageView.smoothScrollBy((e2.getX() - e1.getX()) / 2,
					(e2.getY() - e1.getY()) / 2);
			imageView.invalidate();
			return true;
		}
		return false;
	}

	private boolean canScroll(MotionEvent e1, MotionEvent e2) {
		// Rejects null events, gestures with more than one finger, and gestures made while a pinch
		// is in progress.
		return imageView.scrollEnabled && e1 != null && e2 != null
				&& e1.getPointerCount() == 1 && e2.getPointerCount() == 1
				&& !imageView.scaleDetector.isInProgress();
	}
}

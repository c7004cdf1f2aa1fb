package cn.selvanor.cloud.paxy.widget;

import android.annotation.SuppressLint;
import android.view.ScaleGestureDetector;

/** ScaleListener, image scaling. */
@SuppressLint("NewApi")
public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	/**
	 * ImageView that received the pinching gesture
	 */
	final ImageViewTouch imageView;

	/**
	 * The first onScale call only sets scaleStarted to true so that next
	 * moves are scaling
	 */
	protected boolean        scaleStarted = false;

	/**
	 * Trivial constructor
	 *
	 * @param imageView
	 *            ImageView that received the gesture
	 */
	public ImageScaleListener(ImageViewTouch imageView) {
		this.imageView = imageView;
	}

	/**
	 * Scale by scaleFactor parameter
	 * 
	 * @param detector
	 *            ScaleGestureDetector that holds information about scaling
	 */
	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float diffInSpan    = detector.getCurrentSpan() - detector.getPreviousSpan();
		// The scale the view would reach if this event's factor were applied to the current scale,
		// before any clamping.
		float targetScale   = imageView.getScale() * detector.getScaleFactor();// computes targetScale

		if (imageView.scaleEnabled) {
			// The first call of a gesture only sets scaleStarted. Later calls are skipped when the
			// span is unchanged, so a zero span change never zooms.
			if (scaleStarted && diffInSpan != 0) {
				imageView.userScaled = true;

				// The lower bound sits 0.1 below the minimum, so a pinch may dip just under it;
				// with min 1.0 the scale can reach 0.9.
				targetScale = Math.min(imageView.getMaxScale(), Math.max(targetScale, imageView.getMinScale() - 0.1f));// clamp to the min/max scale values
				imageView.zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
				imageView.scaleDirection = 1;
				imageView.invalidate();
			} else if (!scaleStarted)
				scaleStarted = true;
		}

		// Returns true even when scaling is disabled, so the detector counts every event as
		// handled and measures the next factor from this one.
		return true;
	}
}

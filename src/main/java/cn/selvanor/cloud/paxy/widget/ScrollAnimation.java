package cn.selvanor.cloud.paxy.widget;

import android.graphics.RectF;

/**
 * Runnable that animates the the View after it is post()ed back into the view's
 * animation queue
 */
final class ScrollAnimation implements Runnable {

	/**
	 * ImageView to animate
	 */
	final ImageViewTouchBase imageView;

	/**
	 * Wall time of when this animation started
	 */
	private final long         startTime;
	/**
	 * Duration of the scroll
	 */
	private final double       duration;
	/**
	 * Final target values for the scroll
	 */
	private final double       targetX;
	private final double       targetY;
	/**
	 * Current scroll value
	 */
	double               lastX;
	double               lastY;

	/**
	 * Runnable that animates the the View after it is post()d back into the
	 * view's animation queue
	 *
	 * @param imageView
	 *            ImageView to animate
	 * @param startTime
	 *            wall time of when this animation started
	 * @param targetX
	 *            Final target values for the scroll
	 * @param targetY
	 *            Final target values for the scroll
	 */
	ScrollAnimation(ImageViewTouchBase imageView, long startTime, double targetX, double targetY) {
		this.imageView = imageView;
		// Every scroll lasts 300 ms; no caller can change this.
		duration    = 300.0;

		this.startTime = startTime;
		this.targetX = targetX;
		this.targetY = targetY;

		// The eased position starts at 0, so each frame pans only by the difference from the
		// previous frame.
		lastX = 0;
		lastY = 0;
	}

	@Override
	public final void run() {
		long    now   = System.currentTimeMillis();
		// Elapsed time is capped at the duration, so 450 ms counts as 300 and the last frame lands
		// exactly on the target.
		double  currentMs  = Math.min(duration, now - startTime);
		double  newX       = imageView.easing.easeOut(currentMs, targetX, duration);
		double  newY       = imageView.easing.easeOut(currentMs, targetY, duration);
		imageView.panBy(newX - lastX, newY - lastY);
		lastX = newX;
		lastY = newY;

		// Reposts itself each frame until the time is up, then scrolls once by any offset
		// getCenter reports.
		if (currentMs < duration)
			imageView.handler.post(this);
		else {
			RectF scrollRect = imageView.getCenter(imageView.suppMatrix);

			if (scrollRect.left != 0 || scrollRect.top != 0)
				imageView.scrollBy(scrollRect.left, scrollRect.top);
		}
	}
}

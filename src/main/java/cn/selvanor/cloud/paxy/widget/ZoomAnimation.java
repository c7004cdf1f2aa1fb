package cn.selvanor.cloud.paxy.widget;

/**
 * Runnable that animates an imageview zoom in/ out, following a scale gesture
 * or a double tap gesture
 */
final class ZoomAnimation implements Runnable {

	/**
	 * ImageView to animate
	 */
	final ImageViewTouchBase imageView;

	/**
	 * Animation start time
	 */
	private final long         startTime;
	/**
	 * Animation duration in ms
	 */
	private final float        duration;
	/**
	 * Scale origination point, in image relative coordinates
	 */
	private final float        focusX;
	private final float        focusY;
	/**
	 * Useful information to animate zoom values
	 */
	private final float        deltaScale;
	private final float        oldScale;

	/**
	 * Runnable that animates an imageview which is zoomed in or out under a
	 * certain focus point
	 *
	 * @param imageView    ImageView to animate
	 * @param duration     animation duration in ms
	 * @param startTime    wall time of animation start
	 * @param deltaScale   scale change interpolated over the duration
	 * @param oldScale     scale added to the interpolated value
	 * @param focusX       scale focus point x
	 * @param focusY       scale focus point y
	 */
	ZoomAnimation(ImageViewTouchBase imageView, float duration, long startTime, float deltaScale, float oldScale, float focusX, float focusY) {
		this.imageView = imageView;
		this.duration   = duration;
		this.startTime  = startTime;
		this.deltaScale = deltaScale;
		this.oldScale   = oldScale;
		this.focusX     = focusX;
		this.focusY     = focusY;
	}

	@Override
	public final void run() {
		long    now   = System.currentTimeMillis();
		// Elapsed time is capped at the duration, so the final step uses the full eased value.
		float   currentMs  = Math.min(duration, now- startTime);
		float   newValue   = (float) imageView.easing.easeInOut(currentMs, deltaScale, duration);

		// oldScale is the base scale and the eased part of deltaScale is added on top of it, as
		// the constructor docs describe.
		imageView.zoomTo(newValue + oldScale, focusX, focusY);

		// Reposts until the time is up. The completion callback runs once, before centring.
		if (currentMs<duration)
			imageView.handler.post(this);
		else {
			imageView.onZoomAnimationCompleted(imageView.getScale());
			imageView.center();
		}
	}
}

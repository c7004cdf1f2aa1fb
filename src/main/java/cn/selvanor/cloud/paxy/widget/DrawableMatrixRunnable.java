package cn.selvanor.cloud.paxy.widget;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Captures a drawable, matrix and two target values so that run() can pass exactly these to
 * applyImageDrawable later.
 */
final class DrawableMatrixRunnable implements Runnable {
	
	final ImageViewTouchBase imageView;

	private final float      targetX;
	private final float      targetY;
	private final Drawable   drawable;
	private final Matrix     matrix;

	DrawableMatrixRunnable(ImageViewTouchBase imageView, Drawable drawable, Matrix matrix, float targetX, float targetY) {
		this.imageView = imageView;
		this.drawable = drawable;
		this.matrix = matrix;

		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public final void run() {
		imageView.applyImageDrawable(drawable, matrix, targetX, targetY);
	}
}

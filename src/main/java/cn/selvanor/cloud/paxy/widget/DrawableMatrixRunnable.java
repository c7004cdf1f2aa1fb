package cn.selvanor.cloud.paxy.widget;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Captures a drawable, matrix and zoom bounds so that run() can pass exactly these to
 * applyImageDrawable later.
 */
final class DrawableMatrixRunnable implements Runnable {
	
	final ImageViewTouchBase imageView;

	private final float      minZoom;
	private final float      maxZoom;
	private final Drawable   drawable;
	private final Matrix     matrix;

	DrawableMatrixRunnable(ImageViewTouchBase imageView, Drawable drawable, Matrix matrix, float minZoom, float maxZoom) {
		this.imageView = imageView;
		this.drawable = drawable;
		this.matrix = matrix;

		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
	}

	@Override
	public final void run() {
		imageView.applyImageDrawable(drawable, matrix, minZoom, maxZoom);
	}
}

package cn.selvanor.cloud.paxy.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.animation.easing.CubicEasing;
import app.animation.easing.Easing;
import app.ui.bitmap.BitmapDrawer;

/**
 * 可缩放图片的基类: 图片先按FitMode放进视图(baseMatrix), 用户的缩放与平移记在suppMatrix里,
 * 两者相乘就是显示用的矩阵. Scale 1 means the fitted picture.
 */
public class ImageViewTouchBase extends ImageView {

	/** Marks a min/max zoom that is not given and is computed from the picture instead. */
	public static final float ZOOM_INVALID = -1f;

	/** Easing of the zoom and scroll animations */
	Easing easing = new CubicEasing();

	/** Runs the animation frames */
	Handler handler = new Handler();

	/** Fits the picture into the view */
	protected Matrix baseMatrix = new Matrix();

	/** The user's zoom and scroll on top of baseMatrix */
	Matrix suppMatrix = new Matrix();

	/** Matrix to start from with the next picture, if one was given */
	protected Matrix nextMatrix;

	/**
	 * getImageViewMatrix always returns this same object, so its contents change with the next
	 * call.
	 */
	protected final Matrix displayMatrix = new Matrix();

	/**
	 * Shared buffer for getValue. Each call overwrites it.
	 */
	protected final float[] matrixValues = new float[9];

	/** A picture set before the first layout waits here until the view has a size. */
	protected Runnable layoutRunnable;

	/** True once the user zoomed or scrolled; a new size then keeps the user's zoom. */
	boolean userScaled = false;

	/**
	 * FIT_IF_BIGGER shrinks a picture larger than the view and leaves a smaller one at its own
	 * size.
	 */
	protected FitMode fitMode = FitMode.FIT_IF_BIGGER;

	protected float maxZoom = ZOOM_INVALID;
	protected float minZoom = ZOOM_INVALID;

	/**
	 * -1 until the first changed layout reports a size.
	 */
	protected int viewWidth = -1;
	protected int viewHeight = -1;

	/**
	 * Set when a new picture or fit mode waits for the next layout to recompute baseMatrix.
	 */
	private boolean bitmapChanged;
	private boolean fitModeChanged;

	protected RectF bitmapRect = new RectF();
	protected RectF centerRect = new RectF();
	protected RectF scrollRect = new RectF();

	public ImageViewTouchBase(Context context) {
		super(context);
		// Only MATRIX gets through the override below, so the picture is placed by the matrices
		// alone.
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}

	/** Only the matrix scale type is used; the picture is placed by baseMatrix. */
	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType == ScaleType.MATRIX) {
			super.setScaleType(scaleType);
		}
	}

	public void setFitMode(FitMode mode) {
		if (mode != fitMode) {
			// A new fit mode drops the user's zoom. The refit happens in onLayout.
			userScaled = false;
			fitMode = mode;
			fitModeChanged = true;
			requestLayout();
		}
	}

	public FitMode getFitMode() {
		return fitMode;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap, null, ZOOM_INVALID, ZOOM_INVALID);
	}

	/**
	 * Shows the bitmap; matrix is the starting zoom/scroll (null = fitted), minZoom and maxZoom the
	 * zoom bounds (ZOOM_INVALID = computed).
	 */
	public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom,
			float maxZoom) {
		// A null bitmap clears the picture.
		setImageDrawable(bitmap != null ? new BitmapDrawer(bitmap) : null,
				matrix, minZoom, maxZoom);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		setImageDrawable(drawable, null, ZOOM_INVALID, ZOOM_INVALID);
	}

	public void setImageDrawable(Drawable drawable, Matrix matrix,
			float minZoom, float maxZoom) {
		// Before the first layout the view has no size to fit the picture into.
		if (getWidth() <= 0) {
			// Only the last picture set before layout is kept. An earlier pending one is replaced.
			layoutRunnable = new DrawableMatrixRunnable(this, drawable, matrix,
					minZoom, maxZoom);
			return;
		}
		applyImageDrawable(drawable, matrix, minZoom, maxZoom);
	}

	final void applyImageDrawable(Drawable drawable, Matrix matrix,
			float minZoom, float maxZoom) {
		if (drawable == null) {
			// Without a picture, baseMatrix goes back to identity, so getMinScale no longer reads
			// the old fit.
			baseMatrix.reset();
		}
		super.setImageDrawable(drawable);

		// Bounds count only as a pair and are put in order, so (4, 1) becomes min 1, max 4. If
		// either is ZOOM_INVALID, both are computed.
		if (minZoom != ZOOM_INVALID && maxZoom != ZOOM_INVALID) {
			this.minZoom = Math.min(minZoom, maxZoom);
			this.maxZoom = Math.max(minZoom, maxZoom);
		} else {
			this.minZoom = ZOOM_INVALID;
			this.maxZoom = ZOOM_INVALID;
		}
		// Copied, so later changes to the caller's matrix do not reach this view.
		nextMatrix = matrix != null ? new Matrix(matrix) : null;
		bitmapChanged = true;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			viewWidth = right - left;
			viewHeight = bottom - top;
		}

		// Cleared before it runs, so each pending picture is applied only once, with the size
		// already known.
		Runnable r = layoutRunnable;
		if (r != null) {
			layoutRunnable = null;
			r.run();
		}

		Drawable drawable = getDrawable();
		// With no picture there is nothing to fit, so pending flags are dropped.
		if (drawable == null) {
			bitmapChanged = false;
			fitModeChanged = false;
			return;
		}
		if (changed || bitmapChanged || fitModeChanged) {
			computeBaseMatrix(drawable, baseMatrix);
			// The user's zoom survives only a plain size change. A new picture or fit mode starts
			// from nextMatrix or from the fitted state.
			if (bitmapChanged || fitModeChanged || !userScaled) {
				if (nextMatrix != null) {
					suppMatrix.set(nextMatrix);
					nextMatrix = null;
				} else {
					suppMatrix.reset();
				}
				userScaled = false;
			}
			setImageMatrix(getImageViewMatrix());

			float scale = getScale();
			// A new size or picture can change the computed limits, so the current zoom is clamped
			// into them.
			if (scale > getMaxScale() || scale < getMinScale()) {
				zoomTo(Math.min(getMaxScale(), Math.max(scale, getMinScale())));
			}
			center();
			bitmapChanged = false;
			fitModeChanged = false;
		}
	}

	/** Places the picture in the middle of the view, scaled as fitMode says. */
	protected void computeBaseMatrix(Drawable drawable, Matrix matrix) {
		float w = drawable.getIntrinsicWidth();
		float h = drawable.getIntrinsicHeight();
		matrix.reset();
		// A drawable without an intrinsic size, or a view not yet measured, keeps the identity
		// matrix.
		if (w <= 0 || h <= 0 || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		float scale = 1f;
		if (fitMode == FitMode.FIT_TO_SCREEN
				|| (fitMode == FitMode.FIT_IF_BIGGER && (w > viewWidth || h > viewHeight))) {
			// A 2000×1000 picture in a 1000×1000 view gives min(0.5, 1) = 0.5. It is shown
			// 1000×500 and moved down by 250.
			scale = Math.min(viewWidth / w, viewHeight / h);
		}
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2f,
				(viewHeight - h * scale) / 2f);
	}

	public Matrix getImageViewMatrix() {
		return getImageViewMatrix(suppMatrix);
	}

	public Matrix getImageViewMatrix(Matrix supportMatrix) {
		// The fit is applied first, then the user's zoom and scroll, so suppMatrix works in view
		// coordinates.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(supportMatrix);
		return displayMatrix;
	}

	protected float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	/** Current zoom; 1 is the fitted picture. */
	public float getScale() {
		// Every zoom in this class scales both axes equally, so the x scale stands for both.
		return getValue(suppMatrix, Matrix.MSCALE_X);
	}

	public float getMaxScale() {
		if (maxZoom == ZOOM_INVALID) {
			Drawable drawable = getDrawable();
			// Without a picture or a view size, zoom is capped at the fitted size.
			if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
				return 1f;
			}
			// Up to 8 times the picture's own pixels, and at least 4 times the fitted size.
			float fw = (float) drawable.getIntrinsicWidth() / viewWidth;
			float fh = (float) drawable.getIntrinsicHeight() / viewHeight;
			// A 4000×3000 picture in a 1000×1000 view gives max(4, 3) × 8 = 32. A 500×500 one
			// gives max(4, 4) = 4.
			return Math.max(Math.max(fw, fh) * 8, 4f);
		}
		return maxZoom;
	}

	public float getMinScale() {
		if (minZoom == ZOOM_INVALID) {
			// A picture enlarged to fit may be zoomed back down to its own pixels.
			float baseScale = getValue(baseMatrix, Matrix.MSCALE_X);
			// A 500 px picture enlarged to 1000 px has baseScale 2, so min is 0.5. A shrunk
			// picture with baseScale 0.5 gets min(1, 2) = 1.
			return baseScale > 0 ? Math.min(1f, 1f / baseScale) : 1f;
		}
		return minZoom;
	}

	/** The picture's rectangle on screen with the given user matrix. */
	protected RectF getBitmapRect(Matrix supportMatrix) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		bitmapRect.set(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		getImageViewMatrix(supportMatrix).mapRect(bitmapRect);
		return bitmapRect;
	}

	/**
	 * The move (left = x, top = y) that brings the picture back into place: centred where it is
	 * smaller than the view, edge to edge where it is bigger.
	 */
	RectF getCenter(Matrix supportMatrix) {
		centerRect.set(0, 0, 0, 0);
		RectF rect = getBitmapRect(supportMatrix);
		if (rect == null) {
			return centerRect;
		}
		float deltaX = 0, deltaY = 0;
		// On each axis, a picture shorter than the view is centred. Otherwise a gap at either edge
		// is closed.
		if (rect.height() < viewHeight) {
			deltaY = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}
		if (rect.width() < viewWidth) {
			deltaX = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}
		centerRect.set(deltaX, deltaY, 0, 0);
		return centerRect;
	}

	void center() {
		RectF rect = getCenter(suppMatrix);
		if (rect.left != 0 || rect.top != 0) {
			postTranslate(rect.left, rect.top);
		}
	}

	protected void postTranslate(float deltaX, float deltaY) {
		// A zero move leaves the matrix and the view untouched.
		if (deltaX != 0 || deltaY != 0) {
			suppMatrix.postTranslate(deltaX, deltaY);
			setImageMatrix(getImageViewMatrix());
		}
	}

	protected void postScale(float scale, float centerX, float centerY) {
		suppMatrix.postScale(scale, scale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	public void zoomTo(float scale) {
		zoomTo(scale, viewWidth / 2f, viewHeight / 2f);
	}

	/** Zooms to scale around the point (centerX, centerY) of the view. */
	public void zoomTo(float scale, float centerX, float centerY) {
		// Only the maximum is enforced here. A zoom under the minimum is allowed and springs back
		// in ImageViewTouch.
		if (scale > getMaxScale()) {
			scale = getMaxScale();
		}
		float oldScale = getScale();
		// scale / oldScale below needs a positive current scale.
		if (oldScale <= 0) {
			return;
		}
		postScale(scale / oldScale, centerX, centerY);
		center();
	}

	/** Animated zoom to scale, ending with the focus point where it belongs. */
	public void zoomTo(float scale, float centerX, float centerY,
			float durationMs) {
		if (scale > getMaxScale()) {
			scale = getMaxScale();
		}
		long startTime = System.currentTimeMillis();
		float oldScale = getScale();
		float deltaScale = scale - oldScale;

		Matrix m = new Matrix(suppMatrix);
		m.postScale(scale, scale, centerX, centerY);
		RectF rect = getCenter(m);
		float destX = centerX + rect.left * scale;
		float destY = centerY + rect.top * scale;
		// Returns at once. The frames run on handler, on the thread that created this view.
		handler.post(new ZoomAnimation(this, durationMs, startTime,
				deltaScale, oldScale, destX, destY));
	}

	/** Called once when an animated zoom has ended. */
	protected void onZoomAnimationCompleted(float scale) {
	}

	/** Moves the picture, but not past its edges. */
	void panBy(double dx, double dy) {
		RectF rect = getBitmapRect(suppMatrix);
		if (rect == null) {
			return;
		}
		scrollRect.set((float) dx, (float) dy, 0, 0);
		// Where the picture fits inside the view, that axis does not move. Otherwise the move is
		// clamped so no gap opens. With left −200 and right 1200 in a 1000 px view, dx stays
		// within [−200, 200].
		if (rect.width() <= viewWidth) {
			scrollRect.left = 0;
		} else {
			scrollRect.left = Math.max(viewWidth - rect.right,
					Math.min(-rect.left, scrollRect.left));
		}
		if (rect.height() <= viewHeight) {
			scrollRect.top = 0;
		} else {
			scrollRect.top = Math.max(viewHeight - rect.bottom,
					Math.min(-rect.top, scrollRect.top));
		}
		postTranslate(scrollRect.left, scrollRect.top);
		// Corrects what the clamp leaves, such as a picture smaller than the view on one axis.
		center();
	}

	void scrollBy(float x, float y) {
		panBy(x, y);
	}

	/** Animated scroll by (x, y). */
	void smoothScrollBy(float x, float y) {
		// Returns at once. The scroll runs frame by frame on handler.
		handler.post(new ScrollAnimation(this, System.currentTimeMillis(), x, y));
	}
}

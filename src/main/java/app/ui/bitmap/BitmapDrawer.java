/*
 * Drawable that paints one bitmap through a single dithering, filtering Paint. Its intrinsic and
 * minimum sizes are the bitmap's pixel size, read once in the constructor. Alpha and color filter
 * changes go to that same Paint, so they take effect on the next draw.
 */
package app.ui.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 图片绘制类
 */
public final class BitmapDrawer
        extends Drawable {
    protected Bitmap bitmap;
    protected Paint paint;
    protected int width;
    protected int height;

    /**
     * A null bitmap gives a 0x0 drawable that draws nothing.
     */
    public BitmapDrawer(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        } else {
            this.width = 0;
            this.height = 0;
        }
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    public final void draw(Canvas canvas) {
        // Recycled bitmaps are skipped because Canvas throws when asked to draw one.
        if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
            // Draws at (0,0) at native size; the drawable's bounds are not used, so setBounds does
            // not scale or move the image.
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
        }
    }

    public final int getIntrinsicHeight() {
        return this.height;
    }

    public final int getIntrinsicWidth() {
        return this.width;
    }

    public final int getMinimumHeight() {
        return this.height;
    }

    public final int getMinimumWidth() {
        return this.width;
    }

    public final int getOpacity() {
        // Callers must assume partial transparency.
        return PixelFormat.TRANSLUCENT;
    }

    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    public final void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }
}

package cn.selvanor.cloud.ipcamera.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;

/**
 * @Description:播放画面的Surface回调
 */
final class SurfaceCallback implements SurfaceHolder.Callback
{
	final CameraPlay cameraPlay;

	SurfaceCallback(CameraPlay cameraPlay)
	{
		this.cameraPlay = cameraPlay;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder)
	{
		// surfaceChanged always follows with the size, and draws then.
	}

	/**
	 * Fills the (re)sized surface black and draws the last frame on it, scaled to the surface.
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		Canvas canvas = holder.lockCanvas();
		if (canvas == null)
		{
			return;
		}
		canvas.drawColor(Color.BLACK);
		if (cameraPlay.currentFrame != null)
		{
			canvas.drawBitmap(cameraPlay.currentFrame, null, new Rect(0, 0, width, height), null);
		}
		holder.unlockCanvasAndPost(canvas);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder)
	{
		// Nothing is drawn on the surface outside surfaceChanged, so there is nothing to stop.
	}
}

/*
 * Draws frames handed over by CameraPlay and releases the one-frame handoff. In message 1,
 * NativeCaller.YUV4202RGB565 converts raw data into an RGB565 bitmap; message 2 carries encoded
 * image bytes for BitmapFactory; message 3 only runs CameraPlay.applyCommand. Frames go into
 * standardImage or liveImage depending on orientation. After messages 1 and 2, readyForFrame is
 * set again so onVideoFrame accepts the next frame.
 */
package cn.selvanor.cloud.ipcamera.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * @Description:视频画面处理
 */
final class VideoFrameHandler extends Handler {
	final CameraPlay cameraPlay;

	VideoFrameHandler(CameraPlay cameraPlay) {
		super();
		this.cameraPlay = cameraPlay;
	}

	@Override
	public final void handleMessage(Message message) {
		// Set on the first message of any type, message 3 included.
		if (!this.cameraPlay.firstFrameShown) {
			this.cameraPlay.firstFrameShown = true;
		}
		switch (message.what) {
		case 1: {
			Display display = this.cameraPlay.getWindowManager()
					.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// Two bytes per RGB565 pixel, so a 640×480 frame needs 614400 bytes.
			byte[] data = new byte[this.cameraPlay.videoWidth
					* this.cameraPlay.videoHeight * 2];
			NativeCaller.YUV4202RGB565(this.cameraPlay.frameData, data,
					this.cameraPlay.videoWidth, this.cameraPlay.videoHeight);
			ByteBuffer buffer = ByteBuffer.wrap(data);
			this.cameraPlay.currentFrame = Bitmap.createBitmap(
					this.cameraPlay.videoWidth, this.cameraPlay.videoHeight,Bitmap.Config.RGB_565);
			this.cameraPlay.currentFrame.copyPixelsFromBuffer(buffer);
			this.cameraPlay.liveImage.setVisibility(View.GONE);
			Bitmap bitmap;
			int currentOrientation = this.cameraPlay.getResources()
					.getConfiguration().orientation;
			/* 如果是竖屏 */
			if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				// In portrait the GL view is sized to the video width and three quarters of its
				// height, so 640×480 gives 640×360, and the frame is scaled to 320×240.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						this.cameraPlay.videoWidth,
						this.cameraPlay.videoHeight * 3 / 4);
				params.gravity = Gravity.CENTER;
				this.cameraPlay.glSurfaceView.setLayoutParams(params);
				bitmap = Bitmap.createScaledBitmap(
						this.cameraPlay.currentFrame, 320, 240,true);
				Log.i("info", "竖屏");
				/* 如果是横屏 */
			} else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				/* 长宽全屏幕 */
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						width, height);
				params.gravity = Gravity.CENTER;
				this.cameraPlay.glSurfaceView.setLayoutParams(params);
				// In landscape the frame is scaled to the full display size read above.
				bitmap = Bitmap.createScaledBitmap(
						this.cameraPlay.currentFrame, width, height,true);
				Log.i("info", "横屏");
			} else {
				// In any other orientation no bitmap is built, and standardImage is cleared.
				bitmap = null;
			}
			this.cameraPlay.standardImage.setImageBitmap(bitmap);
			this.cameraPlay.standardImage
					.setVisibility(View.VISIBLE);
			this.cameraPlay.playSurface.setBackgroundColor(Color.BLACK);
			break;
		}
		case 2:
			this.cameraPlay.glSurfaceView.setVisibility(View.GONE);
			this.cameraPlay.currentFrame = BitmapFactory.decodeByteArray(
					this.cameraPlay.frameData, 0, this.cameraPlay.frameLength);
			// A frame that fails to decode releases the handoff here, because the return skips the
			// reset at the end.
			if (this.cameraPlay.currentFrame == null) {
				Log.d("PlayActivity", "bmp can't be decode...");
				this.cameraPlay.readyForFrame = true;
				return;
			}
			this.cameraPlay.frameWidth = this.cameraPlay.currentFrame
					.getWidth();
			this.cameraPlay.frameHeight = this.cameraPlay.currentFrame
					.getHeight();
			// Portrait shows the decoded frame in liveImage and landscape in standardImage; the
			// other view is hidden.
			if (this.cameraPlay.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				this.cameraPlay.standardImage.setVisibility(View.GONE);
				this.cameraPlay.liveImage.setVisibility(View.VISIBLE);
				this.cameraPlay.liveImage.setImageBitmap(this.cameraPlay.currentFrame);
			} else if (this.cameraPlay.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.cameraPlay.standardImage
						.setImageBitmap(this.cameraPlay.currentFrame);
				this.cameraPlay.standardImage
						.setVisibility(View.VISIBLE);
				this.cameraPlay.liveImage.setVisibility(View.GONE);
			}
			break;
		case 3:
			this.cameraPlay.applyCommand();
			break;
		}
		// Only frame messages reset readyForFrame; message 3 leaves the handoff as it is.
		if (message.what == 1 || message.what == 2) {
			this.cameraPlay.readyForFrame = true;
			this.cameraPlay.frameCounter++;
			if (this.cameraPlay.frameCounter >= 100) {
				this.cameraPlay.frameCounter = 0;
			}
		}
	}

}

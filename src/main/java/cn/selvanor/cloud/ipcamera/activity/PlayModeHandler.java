package cn.selvanor.cloud.ipcamera.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * @Description:视频流类型handler
 */
final class PlayModeHandler extends Handler
{
	final CameraPlay cameraPlay;

	PlayModeHandler(CameraPlay cameraPlay)
	{
		super();
		this.cameraPlay = cameraPlay;
	}

	/**
	 * Applies the stream type the camera announced (message 242, kept in streamType), numbered as
	 * the frame types of onVideoFrame: 1 is the raw stream, for which VideoFrameHandler sizes the
	 * GL view; any other type is JPEG pictures shown in the image views, so the GL view is hidden
	 * as VideoFrameHandler does for each JPEG frame.
	 */
	@Override
	public final void handleMessage(Message message)
	{
		if (cameraPlay.streamType == 1)
		{
			cameraPlay.glSurfaceView.setVisibility(View.VISIBLE);
		}
		else
		{
			cameraPlay.glSurfaceView.setVisibility(View.GONE);
		}
	}
}

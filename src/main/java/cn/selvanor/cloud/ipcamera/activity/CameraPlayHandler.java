/*
 * Handles notices for the playback screen: message 1004 (disconnection) shows a toast and closes
 * CameraPlay, and every other message is ignored.
 */
package cn.selvanor.cloud.ipcamera.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * @Description:播放页的handler
 */
final class CameraPlayHandler extends Handler
{
	final CameraPlay cameraPlay;

	CameraPlayHandler(CameraPlay cameraPlay)
	{
		super();
		this.cameraPlay = cameraPlay;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 1004:// 断线
				Toast.makeText(cameraPlay.context, "相机断线", Toast.LENGTH_SHORT).show();
				cameraPlay.finish();
				break;
			default:
				break;
		}
	}

}

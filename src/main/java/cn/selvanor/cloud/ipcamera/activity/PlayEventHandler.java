package cn.selvanor.cloud.ipcamera.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * @Description:播放中的连接状态handler
 */
final class PlayEventHandler extends Handler
{
	final CameraPlay cameraPlay;

	PlayEventHandler(CameraPlay cameraPlay)
	{
		super();
		this.cameraPlay = cameraPlay;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			// 1: the playing camera's P2P status changed, so the live connection is lost: show
			// a toast and close the play screen.
			case 1:
				Toast.makeText(cameraPlay.context, "相机断线", Toast.LENGTH_SHORT).show();
				cameraPlay.finish();
				break;
			default:
				break;
		}
	}
}

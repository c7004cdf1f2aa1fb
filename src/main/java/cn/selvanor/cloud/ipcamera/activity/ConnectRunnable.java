/*
 * Starts the P2P session off the main thread: after two 100 ms sleeps it calls StartPPPP with the
 * tid, username and password that CameraListHandler put in CameraConfig, and logs the result;
 * exceptions are swallowed.
 */
package cn.selvanor.cloud.ipcamera.activity;

import android.util.Log;

import cn.selvanor.cloud.ipcamera.config.CameraConfig;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * @Description:视频链接线程
 */
final class ConnectRunnable implements Runnable
{
	final CameraList cameraList;

	ConnectRunnable(CameraList cameraList)
	{
		this.cameraList = cameraList;
	}

	@Override
	public final void run()
	{
		try
		{
			Thread.sleep(100);
			try
			{
				Thread.sleep(100);
			}
			catch (Exception e)
			{
			}
			Log.e("ip", "result:" + NativeCaller.StartPPPP(CameraConfig.tid, CameraConfig.username, CameraConfig.pwd));
		}
		catch (Exception ex)
		{
		}
	}
}

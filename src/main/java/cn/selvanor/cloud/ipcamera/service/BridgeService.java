package cn.selvanor.cloud.ipcamera.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * @Description:摄像机SDK回调的中转服务
 */
public class BridgeService extends Service
{
	/**
	 * The screens register here; the SDK calls the service's callbacks (on its own threads) and
	 * the service hands each one to the registered screens, which post it to their handlers.
	 */
	private static AddCameraListener addCameraListener;
	/**
	 * Each kind holds one listener, so a later setter call replaces the earlier screen; setting
	 * null stops delivery of that kind.
	 */
	private static CameraClientListener cameraClientListener;
	private static CameraPlayListener cameraPlayListener;

	public static void setAddCameraInterface(AddCameraListener listener)
	{
		addCameraListener = listener;
	}

	public static void setIpcamClientInterface(CameraClientListener listener)
	{
		cameraClientListener = listener;
	}

	public static void setPlayInterface(CameraPlayListener listener)
	{
		cameraPlayListener = listener;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means no client can bind; the service is used only as a started service
		// that receives the SDK callbacks.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// 注册SDK回调的接收者
		NativeCaller.PPPPSetCallbackContext(this);
	}

	/**
	 * SDK message about device did (240 connection status, 242 stream type); a screen registered
	 * both as list and as client gets it once.
	 */
	public void onMessageNotify(String did, int msgType, int param)
	{
		if (cameraClientListener != null)
		{
			cameraClientListener.onDeviceEvent(did, msgType, param);
		}
		if (addCameraListener != null && addCameraListener != cameraClientListener)
		{
			addCameraListener.onDeviceEvent(did, msgType, param);
		}
		if (cameraPlayListener != null)
		{
			cameraPlayListener.onEvent(did, msgType, param);
		}
	}

	/**
	 * Reply of the camera to a parameter or control request.
	 */
	public void onCommand(int command)
	{
		// Only the play screen gets command replies; with none registered the reply is dropped.
		if (cameraPlayListener != null)
		{
			cameraPlayListener.onCommand(command);
		}
	}

	/**
	 * One video frame of the live stream (type 1 raw YUV 4:2:0, otherwise JPEG).
	 */
	public void onVideoData(byte[] data, int type, int length, int width, int height)
	{
		if (cameraPlayListener != null)
		{
			// The frame array is handed on as received, so a listener that keeps it must allow for
			// that.
			cameraPlayListener.onVideoFrame(data, type, length, width, height);
		}
	}

	/**
	 * PCM audio of the live stream.
	 */
	public void onAudioData(byte[] data, int length)
	{
		if (cameraPlayListener != null)
		{
			cameraPlayListener.onAudioData(data, length);
		}
	}
}

package cn.selvanor.cloud.ipcamera.service;

/**
 * @Description:摄像机连接状态监听
 */
public interface CameraClientListener
{
	/**
	 * A message of the camera SDK about device did: msgType 240 is the P2P connection status, with
	 * the status in param. May be called off the UI thread.
	 */
	void onDeviceEvent(String did, int msgType, int param);
}

package cn.selvanor.cloud.ipcamera.service;

/**
 * @Description:添加摄像机页面的设备消息监听
 */
public interface AddCameraListener
{
	/**
	 * A message of the camera SDK about device did (see CameraClientListener). May be called off
	 * the UI thread.
	 */
	void onDeviceEvent(String did, int msgType, int param);
}

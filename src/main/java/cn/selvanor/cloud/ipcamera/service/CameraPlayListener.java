package cn.selvanor.cloud.ipcamera.service;

/**
 * @Description:视频播放监听
 */
public interface CameraPlayListener
{
	/**
	 * A reply of the camera to a parameter or control request (PPPPGetSystemParams...).
	 */
	void onCommand(int command);

	/**
	 * A message of the camera SDK about device did: 240 connection status, 242 stream type (param).
	 */
	void onEvent(String did, int msgType, int param);

	/**
	 * length bytes of PCM audio.
	 */
	void onAudioData(byte[] data, int length);

	/**
	 * One video frame: type 1 is raw YUV 4:2:0, any other type a compressed (JPEG) picture.
	 */
	void onVideoFrame(byte[] data, int type, int length, int width, int height);
}

package cn.selvanor.cloud.ipcamera.config;

/**
 * @Description:当前摄像机的连接参数
 */
public final class CameraConfig
{
	/**
	 * Set from the chosen row by CameraListHandler when the server lets this user connect, then
	 * read by ConnectRunnable (StartPPPP) and CameraPlay.
	 */
	// 摄像机P2P编号
	public static String tid;
	// 摄像机登录用户名
	public static String username;
	// 摄像机登录密码
	public static String pwd;
	// 摄像机在服务器上的编号，退出观看时上报
	public static String id;

	private CameraConfig()
	{
	}
}

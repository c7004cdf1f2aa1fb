package cn.selvanor.cloud.paxy.interfaces.parent.implement;

/**
 * 服务器地址: addresses that requests use apart from the remote url given to the implement classes.
 */
public final class ServerUrls {

	/**
	 * 留言提交地址, the remote address of the region chosen at sign-in (PaxyLogin sets it with the
	 * other server addresses).
	 */
	public static String leaveWordsUrl;

	/**
	 * Never instantiated, because the class holds only the static address field.
	 */
	private ServerUrls() {
	}
}

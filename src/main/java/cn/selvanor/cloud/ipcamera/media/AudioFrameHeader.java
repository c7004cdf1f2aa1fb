package cn.selvanor.cloud.ipcamera.media;

/**
 * @Description:音频帧头
 */
public final class AudioFrameHeader
{
	// 音频数据的字节数
	public int length;
	// 帧标记
	public int flags;
}

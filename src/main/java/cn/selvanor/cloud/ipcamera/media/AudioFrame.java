package cn.selvanor.cloud.ipcamera.media;

/**
 * @Description:一帧音频数据（PCM）
 */
public final class AudioFrame
{
	public AudioFrameHeader header;
	public byte[] data;
}

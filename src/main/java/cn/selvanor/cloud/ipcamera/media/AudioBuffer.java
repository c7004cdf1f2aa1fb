package cn.selvanor.cloud.ipcamera.media;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * @Description:音频帧缓冲队列
 */
public final class AudioBuffer
{
	/**
	 * Frames are added on the SDK's callback thread and taken on the AudioSession's play thread.
	 */
	private final LinkedBlockingQueue<AudioFrame> frames = new LinkedBlockingQueue<AudioFrame>();

	public void add(AudioFrame frame)
	{
		frames.offer(frame);
	}

	/**
	 * The oldest frame, waiting up to timeoutMs for one; null when none came.
	 */
	AudioFrame poll(long timeoutMs) throws InterruptedException
	{
		return frames.poll(timeoutMs, TimeUnit.MILLISECONDS);
	}

	void clear()
	{
		frames.clear();
	}
}

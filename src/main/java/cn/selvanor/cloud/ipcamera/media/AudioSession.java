package cn.selvanor.cloud.ipcamera.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * @Description:音频播放
 */
public final class AudioSession
{
	/**
	 * The cameras send 8 kHz mono 16-bit PCM.
	 */
	private static final int SAMPLE_RATE = 8000;

	private final AudioBuffer buffer;
	private volatile boolean running = false;
	private Thread playThread;

	public AudioSession(AudioBuffer buffer)
	{
		this.buffer = buffer;
	}

	/**
	 * True between start() and stop(); while false the player drops the audio it receives.
	 */
	public boolean isRunning()
	{
		return running;
	}

	/**
	 * Starts playing the frames added to the buffer from now on.
	 */
	public synchronized void start()
	{
		if (running)
		{
			return;
		}
		buffer.clear();
		running = true;
		playThread = new Thread(new PlayRunnable());
		playThread.start();
	}

	public synchronized void stop()
	{
		running = false;
		if (playThread != null)
		{
			playThread.interrupt();
			playThread = null;
		}
	}

	private final class PlayRunnable implements Runnable
	{
		@Override
		public void run()
		{
			int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 2048) * 2, AudioTrack.MODE_STREAM);
			if (track.getState() != AudioTrack.STATE_INITIALIZED)
			{
				// 设备无法播放此格式
				track.release();
				running = false;
				return;
			}
			try
			{
				track.play();
				while (running)
				{
					AudioFrame frame = buffer.poll(100);
					if (frame != null)
					{
						track.write(frame.data, 0, frame.header.length);
					}
				}
			}
			catch (InterruptedException e)
			{
			}
			finally
			{
				track.stop();
				track.release();
			}
		}
	}
}

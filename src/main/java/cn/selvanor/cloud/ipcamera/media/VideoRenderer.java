package cn.selvanor.cloud.ipcamera.media;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * @Description:视频画面的OpenGL渲染
 */
public final class VideoRenderer implements GLSurfaceView.Renderer
{
	private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
			+ "attribute vec2 aTexCoord;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "  gl_Position = aPosition;\n"
			+ "  vTexCoord = aTexCoord;\n"
			+ "}\n";
	// YUV转RGB（BT.601）
	private static final String FRAGMENT_SHADER = "precision mediump float;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "uniform sampler2D yTexture;\n"
			+ "uniform sampler2D uTexture;\n"
			+ "uniform sampler2D vTexture;\n"
			+ "void main() {\n"
			+ "  float y = 1.164 * (texture2D(yTexture, vTexCoord).r - 0.0625);\n"
			+ "  float u = texture2D(uTexture, vTexCoord).r - 0.5;\n"
			+ "  float v = texture2D(vTexture, vTexCoord).r - 0.5;\n"
			+ "  gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n"
			+ "}\n";
	private static final float[] VERTICES = { -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f };
	private static final float[] TEX_COORDS = { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f };

	private final GLSurfaceView surfaceView;
	private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
	private final FloatBuffer texCoordBuffer = floatBuffer(TEX_COORDS);
	private final int[] textures = new int[3];
	private int program;
	/**
	 * The last frame handed in (planar YUV 4:2:0), drawn until the next one; guarded by this.
	 */
	private byte[] frame;
	private int frameWidth;
	private int frameHeight;
	private boolean released;

	public VideoRenderer(GLSurfaceView surfaceView)
	{
		this.surfaceView = surfaceView;
		// Must come before the view's setRenderer.
		surfaceView.setEGLContextClientVersion(2);
	}

	/**
	 * Hands a planar YUV 4:2:0 frame (Y plane, then U, then V) to be drawn.
	 */
	public void update(byte[] yuv, int width, int height)
	{
		synchronized (this)
		{
			if (released)
			{
				return;
			}
			if (frame == null || frame.length != width * height * 3 / 2)
			{
				frame = new byte[width * height * 3 / 2];
			}
			System.arraycopy(yuv, 0, frame, 0, frame.length);
			frameWidth = width;
			frameHeight = height;
		}
		surfaceView.requestRender();
	}

	/**
	 * Drops the frame and draws nothing more; the GL objects go with the view's GL context.
	 */
	public void release()
	{
		synchronized (this)
		{
			released = true;
			frame = null;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		GLES20.glGenTextures(3, textures, 0);
		for (int texture : textures)
		{
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		synchronized (this)
		{
			if (frame == null)
			{
				return;
			}
			int chromaWidth = frameWidth / 2;
			int chromaHeight = frameHeight / 2;
			int ySize = frameWidth * frameHeight;
			int chromaSize = chromaWidth * chromaHeight;
			uploadPlane(0, frameWidth, frameHeight, 0);
			uploadPlane(1, chromaWidth, chromaHeight, ySize);
			uploadPlane(2, chromaWidth, chromaHeight, ySize + chromaSize);
		}
		GLES20.glUseProgram(program);
		String[] samplers = { "yTexture", "uTexture", "vTexture" };
		for (int i = 0; i < 3; i++)
		{
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
		}
		int position = GLES20.glGetAttribLocation(program, "aPosition");
		int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
		GLES20.glEnableVertexAttribArray(position);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(texCoord);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(texCoord);
	}

	private void uploadPlane(int index, int width, int height, int offset)
	{
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE,
				GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(frame, offset, width * height));
	}

	private static int loadShader(int type, String source)
	{
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	private static FloatBuffer floatBuffer(float[] values)
	{
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}

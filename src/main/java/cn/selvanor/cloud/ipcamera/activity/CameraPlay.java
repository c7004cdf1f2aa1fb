/*
 * Plays a camera's live stream and turns swipes into pan/tilt commands. onCreate takes the device
 * id and user from CameraConfig, sets up the surface, GL view and audio session, and registers
 * with BridgeService, whose callbacks feed onVideoFrame, onAudioData, onEvent and onCommand. Video
 * uses a one-frame handoff: onVideoFrame stores the frame in shared fields and clears
 * readyForFrame, and VideoFrameHandler draws it and sets the flag again. onTouch tracks taps and
 * finger spacing, then passes each event to a GestureDetector whose onFling sends PTZ commands.
 * onDestroy sets isClosing, stops the stream and reports the exit through commonImplement.
 */
package cn.selvanor.cloud.ipcamera.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.ipcamera.config.CameraConfig;
import cn.selvanor.cloud.ipcamera.media.AudioBuffer;
import cn.selvanor.cloud.ipcamera.media.AudioFrame;
import cn.selvanor.cloud.ipcamera.media.AudioFrameHeader;
import cn.selvanor.cloud.ipcamera.media.AudioSession;
import cn.selvanor.cloud.ipcamera.media.VideoRenderer;
import cn.selvanor.cloud.ipcamera.service.BridgeService;
import cn.selvanor.cloud.ipcamera.service.CameraPlayListener;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * @Description:视频播放
 */
public class CameraPlay  extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener, CameraPlayListener{
	/**
	 * While true, a tap cannot toggle the toolbar in onTouch.
	 */
	private boolean controlsLocked=true;
	/**
	 * Set when a second finger touches down, and cleared by the next tap-sized ACTION_UP.
	 */
	private boolean multiTouch;
	/**
	 * True from the first event of a gesture until ACTION_UP, so downX and downY keep the
	 * gesture's first point.
	 */
	private boolean touchStarted;
    /**
     * Finger distance at ACTION_POINTER_DOWN, used as the base of the logged pinch ratio.
     */
    private float startSpacing;
    private float currentX;
    private float downX;
    private float downY;
    private float currentY;
    float currentScale;
    float maxScale;
    float minScale = 0.3125F;
    /**
     * Written by onCommand and read by applyCommand on the frame handler.
     */
    private int commandType=0;
    /**
     * Set to 1 after ACTION_DOWN and to 2 once a pinch with fingers more than 10 pixels apart
     * starts; ACTION_MOVE logs a scale only in mode 2.
     */
    private int touchMode;
    private int hideDelayMs;
    int playParam = 3;
    private GestureDetector gestureDetector = new GestureDetector(this);	
    protected Matrix displayMatrix;
    protected Matrix currentMatrix = new Matrix();
    private Matrix matrix;
    private Matrix touchMatrix;
    private Matrix savedMatrix;
    private PointF touchPoint;
    private PointF midPoint;
	private AudioBuffer audioBuffer=null;
	private PopupWindow popup;
	private PopupWindow settingsPopup;
	SurfaceView playSurface=null;
	private SurfaceHolder surfaceHolder=null;
	private VideoRenderer videoRenderer;
	GLSurfaceView glSurfaceView;
	ImageView liveImage ;
	ImageView standardImage;
	public int videoWidth=0;
	public int videoHeight=0;
    private RelativeLayout toolbarLayout;
	private Animation showAnim;
	private Animation hideAnim;
	private boolean isClosing;
	/**
	 * Latest frame from onVideoFrame; VideoFrameHandler reads it, together with frameLength and
	 * videoWidth/videoHeight, while readyForFrame is false.
	 */
	byte[] frameData=null;
	int frameLength=0;
	int frameWidth=0;
	int frameHeight=0;
	int streamType;
	private boolean snapshotEnabled=false;
	private int displayMode;
	boolean firstFrameShown;
	private boolean isMuted;
	private boolean toolbarVisible;
	private AudioSession audioSession=null;
	private TextView statusText=null;
	/**
	 * Minimum swipe distance in pixels, along the dominant axis, before onFling sends a PTZ
	 * command.
	 */
	private final int flingThreshold = 80;//滑动阈值
	/**
	 * Handoff flag: onVideoFrame drops frames while it is false, and VideoFrameHandler sets it to
	 * true after drawing a frame or failing to decode one.
	 */
	boolean readyForFrame=true;
	/**
	 * Counts handled frames and wraps to 0 at 100, so it stays between 0 and 99.
	 */
	int frameCounter=0;
	Bitmap currentFrame;
	String deviceId=null;
	private String username=null;
	private SurfaceCallback surfaceCallback=new SurfaceCallback(this);
	private Handler modeHandler = new PlayModeHandler(this);
	private Handler eventHandler = new PlayEventHandler(this);
	private Handler disconnectHandler = new CameraPlayHandler(this);
	private Handler frameHandler=new VideoFrameHandler(this);
	/**
	 * Reused nine-entry buffer for Matrix.getValues in ACTION_DOWN.
	 */
	private final float[] matrixValues = new float[9];

	/**
	 * Sets the starting state for playback and onTouch: display mode 1, maximum scale 2.0, zeroed
	 * touch points and fresh matrices.
	 */
	public CameraPlay(){
		hideDelayMs = 180;
		isClosing = false;
		displayMode = 1;
		controlsLocked = true;
		isMuted = false;
		toolbarVisible = false;
		touchStarted = false;
		multiTouch = false;
		downX = 0.0F;
		currentX = 0.0F;
		downY = 0.0F;
		currentY = 0.0F;
		touchMode = 0;
		savedMatrix = new Matrix();
		touchMatrix = new Matrix();
		touchPoint = new PointF();
		midPoint = new PointF();
		maxScale = 2.0F;
		displayMatrix = new Matrix();
		matrix = new Matrix();
		videoRenderer = null;
		glSurfaceView = null;
	}

	/**
	 * Called from VideoFrameHandler for message 3 with the command that onCommand stored.
	 */
	protected final void applyCommand(){
		switch (commandType){
			case 0:
				break;
		}
	}

	/**
	 * Distance between the first two pointers; fingers at (0,0) and (30,40) give 50. Any
	 * exception, such as reading a second pointer that is not there, returns 0, which both callers
	 * treat as no pinch.
	 */
	private static float calculateSpacing(MotionEvent event){
		try{
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}
		catch (Exception e){
			return 0F;
		}
	}

	@Override
	public final void onCommand(int command){
		// Posting message 3 runs applyCommand on the frame handler's thread, in order with queued
		// frames.
		commandType = command;
		Message msg = new Message();
		msg.what = 3;
		frameHandler.sendMessage(msg);
	}

	@Override
	public final void onEvent(String did, int msgId, int param) {
		// Once onDestroy has begun, later bridge events are dropped so no new handler work starts
		// for a closing screen.
		if(isClosing){
			return;
		}
		// 242 goes to modeHandler with its parameter kept in streamType; 240 only counts for the
		// current device.
		if (msgId == 242) {
			streamType = param;
			Message msg = new Message();
			modeHandler.sendMessage(msg);
		} else if (msgId == 240 && did.equals(deviceId)){
			Message msg = new Message();
			// 给handler发送消息
			msg.what = 1;
			eventHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onAudioData(byte[] data, int length) {
		Log.d("PlayActivity", "AudioData: len :+ "
				+ length);
		// Audio that arrives while the session is not running is dropped rather than queued.
		if (audioSession.isRunning()) {
			AudioFrameHeader header = new AudioFrameHeader();
			AudioFrame frame = new AudioFrame();
			header.length = length;
			header.flags = 16711935;
			frame.header = header;
			frame.data = data;
			audioBuffer.add(frame);
		}
	}

	@Override
	public final void onVideoFrame(byte[] data, int type, int length,
	        int width, int height) {
		// 上一帧处理完之前丢弃新帧
		if(!readyForFrame){
			return;
		}
		// The flag is cleared before posting, so frames arriving while this one waits in the queue
		// return at the check above.
		readyForFrame = false;
		frameData = data;
		frameLength = length;
		videoWidth = width;
		videoHeight = height;
		Message msg = new Message();
		// Type 1 is raw data converted by NativeCaller.YUV4202RGB565 (message 1); any other type
		// is encoded image bytes for BitmapFactory (message 2).
		if(type == 1){
			msg.what = 1;
		}else{
			msg.what = 2;
		}
		frameHandler.sendMessage(msg);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu){
		menu.clear();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()){
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_play);
		setTitleText("监控画面");
		// CameraListHandler fills CameraConfig before starting this activity, so tid here is the
		// device just connected.
		username = CameraConfig.username;
		deviceId = CameraConfig.tid;
		playSurface = (SurfaceView)findViewById(R.id.playSurface);
		playSurface.setBackgroundColor(Color.BLACK);
		glSurfaceView = (GLSurfaceView)findViewById(R.id.myhsurfaceview);
		videoRenderer = new VideoRenderer(glSurfaceView);
		glSurfaceView.setRenderer(videoRenderer);
		liveImage = (ImageView)findViewById(R.id.vedioview);
		standardImage= (ImageView)findViewById(R.id.vedioview_standard);
		audioBuffer = new AudioBuffer();
		audioSession = new AudioSession(audioBuffer);
		BridgeService.setPlayInterface(this);
		surfaceHolder = playSurface.getHolder();
		// RGB_565 is the format the converted frames use.
		surfaceHolder.setFormat(PixelFormat.RGB_565);
		surfaceHolder.addCallback(surfaceCallback);
		playSurface.setOnTouchListener(this);
		playSurface.setLongClickable(true);
		NativeCaller.PPPPGetSystemParams(deviceId, 2);
	}

	@Override
	protected void onDestroy(){
		//停止播放
		isClosing = true;
		NativeCaller.StopPPPPLivestream(deviceId);
		if(videoRenderer!=null){
			videoRenderer.release();
		}
		commonImplement.exitCamera(userId, CameraConfig.id);
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		Log.d("tag", "onDown");
		return false;
	}

	//处理手势
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		float startX = e1.getX();
		float endX = e2.getX();
		float startY = e1.getY();
		float endY = e2.getY();
		// These are absolute distances; the larger one picks the axis, so a diagonal swipe moves
		// the camera on one axis only.
		float distanceX = startX > endX ? startX - endX : endX - startX;
		float distanceY = startY > endY ? startY - endY : endY - startY;

		if (distanceX > distanceY){//横向滑动
			//向左滑
			if (startX > endX && distanceX > flingThreshold){
				// Example: a swipe from (300,200) to (100,220) has distanceX 200 against distanceY
				// 20, runs leftwards and exceeds 80, so command 6 is sent.
				NativeCaller.PPPPPTZControl(deviceId, 6);
			//向右滑
			}else if (startX < endX && distanceX > flingThreshold){
				NativeCaller.PPPPPTZControl(deviceId, 4);
			}			
		}else{//纵向滑动
			//向上滑
			if (startY > endY && distanceY > flingThreshold){
				NativeCaller.PPPPPTZControl(deviceId, 2);

			//向下滑
			}else if (startY < endY && distanceY > flingThreshold){
				NativeCaller.PPPPPTZControl(deviceId, 0);
			}
		}
		return false;
	}

	@Override
	public void onLongPress(final MotionEvent e){
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e){	}

	@Override
	public boolean onSingleTapUp(MotionEvent e){
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent){
		// The first event of each gesture records its start point; ACTION_UP clears touchStarted
		// so the next gesture records its own.
		if (!touchStarted){
			downX = motionEvent.getX();
			downY = motionEvent.getY();
			touchStarted = true;
		}
		// Masking removes the pointer index.
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK){
			// 触摸开始
			case MotionEvent.ACTION_DOWN:
				// At the start of a gesture, saves the touch matrix and reads the current X scale
				// from currentMatrix.
				savedMatrix.set(touchMatrix);
				touchPoint.set(motionEvent.getX(), motionEvent.getY());
				touchMode = 1;
				currentMatrix.getValues(matrixValues);
				currentScale = matrixValues[Matrix.MSCALE_X];
				break;
			// 触摸结束
			case MotionEvent.ACTION_UP:
				// A tap means both offsets from the start point are under 25 pixels; only then are
				// open popups dismissed and the toolbar toggled.
				if (Math.abs(downX - currentX) < 25F && Math.abs(downY - currentY) < 25F){
					if (settingsPopup != null && settingsPopup.isShowing())
						settingsPopup.dismiss();
					if (popup != null && popup.isShowing())
						popup.dismiss();
					// The toolbar toggles only for single-finger taps while controls are unlocked.
					if (!multiTouch && !controlsLocked){
						if (toolbarVisible){
							toolbarVisible = false;
							toolbarLayout.setVisibility(View.GONE);
							toolbarLayout.startAnimation(hideAnim);
						}
						else{
							toolbarVisible = true;
							toolbarLayout.setVisibility(View.VISIBLE);
							toolbarLayout.startAnimation(showAnim);
						}
					}
					multiTouch = false;
				}
				// Clears the stored points and touchStarted so the next gesture starts fresh.
				downX = 0F;
				currentX = 0F;
				downY = 0F;
				currentY = 0F;
				touchStarted = false;
				break;
			// 移动
			case MotionEvent.ACTION_MOVE:
				currentX = motionEvent.getX();
				currentY = motionEvent.getY();
				Display display = getWindowManager().getDefaultDisplay();
				display.getWidth();
				display.getHeight();
				// 缩放功能未添加，仅输出缩放比例
				if (touchMode == 2){
					float newSpacing = calculateSpacing(motionEvent);
					if (newSpacing > 0.0F){
						// Ratio of current spacing to starting spacing: fingers moving from 100 to
						// 150 pixels apart log 1.5.
						Log.d("scale", "scale:" + newSpacing / startSpacing);
					}
				}
				break;
			// 触摸类型为多点触摸
			case MotionEvent.ACTION_POINTER_DOWN:
				multiTouch = true;
				startSpacing = calculateSpacing(motionEvent);
				// Pinch mode starts only when the fingers are more than 10 pixels apart; the
				// midpoint is their average position.
				if (startSpacing > 10F){
					savedMatrix.set(touchMatrix);
					midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0F, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0F);
					touchMode = 2;
				}
				break;

		}
		// Every event reaches the GestureDetector, which calls onFling and the other listener
		// methods; its result is what onTouch returns.
		return gestureDetector.onTouchEvent(motionEvent);
	}
}

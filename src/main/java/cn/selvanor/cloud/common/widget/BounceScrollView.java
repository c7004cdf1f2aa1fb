/*
 * Gives a ScrollView a rubber-band pull at either end. When the content is already at the top or
 * bottom, finger movement shifts the first child by half the distance, and lifting the finger
 * snaps it back to its saved bounds. Every event still reaches ScrollView, so normal scrolling
 * goes on alongside.
 */
package cn.selvanor.cloud.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 弹簧滚动控件
 */
public class BounceScrollView extends ScrollView {
	
	//若有子View，执行滚动事件
	private View child;
	//子View的初始位置，用于超出范围松手之后回弹
	private Rect originalRect = new Rect();
	/**
	 * Finger y from the previous move event. It is not reset on touch down, which is why moved
	 * exists.
	 */
	private float lastY;
	//判断是否移动
	private boolean moved = false;

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		if (getChildCount()>0){
			child = getChildAt(0);
		}
	}
	
	// 如果移动超出范围,松手后回弹
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (child != null){
			switch(e.getAction()){
			case MotionEvent.ACTION_UP:
				if(!originalRect.isEmpty()){
					TranslateAnimation animation = new TranslateAnimation(0,0,child.getTop(),originalRect.top);
					animation.setDuration(200);
					child.startAnimation(animation);
					child.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
					// Emptying the rect makes the next edge pull save the resting bounds afresh.
					originalRect.setEmpty();
				}
				// Each gesture starts afresh, whether or not it reached an edge.
				moved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float y = e.getY();
				int dy = (int) (lastY - y);
				lastY = y;
				// The first move of a gesture would measure from the previous gesture's last y, so
				// its step is dropped.
				if (!moved) dy = 0;
				int measuredHeight = child.getMeasuredHeight();
				int height = getHeight();
				// Scroll position at the bottom: a 1500px child in a 1000px view reaches it at
				// scrollY 500.
				int offset = measuredHeight - height;
				int scrollY = getScrollY();
				//判断滚动是否到了顶部或底部
				if (scrollY == 0 || scrollY == offset) {
					if(originalRect.isEmpty()) {
						//保存child View的初始位置，用于松开手指之后的动画
						originalRect.set(child.getLeft(), child.getTop(),child.getRight(), child.getBottom());
					}
					// Example: the finger moves down 10px, so dy is -10 and the child moves down
					// 5px.
					child.layout(child.getLeft(), child.getTop()- dy/2, child.getRight(), child.getBottom()- dy/2);
				}
				moved = true;
				break;
			}
		}
		return super.onTouchEvent(e);
	}
}

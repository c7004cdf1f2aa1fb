/*
 * Touch listener that tints an ImageView with one ColorMatrix while a finger is down and restores
 * the other once the finger lifts or the gesture is cancelled.
 */
package cn.selvanor.cloud.paxy.adapter.active;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * @ClassName: ColorMatrixTouchListener
 * @Description: 活动花絮列表缩略图按下——效果
 *
 */
final class ColorMatrixTouchListener implements View.OnTouchListener{
	   private final float[] pressedMatrix ;
	   private final float[] normalMatrix ;
	   final ActiveStyleImageAdapter adapter ;
	   
		ColorMatrixTouchListener(ActiveStyleImageAdapter adapter,float[] pressedMatrix,float[] normalMatrix){
			this.adapter = adapter ;
			this.pressedMatrix = pressedMatrix ;
			this.normalMatrix = normalMatrix ;
		}
			
		@Override
		public final boolean onTouch(View v, MotionEvent event) {
      ImageView view = (ImageView) v;
      
      // Other actions such as ACTION_MOVE leave the current filter in place. CANCEL is handled so
      // that the tint is cleared when a parent takes over the gesture.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
          view.setColorFilter(new ColorMatrixColorFilter(this.pressedMatrix)); // 设置颜色
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
          view.setColorFilter(new ColorMatrixColorFilter(this.normalMatrix));// 清除颜色
      } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
    	  view.setColorFilter(new ColorMatrixColorFilter(this.normalMatrix));// 清除颜色
      }
      
      // Returning false leaves the event unconsumed, so the view's own click handling still runs.
      return false;
		}

	}

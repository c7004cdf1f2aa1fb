/*
 * Handles no touch action and always returns false, so every touch passes on to the icon's normal
 * press and click handling.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.view.MotionEvent;
import android.view.View;

 final class GridTouchListener implements View.OnTouchListener {
		final GridAdapter adapter;
		
		GridTouchListener(GridAdapter adapter) {
			this.adapter=adapter;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			default:
				break;
			}
			return false;
		}

	}

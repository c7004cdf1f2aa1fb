/*
 * Shows the choice_image_pop_menu layout as a full-width popup at the bottom of the window.
 * Callers fetch its view with getContentView to wire up the items, then call showAt and later
 * dismissPopup.
 */
package cn.selvanor.cloud.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

public class PopMenu extends BaseActivity {
	private PopupWindow popupWindow;
	private View contentView;
	private int layoutId;
	private Context ownerContext;

	public final View getContentView() {
		return contentView;
	}

	public PopMenu(Context context) {
		ownerContext = context;
		layoutId = R.layout.choice_image_pop_menu;
		contentView = LayoutInflater.from(context).inflate(layoutId, null);
		popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// A PopupWindow needs a background drawable to react to outside touches and the back key
		// on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public final void showAt(View parent) {
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Focus and outside touch are set after showing, so update() applies them to the window
		// already on screen.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public final void dismissPopup() {
		popupWindow.dismiss();
	}

}

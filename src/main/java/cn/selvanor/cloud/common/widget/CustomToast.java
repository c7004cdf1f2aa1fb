/*
 * Shows messages in one toast shared by the whole process. The first call inflates toast_view and
 * keeps the toast and its view in static fields. Later calls only swap the text through the
 * overridden setText. Each call pins the toast to the top at full width and shows it again.
 */
package cn.selvanor.cloud.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvanor.cloud.R;

public final class CustomToast extends Toast {

	private CustomToast(Context context) {
		super(context);
	}

	private static CustomToast toast;
	private static View view;

	public static void show(Context context, String text) {
		// A null context, or null or empty text, is ignored without showing anything.
		if (context == null || text == null || "".equals(text)) {
			return;
		}
		if (toast == null) {
			CustomToast newToast = new CustomToast(context);
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflate.inflate(R.layout.toast_view, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_msg);
			tv.setText(text);
			newToast.setView(view);
			newToast.setDuration(Toast.LENGTH_SHORT);
			toast = newToast;
		} else {
			toast.setText(text);
		}
		toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
		toast.show();
	}

	@Override
	public final void setText(CharSequence s) {
		// The text goes into tv_msg of the inflated custom view, since this toast has no view from
		// Toast.makeText.
		if (null == view) {
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		}
		TextView tv = (TextView) view.findViewById(R.id.tv_msg);
		if (tv == null) {
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		}
		tv.setText(s);
	}
}

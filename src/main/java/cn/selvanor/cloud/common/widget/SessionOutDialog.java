/*
 * Wraps a single-button notice dialog built from session_out_dialog. The constructor sets up a
 * title-less window that dims what lies behind it to half, and looks up the title, content and
 * confirm views. The setters fill these in before show is called.
 */
package cn.selvanor.cloud.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.selvanor.cloud.R;

public final class SessionOutDialog {
	private Dialog dialog;
	private Context context;
	private Button confirmButton;
	private TextView titleView;
	private TextView contentView;

	@SuppressWarnings("deprecation")
	public SessionOutDialog(Context context) {
		this.context = context;
		// The title bar is dropped before setContentView, because the platform rejects
		// requestWindowFeature after the content is set.
		dialog = new Dialog(context, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.session_out_dialog);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		this.dialog.getWindow().setAttributes(lp);
		this.dialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Clicking btn1 only calls the listener given to setConfirmListener; it does not dismiss
		// the dialog by itself.
		confirmButton = (Button) dialog.findViewById(R.id.btn1);
		titleView = (TextView) dialog.findViewById(R.id.title);
		contentView = (TextView) dialog.findViewById(R.id.content);
	}

	public final void show() {
		dialog.show();
	}

	public final void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	public final void setTitle(String title) {
		titleView.setText(title);
	}

	public final void setContent(String string) {
		contentView.setText(string);
	}

	public final void setConfirmText(String text) {
		confirmButton.setText(text);
	}
}

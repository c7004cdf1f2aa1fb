/*
 * Wraps a two-button dialog built from the dialog_default layout. The constructor sets up a
 * title-less, dimmed window and looks up the title, content and both buttons once. The setters
 * fill these views in before show is called, and the same Dialog can be hidden and shown again.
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

/**
 * 系统弹出框
 */
public final class CustomAlertDialog {
	private Dialog dialog;
	private Context context;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleView;
	private TextView contentView;

	@SuppressWarnings("deprecation")
	public CustomAlertDialog(Context context) {
		this.context = context;
		// The title bar is dropped before setContentView, because requestWindowFeature must come
		// before the content is set.
		dialog = new Dialog(context, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_default);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Dims what lies behind the dialog to half brightness; the amount only has an effect
		// together with FLAG_DIM_BEHIND, added below.
		lp.dimAmount = 0.5f;
		this.dialog.getWindow().setAttributes(lp);
		this.dialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// btn1 is the confirm button and btn2 the cancel button. Clicking either only calls the
		// listener set on it and does not dismiss the dialog by itself.
		confirmButton = (Button) dialog.findViewById(R.id.btn1);
		cancelButton = (Button) dialog.findViewById(R.id.btn2);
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

	/**
	 * hide keeps the dialog and its texts, so a later show brings back the same content.
	 */
	public final void hide() {
		dialog.hide();
	}

	public final void setCancelListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public final void setContent(String string) {
		contentView.setText(string);
	}

	public final void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public final void setCancelText(String text) {
		cancelButton.setText(text);
	}
}

/*
 * Cancel button handler for the clear-history confirmation dialog; it only hides the dialog,
 * leaving stored history and the on-screen list untouched.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.view.View;

import cn.selvanor.cloud.common.widget.CustomAlertDialog;

final class ClearHistoryCancelListener implements View.OnClickListener{
	ClearHistoryCancelListener(ClearHistoryClickListener clearHistoryListener, CustomAlertDialog dialog){
		this.clearHistoryListener = clearHistoryListener;
		this.dialog = dialog;
	}
	
	final ClearHistoryClickListener clearHistoryListener;
	private final CustomAlertDialog dialog;

	public void onClick(View view) {
		dialog.hide();
	}
}

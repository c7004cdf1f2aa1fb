/*
 * Confirm handler for the clear-history dialog that deletes every HistoryMessage row through the
 * activity's cacheHelper, empties the in-memory list, refreshes the adapter, then hides the
 * dialog.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.view.View;

import cn.selvanor.cloud.common.widget.CustomAlertDialog;
import cn.selvanor.cloud.paxy.bean.HistoryMessage;

import com.lidroid.xutils.exception.DbException;

final class ClearHistoryConfirmListener implements View.OnClickListener{
	ClearHistoryConfirmListener(ClearHistoryClickListener clearHistoryListener, CustomAlertDialog dialog){
		this.clearHistoryListener = clearHistoryListener;
		this.dialog = dialog;
	}
	
	final ClearHistoryClickListener clearHistoryListener;
	private final CustomAlertDialog dialog;

	public void onClick(View view) {
		// If the delete throws, the list and adapter are left as they were, so the screen keeps
		// matching the stored rows; the dialog is hidden either way.
		try {
			clearHistoryListener.activity.cacheHelper.deleteAll(HistoryMessage.class);
			clearHistoryListener.activity.messages.clear();
			clearHistoryListener.activity.adapter.notifyDataSetChanged();
		} catch (DbException e) {
			e.printStackTrace();
		}
		dialog.hide();
	}
}

/*
 * Menu handler on the history screen that builds a two-button dialog asking whether to delete all
 * history records. The cancel and confirm listeners each hold this object and the dialog, so the
 * confirm side reaches the activity through it.
 */
package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

import cn.selvanor.cloud.common.widget.CustomAlertDialog;

final class ClearHistoryClickListener implements OnMenuItemClickListener{
	ClearHistoryClickListener(SearchHistoryMessage activity){
		this.activity = activity;
	}
	
	final SearchHistoryMessage activity;

	public boolean onMenuItemClick(MenuItem item) {
		// With no messages list loaded the click does nothing, so the confirm path can rely on
		// messages being non-null.
		if (activity.messages != null){
			CustomAlertDialog deleteHistory = new CustomAlertDialog(activity.context);
			deleteHistory.setTitle("提示");
			deleteHistory.setContent("确认删除所有历史记录?");
			deleteHistory.setCancelText("取消");
			deleteHistory.setConfirmText("确定");
			deleteHistory.setCancelListener(new ClearHistoryCancelListener(this, deleteHistory));
			deleteHistory.setConfirmListener(new ClearHistoryConfirmListener(this, deleteHistory));
			deleteHistory.show();
		}
		return false;
	}
}

/*
 * Applies study data list load results to its screen by message code: a failure toast, a
 * session-expired notice, a loaded page, or a no-data toast. For a loaded page, arg1 carries the
 * total page count, which is kept on the activity and picks the pull modes before the adapter is
 * notified or attached.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.parent.StudyDataListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class ParentStudyDataListHandler extends Handler {
	ParentStudyDataListHandler(final ParentStudyDataList activity) {
		list = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 110:
			list.listView.onRefreshComplete();
			list.hideLoading();
			list.showToast(list.getResources().getString(R.string.obtain_failure));
			break;
		case 1:
			list.listView.setMode(Mode.DISABLED);
			list.showSessionExpired(list.context);
			break;
		case 136:
			list.totalPages = message.arg1;
			// For example arg1 = 3 allows pulls from both ends, while 0 or 1 allows only a pull
			// from the start.
			if (list.totalPages > 1) {
				list.listView.setMode(Mode.BOTH);
			} else {
				list.listView.setMode(Mode.PULL_FROM_START);
			}
			list.listView.onRefreshComplete();
			// On a pull refresh, an attached adapter only needs notifying; otherwise (also on a
			// refresh after a first load that failed) it is created once and attached.
			if (list.refreshing && list.adapter != null) {
				list.adapter.notifyDataSetChanged();
			} else {
				final ListView innerList = list.listView.getRefreshableView();
				if (list.adapter == null) {
					list.adapter = new StudyDataListAdapter(list.context,
							list.items, list.readStateStore, list.userId);
				}
				innerList.setAdapter(list.adapter);
			}
			list.hideLoading();
			break;
		case 137:
			list.hideLoading();
			list.listView.setMode(Mode.DISABLED);
			list.showToast(list.getResources().getString(R.string.no_data));
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}

	private final ParentStudyDataList list;
}

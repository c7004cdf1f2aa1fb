/*
 * Applies homework list load results to the homework screen by message code: 110 shows a failure
 * toast, 1 a session-expired notice, 173 a loaded page and 174 a no-data toast. For a loaded page
 * it sets the pull modes from the page count in arg1 and creates the list adapter once, so later
 * loads reuse it.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.parent.HomeworkListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class ParentHomeworkHandler extends Handler {
	ParentHomeworkHandler(final ParentHomework activity) {
		homework = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 110:
			homework.listView.onRefreshComplete();
			homework.listView.setMode(Mode.BOTH);
			homework.showToast(homework.getResources()
					.getString(R.string.obtain_failure));
			homework.hideLoading();
			break;
		case 1:
			homework.hideLoading();
			homework.listView.setMode(Mode.DISABLED);
			homework.showSessionExpired(homework.context);
			break;
		case 173:
			homework.totalPages = message.arg1;
			// More than one page also allows pulling from the end; for example arg1 = 1 gives
			// PULL_FROM_START only.
			if (homework.totalPages > 1){
				homework.listView.setMode(Mode.BOTH);
			} else{
				homework.listView.setMode(Mode.PULL_FROM_START);
			}
			
			if (homework.adapter == null) {
				homework.adapter = new HomeworkListAdapter(homework.context,
						homework.items, homework.readStateStore, homework.userId);
				homework.listView.setAdapter(homework.adapter);
			}

			// A refresh only notifies the adapter; any other load sets it on the list again.
			if (homework.refreshing) {
				homework.listView.onRefreshComplete();
				homework.adapter.notifyDataSetChanged();
			} else {
				homework.listView.setAdapter(homework.adapter);
			}
			homework.hideLoading();
			break;
		case 174:
			homework.listView.setMode(Mode.DISABLED);
			homework.showToast(homework.getResources().getString(R.string.no_data));
			homework.hideLoading();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}

	private final ParentHomework homework;
}

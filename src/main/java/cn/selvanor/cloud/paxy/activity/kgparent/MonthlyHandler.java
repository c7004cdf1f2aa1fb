/*
 * Turns message codes into changes on the ParentingMonthly list screen by reading and writing the
 * activity's fields directly: 1 shows the session-expired prompt, 285 binds the fetched dataList,
 * and 286 and 110 end loading with a toast.
 */
package cn.selvanor.cloud.paxy.activity.kgparent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.active.ClassListAdapter;

final class MonthlyHandler extends Handler {
	final ParentingMonthly activity;

	MonthlyHandler(ParentingMonthly monthly) {
		activity = monthly;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showSessionExpired(activity.context);
			break;
		case 285:
			// The adapter is built only once over the shared dataList, so a repeated 285 only
			// hides the loading indicator.
			if (activity.adapter == null) {
				activity.adapter = new ClassListAdapter(activity.context,
						activity.dataList, activity.readStateStore,
						activity.userId);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.hideLoading();
			break;
		case 286:
			activity.hideLoading();
			activity.showToast("暂无班级数据!");
			break;
		case 110:
			activity.hideLoading();
			activity.showToast(activity
					.getResources().getString(
							R.string.obtain_failure));
			break;
		}
		super.handleMessage(msg);
	}
}

package cn.selvanor.cloud.paxy.activity.classteacher;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter2.LeaveAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 名称：
 * LeaveListHandler.java <br/>
 * 
 */
final class LeaveListHandler extends Handler {

	final CTLeaveList	activity;

	LeaveListHandler(CTLeaveList ctLeaveList) {
		activity = ctLeaveList;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.listView.a(PullToRefreshBase.Mode.DISABLED);
				activity.reloadData(activity.context);
				break;
			case 110:
				activity.listView.p();
				activity.dismissLoading();
				activity.showToast(activity.getResources().getString(R.string.obtain_failure));
				break;
			case 169:
				activity.dismissLoading();
				// When loading more the adapter is expected to exist already; a first load with
				// loading set would hit a null adapter.
				if (activity.loading) {
					activity.listView.p();
					activity.adapter.notifyDataSetChanged();
				} else {
					// On a fresh load the adapter is created only once; an existing adapter is not
					// refreshed here.
					if (activity.adapter == null) {
						activity.adapter = new LeaveAdapter(activity.context, activity.leaves, activity.readState, activity.keyPrefix, activity.typeNames);
						((ListView) activity.listView.j()).setAdapter(activity.adapter);
					}
				}
				break;
			case 170:
				activity.listView.p();
				activity.dismissLoading();
				activity.showToast(activity.getResources().getString(R.string.no_data));
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
}

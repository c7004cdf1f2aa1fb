/*
 * Handles replies to CTStudentInfo's page loads. Case 144 means a page arrived: it stores the page
 * count from arg1 and picks the pull directions. It creates the AttendanceRecordAdapter over the
 * shared students list once, then either completes a pull or sets the adapter. The other cases
 * handle an expired session, a failed request and an empty result. Each path hides the loading
 * indicator.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter2.AttendanceRecordAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 名称：
 * StudentInfoHandler.java <br/>
 * 
 */
final class StudentInfoHandler extends Handler {

	final CTStudentInfo	activity;

	StudentInfoHandler(CTStudentInfo ctStudentInfo) {
		activity = ctStudentInfo;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.hideLoading();
			activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
			activity.showSessionExpired(activity.context);
			break;
		case 144:
			activity.hideLoading();
			// arg1 为总页数
			activity.pageCount = msg.arg1;
			// Pulling from the end loads the next page, so it is offered only when there is more
			// than one page: with arg1 = 1, only pulling from the start is allowed.
			if(activity.pageCount >1){
				activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
			}else{
				activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			if (activity.adapter == null) {
				activity.adapter = new AttendanceRecordAdapter(activity.context, activity.students, activity.readStateStore, activity.userId);
				activity.listView.setAdapter(activity.adapter);
			}
			// loadingMore was set by loadStudents: a pull only needs its indicator ended and the
			// rows redrawn.
			if(activity.loadingMore){
				activity.listView.onRefreshComplete();
				activity.adapter.notifyDataSetChanged();
			}else{
				activity.listView.getRefreshableView().setAdapter(activity.adapter);
			}
			break;
		case 110:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			// The pull is ended here too, so that a failed pull does not leave the indicator
			// spinning.
			activity.listView.onRefreshComplete();
			break;
		case 145:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.no_data));
			activity.listView.onRefreshComplete();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
	
}

/*
 * Main-thread handler that turns result codes sent to ClassBulletin into UI changes: hiding
 * loading, setting the pull-to-refresh mode, building or refreshing the bulletin adapter, showing
 * toasts and filling the class spinner. It reads and writes the activity's fields directly, so
 * listView, bulletins and the rest must be set before messages arrive. After every message,
 * matched or not, the options menu is invalidated so it is rebuilt from the activity's current
 * state.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.BulletinAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class ClassBulletinHandler extends Handler{
	ClassBulletinHandler(ClassBulletin activity){
		this.activity = activity;
	}
	
	final ClassBulletin activity;
	
	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 1:
			activity.hideLoading();
			activity.listView.setMode(Mode.DISABLED);
			activity.showSessionExpired(activity.context);
			break;
		case 110 :
            activity.listView.onRefreshComplete();
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			break;
		case 121 :
			// arg1 carries the page count: 3 pages gives Mode.BOTH so more can be pulled from the
			// end, while 1 page allows only pull-from-start refresh.
			activity.pageCount = msg.arg1;
			if (activity.pageCount > 1){
				activity.listView.setMode(Mode.BOTH);
			} else {
				activity.listView.setMode(Mode.PULL_FROM_START);
			}
			// The adapter is built once, on the first success, over the activity's shared
			// bulletins list, so later loads that fill that list only need notifyDataSetChanged.
			if (activity.adapter == null){
				activity.adapter = new BulletinAdapter(activity.context, activity.bulletins, activity.readStateStore, activity.userId);
				activity.listView.getRefreshableView().setAdapter(activity.adapter);
			}
			// On a refresh the pull gesture must be completed and the existing adapter notified;
			// otherwise the adapter is attached to the list again.
			if (activity.isRefresh){
                activity.listView.onRefreshComplete();
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.getRefreshableView().setAdapter(activity.adapter);
			}
			activity.hideLoading();
			ClassBulletin.enableMenu(activity);
			break;
		case 122 :
            activity.listView.onRefreshComplete();
			activity.listView.setMode(Mode.DISABLED);
			activity.showToast(activity.getResources().getString(R.string.no_data));
			activity.hideLoading();
			ClassBulletin.enableMenu(activity);
			break;
        // Codes 140 and 222 both fill the class spinner, just as 141 and 223 both disable pulling
        // and show the no-class-data toast.
        case 140 :
            activity.hideLoading();
            ClassBulletin.setupClassSpinner(activity);
            break;
        case 222 :
            activity.hideLoading();
            ClassBulletin.setupClassSpinner(activity);
            break;
        case 141 :
            activity.hideLoading();
            activity.listView.setMode(Mode.DISABLED);
            activity.showToast("暂无班级数据!");
            break;
        case 223 :
            activity.hideLoading();
            activity.listView.setMode(Mode.DISABLED);
            activity.showToast("暂无班级数据!");
            break;
		}
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}
}

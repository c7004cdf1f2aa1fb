/*
 * Applies the outcome of an attendance record request to the ParentAttendanceRecord screen,
 * changing its pull-to-refresh mode, loading dialog, toasts and list adapter. The adapter is built
 * over the activity's own records list, so the handler only attaches it on a first load and only
 * notifies it after a refresh. The activity's fromRefresh flag chooses between those two paths.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.AttendanceRecordAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Turns attendance request results into list state. Code 1 means the session expired, 120 means
 * no data, 110 means failure, and 119 means a page has arrived with the page count in arg1.
 */
final class ParentAttendanceRecordHandler extends Handler {
    ParentAttendanceRecordHandler(ParentAttendanceRecord activity) {
        this.record = activity;
    }

    final ParentAttendanceRecord record;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                record.hideLoading();
                // Pulling is turned off, so no second request can start before signing in again.
                record.listView.setMode(PullToRefreshBase.Mode.DISABLED);
                record.showSessionExpired(record.context);
                break;
            case 120:
                record.hideLoading();
                record.listView.setMode(PullToRefreshBase.Mode.DISABLED);
                record.showToast(record.getResources().getString(
                        R.string.no_data));
                break;
            // Failure also ends any running pull so the refresh indicator stops. The pull mode is
            // left unchanged here, so the user can pull again to retry.
            case 110:
                record.listView.onRefreshComplete();
                record.hideLoading();
                record.showToast(record.getResources().getString(
                        R.string.obtain_failure));
                break;
            case 119:
                record.pageCount = msg.arg1;
                // Example: an arg1 of 3 enables pulling from both ends so the end pull can ask for
                // more pages; an arg1 of 1 or 0 leaves only the top pull.
                if (record.pageCount > 1) {
                    record.listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    record.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // The adapter is created once and reused. It wraps the records list itself, so
                // changes to that list show after notifyDataSetChanged.
                if (record.recordAdapter == null) {
                    record.recordAdapter = new AttendanceRecordAdapter(record, record.records);
                }
                // On a first load the adapter is attached to the inner list view. On a refresh it
                // is already attached, so only the pull is ended and the data change is signalled.
                if (record.fromRefresh) {
                    record.listView.onRefreshComplete();
                    record.recordAdapter.notifyDataSetChanged();
                } else {
                    record.listView.getRefreshableView().setAdapter(record.recordAdapter);
                }
                record.hideLoading();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

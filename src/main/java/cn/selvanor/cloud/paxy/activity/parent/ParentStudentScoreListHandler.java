/*
 * Applies the outcome of a score list request to the ParentStudentScoreList screen, setting its
 * pull-to-refresh mode, toasts, loading dialog and adapter. After every message, including unknown
 * codes, it sets dataLoaded and asks the activity to rebuild its options menu. Menu items that
 * depend on a reply can therefore appear once the first reply of any kind arrives.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.parent.ScoreListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Turns score list results into list state. Code 1 means the session expired, 110 means failure,
 * 279 means no data, and 278 means a page has arrived with the total page count in arg1.
 */
final class ParentStudentScoreListHandler extends Handler {
    ParentStudentScoreListHandler(ParentStudentScoreList activity) {
        this.list = activity;
    }

    final ParentStudentScoreList list;

    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                list.listView.setMode(PullToRefreshBase.Mode.DISABLED);
                list.showSessionExpired(list.context);
                break;
            case 110:
                list.listView.onRefreshComplete();
                list.hideLoading();
                list.showToast(list.getResources().getString(
                        R.string.obtain_failure));
                break;
            case 279:
                list.listView.setMode(PullToRefreshBase.Mode.DISABLED);
                list.showToast(list.getResources().getString(
                        R.string.no_data));
                list.hideLoading();
                break;
            case 278:
                list.totalPages = msg.arg1;
                // Example: totalPages 3 turns on both pull ends so more pages can be pulled in;
                // totalPages 1 leaves only the top pull.
                if (list.totalPages > 1) {
                    list.listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    list.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Called before the adapter branch so that a pull which led to this reply stops
                // spinning, whichever path follows.
                list.listView.onRefreshComplete();
                // A refresh after a first load that failed creates the adapter as a first load does.
                if (list.fromRefresh && list.scoreAdapter != null) {
                    list.scoreAdapter.notifyDataSetChanged();
                } else {
                    // The adapter wraps scoreItems itself, so it is created and attached only
                    // once. A later non-refresh reply with an adapter already present changes
                    // nothing more here.
                    if (list.scoreAdapter == null) {
                        list.scoreAdapter = new ScoreListAdapter(list.context,
                                list.scoreItems);
                        list.listView.getRefreshableView().setAdapter(list.scoreAdapter);
                    }
                }
                list.dataLoaded = true;
                list.hideLoading();
                break;
            default:
                break;
        }
        // Set outside the switch so that failure, no-data and expired replies also count as loaded
        // when the menu is built.
        list.dataLoaded = true;
        list.supportInvalidateOptionsMenu();
        super.handleMessage(msg);
    }
}

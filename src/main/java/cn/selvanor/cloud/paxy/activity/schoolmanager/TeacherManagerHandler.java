/*
 * Applies the results posted for SMTeacherManager's teacher list on the thread that constructs the
 * handler. 226 brings a page with the page count in arg1, 227 means no teachers, 110 is a failed
 * fetch and 1 an expired session. Both 226 and 227 set menuVisible, and every message, unlisted
 * codes included, ends with the options menu being rebuilt.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.manager.AccountManagerAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TeacherManagerHandler extends Handler
{
    TeacherManagerHandler(SMTeacherManager smteachermanager)
    {
        super();
        teacherManager = smteachermanager;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 110:
            // The failed fetch may have come from a pull, so the pull spinner is stopped first.
            teacherManager.listView.onRefreshComplete();
            teacherManager.hideLoading();
            teacherManager.showToast(teacherManager.getResources().getString(R.string.obtain_failure));
            break;

        case 226:
            teacherManager.hideLoading();
            // arg1 is the page count: 5 enables both pull directions, and 1 or 0 leaves only pull
            // from start.
            teacherManager.pageCount = message.arg1;
            if(teacherManager.pageCount > 1)
                teacherManager.listView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                teacherManager.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // The adapter is attached when it is made, also when a pull brings the first rows.
            if(teacherManager.adapter == null)
            {
                teacherManager.adapter = new AccountManagerAdapter(teacherManager.context, teacherManager.teachers, teacherManager.readStateStore, teacherManager.userId);
                teacherManager.listView.setAdapter(teacherManager.adapter);
            }
            if(teacherManager.refreshing)
            {
                teacherManager.listView.onRefreshComplete();
                teacherManager.adapter.notifyDataSetChanged();
            } else
            {
                teacherManager.listView.setAdapter(teacherManager.adapter);
                teacherManager.adapter.notifyDataSetChanged();
            }
            teacherManager.menuVisible = true;
            break;

        // 227 empties the list; an empty result before the first page creates the adapter that a
        // later search notifies.
        case 227:
            teacherManager.hideLoading();
            // Earlier rows are dropped before the adapter is notified.
            teacherManager.teachers.clear();
            if(teacherManager.adapter == null)
                teacherManager.adapter = new AccountManagerAdapter(teacherManager.context, teacherManager.teachers, teacherManager.readStateStore, teacherManager.userId);
            teacherManager.adapter.notifyDataSetChanged();
            teacherManager.listView.onRefreshComplete();
            // No data leaves nothing to page through, so both pull directions are turned off.
            teacherManager.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            teacherManager.showToast(teacherManager.getResources().getString(R.string.no_data));
            teacherManager.menuVisible = true;
            break;

        case 1:
            teacherManager.hideLoading();
            teacherManager.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            teacherManager.showSessionExpired(teacherManager.context);
            break;
        }
        // Rebuilding after the switch lets a menuVisible set by 226 or 227 take effect.
        teacherManager.supportInvalidateOptionsMenu();
        super.handleMessage(message);
    }

    /**
     * Set once in the constructor; every case reaches the screen through it.
     */
    final SMTeacherManager teacherManager;
}

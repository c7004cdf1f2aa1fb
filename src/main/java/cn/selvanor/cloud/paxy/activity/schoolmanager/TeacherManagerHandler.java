package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.manager.AccountManagerAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Handles teacher account list results on SMTeacherManager.
 */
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
            teacherManager.listView.p();
            teacherManager.dismissProgress();
            teacherManager.showMessage(teacherManager.getResources().getString(R.string.obtain_failure));
            break;

        // arg1 is the page count; more than one page enables loading from the end.
        case 226:
            teacherManager.dismissProgress();
            teacherManager.pageCount = message.arg1;
            if(teacherManager.pageCount > 1)
                teacherManager.listView.a(PullToRefreshBase.Mode.BOTH);
            else
                teacherManager.listView.a(PullToRefreshBase.Mode.PULL_FROM_START);
            if(teacherManager.adapter == null)
                teacherManager.adapter = new AccountManagerAdapter(teacherManager.activity, teacherManager.teachers, teacherManager.readStore, teacherManager.keyPrefix);
            if(teacherManager.fromStart)
            {
                teacherManager.listView.p();
                teacherManager.adapter.notifyDataSetChanged();
            } else
            {
                teacherManager.listView.a(teacherManager.adapter);
                teacherManager.adapter.notifyDataSetChanged();
            }
            teacherManager.onLoadFinished();
            break;

        // 227 empties the list, and it needs adapter to exist, so an empty result before the first
        // page would throw.
        case 227:
            teacherManager.dismissProgress();
            teacherManager.teachers.clear();
            teacherManager.adapter.notifyDataSetChanged();
            teacherManager.listView.a(PullToRefreshBase.Mode.DISABLED);
            teacherManager.showMessage(teacherManager.getResources().getString(R.string.no_data));
            teacherManager.onLoadFinished();
            break;

        case 1:
            teacherManager.dismissProgress();
            teacherManager.listView.a(PullToRefreshBase.Mode.DISABLED);
            teacherManager.loadInitialData(teacherManager.context);
            break;
        }
        // Runs for every code, so the options menu is always rebuilt.
        teacherManager.supportInvalidateOptionsMenu();
        super.handleMessage(message);
    }

    final SMTeacherManager teacherManager;
}

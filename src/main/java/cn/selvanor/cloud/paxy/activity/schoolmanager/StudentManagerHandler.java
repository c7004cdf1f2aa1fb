/*
 * Handles the results posted for SMStudentManager on the thread that constructs the handler. 222
 * means the class list arrived and builds the class spinner, and 223 means there are no classes.
 * 224 brings a page of students with the page count in arg1, and 225 means no students. 110 is a
 * failed fetch and 1 an expired session. Unlisted codes only reach super.handleMessage, and only
 * 222 rebuilds the menu.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter.manager.StudentManagerAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Map;

final class StudentManagerHandler extends Handler
{
    final SMStudentManager studentManager;

    StudentManagerHandler(SMStudentManager smstudentmanager)
    {
        super();
        studentManager = smstudentmanager;
    }

    @Override
    @SuppressLint("NewApi")
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 110:
            // A failed fetch may have come from a pull, so the pull spinner is stopped before the
            // toast.
            studentManager.listView.onRefreshComplete();
            studentManager.hideLoading();
            studentManager.showToast(studentManager.getResources().getString(R.string.obtain_failure));
            break;

        // 222 means the class list is in classList; each entry supplies a spinner label from
        // "showName" and an id from "classId", kept at the same index.
        case 222:
            studentManager.hideLoading();
            // Both arrays are rebuilt at classList's size, so a longer earlier list leaves no
            // stale entries.
            studentManager.classNames = new String[studentManager.classList.size()];
            studentManager.classIds = new String[studentManager.classList.size()];
            for(int i = 0; i < studentManager.classList.size(); i++)
            {
                studentManager.classNames[i] = (String)((Map)studentManager.classList.get(i)).get("showName");
                studentManager.classIds[i] = (String)((Map)studentManager.classList.get(i)).get("classId");
            }

            studentManager.classSpinner.setAdapter(new SpinnerAdapter(studentManager.context, studentManager.classNames));
            // The listener is set after the spinner adapter, when classIds, which it indexes, is
            // already complete.
            studentManager.classSpinner.setOnItemSelectedListener(new StudentClassSelectedListener(studentManager));
            studentManager.hideLoading();
            // showQuery is raised before invalidateOptionsMenu so the rebuilt menu reads the new
            // value.
            studentManager.showQuery = true;
            studentManager.invalidateOptionsMenu();
            break;

        case 223:
            studentManager.hideLoading();
            // With no classes there is nothing to list, so both pull directions are turned off.
            studentManager.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            studentManager.showToast(studentManager.getResources().getString(R.string.no_class_data));
            break;

        // No hideLoading at the start; it is called after the list is updated.
        case 224:
            // arg1 is the page count: 2 or more enables both pull directions, and 1 or 0 leaves
            // only pull from start.
            studentManager.pageCount = message.arg1;
            if(studentManager.pageCount > 1)
                studentManager.listView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                studentManager.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if(studentManager.adapter == null)
            {
                // Created on the first 224 only, over studentList, readStateStore and userId.
                studentManager.adapter = new StudentManagerAdapter(studentManager.context, studentManager.studentList, studentManager.readStateStore, studentManager.userId);
                studentManager.listView.setAdapter(studentManager.adapter);
            }
            // When refreshing is set, the list is already attached (above, when a pull brought the
            // first rows) and is only redrawn.
            if(studentManager.refreshing)
            {
                studentManager.listView.onRefreshComplete();
                studentManager.adapter.notifyDataSetChanged();
            } else
            {
                studentManager.listView.setAdapter(studentManager.adapter);
                studentManager.adapter.notifyDataSetChanged();
            }
            studentManager.hideLoading();
            break;

        case 225:
            studentManager.hideLoading();
            studentManager.listView.onRefreshComplete();
            studentManager.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            studentManager.showToast(studentManager.getResources().getString(R.string.no_data));
            break;

        // Code 1 means the session expired; the sign-in dialog takes over.
        case 1:
            // Both pull directions are turned off before the session-expired flow starts.
            studentManager.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            studentManager.showSessionExpired(studentManager.context);
            break;
        }
        super.handleMessage(message);
    }
}

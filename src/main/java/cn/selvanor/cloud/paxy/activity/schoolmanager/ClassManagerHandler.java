/*
 * Turns result codes posted by network callbacks into updates on SMClassManager; GradeListCallback
 * posts the server's flag, or 110 on failure. The handler runs on the Looper of the thread that
 * constructs it. 199 means grades are ready in gradeIds and gradeNames, 201 brings a page of
 * classes with the page count in arg1, 200 and 202 mean no data, 205 shows the not_del message,
 * 206 removes a deleted row and 1 means the session expired.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter.manager.ClassManagerAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ClassManagerHandler extends Handler
{
    final SMClassManager classManager;

    ClassManagerHandler(SMClassManager classManager)
    {
        super();
        this.classManager = classManager;
    }

    @Override
    @SuppressLint("NewApi")
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 110:
            // A failed fetch may come from a pull, so the pull spinner is stopped before the
            // failure toast.
            classManager.classListView.onRefreshComplete();
            classManager.hideLoading();
            classManager.showToast(classManager.getResources().getString(R.string.obtain_failure));
            break;

        case 199:
            classManager.hideLoading();
            // GradeListCallback fills gradeNames before it sends 199, so the spinner lists the
            // grades in the same order as gradeIds.
            classManager.gradeSpinner.setAdapter(new SpinnerAdapter(classManager.context, classManager.gradeNames));
            // canManage is set before invalidateOptionsMenu so the rebuilt menu reads the new
            // value.
            classManager.canManage = true;
            classManager.invalidateOptionsMenu();
            break;

        case 200:
            classManager.hideLoading();
            classManager.classListView.onRefreshComplete();
            // DISABLED turns off both pull directions, so this list can no longer be pulled.
            classManager.classListView.setMode(PullToRefreshBase.Mode.DISABLED);
            classManager.showToast(classManager.getResources().getString(R.string.no_data));
            break;

        case 201:
            classManager.hideLoading();
            // arg1 is the total page count: with 3 pages both pull directions are enabled, and
            // with 1 or 0 only pull from start remains.
            classManager.totalPages = message.arg1;
            if (classManager.totalPages > 1)
                classManager.classListView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                classManager.classListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (classManager.classAdapter == null)
            {
                // Created on the first 201 only, over the classes list, readStateStore and userId.
                classManager.classAdapter = new ClassManagerAdapter(classManager.context, classManager.classes, classManager.readStateStore, classManager.userId);
                classManager.classListView.setAdapter(classManager.classAdapter);
            }
            // During a refresh the adapter is already attached (above, when a pull brought the
            // first rows), so only the refresh state is closed and the data redrawn; otherwise the
            // adapter is attached first.
            if (classManager.refreshing)
            {
                classManager.classListView.onRefreshComplete();
                classManager.classAdapter.notifyDataSetChanged();
            } else
            {
                classManager.classListView.setAdapter(classManager.classAdapter);
                classManager.classAdapter.notifyDataSetChanged();
            }
            break;

        case 202:
            classManager.hideLoading();
            classManager.classListView.onRefreshComplete();
            classManager.classListView.setMode(PullToRefreshBase.Mode.DISABLED);
            classManager.showToast(classManager.getResources().getString(R.string.no_data));
            break;

        case 205:
            classManager.hideLoading();
            classManager.showToast(classManager.getResources().getString(R.string.not_del));
            break;

        case 206:
            classManager.hideLoading();
            // selectedItemPosition is one more than the row's index in classes: position 3 removes
            // classes[2].
            classManager.classes.remove(classManager.selectedItemPosition - 1);
            classManager.classAdapter.notifyDataSetChanged();
            classManager.showToast(classManager.getResources().getString(R.string.deleted_success));
            break;

        case 1:
            classManager.hideLoading();
            classManager.classListView.setMode(PullToRefreshBase.Mode.DISABLED);
            classManager.showSessionExpired(classManager.context);
            break;
        }
        // Runs for every code, unlisted ones included, so dataLoaded turns true after a failure
        // too, and the menu is rebuilt each time.
        classManager.dataLoaded = true;
        classManager.supportInvalidateOptionsMenu();
        super.handleMessage(message);
    }
}

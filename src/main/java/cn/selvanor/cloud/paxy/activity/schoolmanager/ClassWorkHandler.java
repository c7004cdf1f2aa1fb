/*
 * Applies the result codes posted for SMClassWorkManager to its works list, on the thread that
 * constructs the handler. 207 brings a page of rows with the page count in arg1, and 208 means no
 * rows. 209 and 210 show the teacher_other_class and have_teacher_class messages, 211 follows a
 * successful headName change of the selected row and 221 a successful removal of it. 110 is a
 * failed fetch and 1 an expired session. Codes with no case only reach super.handleMessage, and
 * unlike ClassManagerHandler this handler neither rebuilds the options menu nor sets a loaded
 * flag.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.manager.WorkManagerAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Map;

final class ClassWorkHandler extends Handler
{
    final SMClassWorkManager classWorkManager;

    ClassWorkHandler(SMClassWorkManager classworkmanager)
    {
        super();
        classWorkManager = classworkmanager;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            classWorkManager.hideLoading();
            classWorkManager.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            classWorkManager.showSessionExpired(classWorkManager.context);
            break;

        case 110:
            // The fetch may have come from a pull, so the pull spinner is stopped first.
            classWorkManager.listView.onRefreshComplete();
            classWorkManager.hideLoading();
            classWorkManager.showToast(classWorkManager.getResources().getString(R.string.obtain_failure));
            break;

        case 207:
            classWorkManager.hideLoading();
            // arg1 is the total page count: 4 enables both pull directions, while 1 leaves only
            // pull from start.
            classWorkManager.totalPages = message.arg1;
            if(classWorkManager.totalPages > 1)
                classWorkManager.listView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                classWorkManager.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // A refresh only stops its spinner; the adapter is created and attached the first time
            // rows arrive (a pull after a failed first load included), and every page notifies it.
            if(classWorkManager.refreshing)
            {
                classWorkManager.listView.onRefreshComplete();
            }
            if(classWorkManager.workAdapter == null)
            {
                // Built only when no adapter exists yet, over works, readStateStore and userId.
                classWorkManager.workAdapter = new WorkManagerAdapter(classWorkManager.context, classWorkManager.works, classWorkManager.readStateStore, classWorkManager.userId);
                classWorkManager.listView.setAdapter(classWorkManager.workAdapter);
            }
            classWorkManager.workAdapter.notifyDataSetChanged();
            break;

        case 208:
            classWorkManager.hideLoading();
            classWorkManager.listView.onRefreshComplete();
            classWorkManager.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            classWorkManager.showToast(classWorkManager.getResources().getString(R.string.no_data));
            break;

        case 209:
            classWorkManager.hideLoading();
            classWorkManager.showToast(classWorkManager.getResources().getString(R.string.teacher_other_class));
            break;

        case 210:
            classWorkManager.hideLoading();
            classWorkManager.showToast(classWorkManager.getResources().getString(R.string.have_teacher_class));
            break;

        case 211:
            classWorkManager.hideLoading();
            // The swap follows classWorkManager.headName, not the row's own value: the row's
            // "headName" gets whichever of the two labels the field does not hold. If the field
            // holds neither label, the row is unchanged, yet the adapter is notified and the
            // success toast is still shown.
            if("\u73ED\u4E3B\u4EFB".equals(classWorkManager.headName))
            {
                ((Map)classWorkManager.works.get(classWorkManager.selectedPosition)).remove("headName");
                ((Map)classWorkManager.works.get(classWorkManager.selectedPosition)).put("headName", "\u4EFB\u8BFE\u8001\u5E08");
            } else
            if("\u4EFB\u8BFE\u8001\u5E08".equals(classWorkManager.headName))
            {
                ((Map)classWorkManager.works.get(classWorkManager.selectedPosition)).remove("headName");
                ((Map)classWorkManager.works.get(classWorkManager.selectedPosition)).put("headName", "\u73ED\u4E3B\u4EFB");
            }
            classWorkManager.workAdapter.notifyDataSetChanged();
            classWorkManager.showToast(classWorkManager.getResources().getString(R.string.submit_success));
            break;

        case 221:
            classWorkManager.hideLoading();
            // Removes works[selectedPosition] directly, the same index ClassWorkActionModeCallback
            // read the id from, with no minus one as in ClassManagerHandler.
            classWorkManager.works.remove(classWorkManager.selectedPosition);
            classWorkManager.workAdapter.notifyDataSetChanged();
            classWorkManager.showToast(classWorkManager.getResources().getString(R.string.deleted_success));
            break;
        }
        super.handleMessage(message);
    }
}

/*
 * Turns the subject request reply into state on the ParentStudyData screen. It builds the grid
 * adapter over the activity's subjects list, shows a toast, or shows the session-expired prompt,
 * and hides the loading dialog in each of the four known cases.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.parent.StudyDataGridAdapter;

/**
 * Handles subject request results. Code 134 binds the grid, 135 means no data, 110 means failure,
 * and 1 means the session expired.
 */
final class ParentStudyDataHandler extends Handler {
    ParentStudyDataHandler(ParentStudyData data) {
        this.data = data;
    }

    final ParentStudyData data;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 135:
                data.showToast(data.getResources().getString(
                        R.string.no_data));
                data.hideLoading();
                break;
            case 134:
                // A new adapter is built over the same subjects list on each 134 reply, replacing
                // any earlier adapter on the grid.
                data.subjectAdapter = new StudyDataGridAdapter(
                        data.context, data.subjects);
                data.subjectGrid.setAdapter(data.subjectAdapter);
                data.hideLoading();
                break;
            case 110:
                data.hideLoading();
                data.showToast(data.getResources().getString(
                        R.string.obtain_failure));
                break;
            case 1:
                data.hideLoading();
                data.showSessionExpired(data.context);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

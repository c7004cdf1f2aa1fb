/*
 * Fills SMSchoolManager's detail screen on the thread that constructs the handler. Code 194 copies
 * the values stored in schoolInfo into the text views, 110 shows a failure toast, and 1 hands over
 * to the session-expired flow.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;

final class SchoolManagerHandler extends Handler
{

    SchoolManagerHandler(SMSchoolManager smschoolmanager)
    {
        super();
        schoolManager = smschoolmanager;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 110:
            schoolManager.hideLoading();
            schoolManager.showToast(schoolManager.getResources().getString(R.string.obtain_failure));
            break;

        case 194:
            schoolManager.hideLoading();
            // Each value is cast to CharSequence, so schoolInfo must hold text under these keys;
            // any other type throws ClassCastException.
            schoolManager.areaView.setText((CharSequence)schoolManager.schoolInfo.get("area"));
            schoolManager.schoolNameView.setText((CharSequence)schoolManager.schoolInfo.get("schoolName"));
            schoolManager.schoolTypeView.setText((CharSequence)schoolManager.schoolInfo.get("schoolType"));
            schoolManager.messageCountView.setText((CharSequence)schoolManager.schoolInfo.get("smsTel"));
            schoolManager.telView.setText((CharSequence)schoolManager.schoolInfo.get("schoolTel"));
            schoolManager.stateView.setText((CharSequence)schoolManager.schoolInfo.get("jxtState"));
            schoolManager.clientManagerView.setText((CharSequence)schoolManager.schoolInfo.get("telecomManager"));
            // The manager's name comes from the signed-in user held by app, not from schoolInfo.
            schoolManager.schoolManagerView.setText(schoolManager.app.user.userName);
            schoolManager.startDateView.setText((CharSequence)schoolManager.schoolInfo.get("termBegin"));
            schoolManager.endDateView.setText((CharSequence)schoolManager.schoolInfo.get("termEnd"));
            schoolManager.introView.setText((CharSequence)schoolManager.schoolInfo.get("remark"));
            break;

        // Code 1 means the session expired.
        case 1:
            schoolManager.hideLoading();
            schoolManager.showSessionExpired(schoolManager.context);
            break;
        }
        super.handleMessage(message);
    }

    /**
     * Set once in the constructor; every case reaches the screen's views through it.
     */
    final SMSchoolManager schoolManager;
}

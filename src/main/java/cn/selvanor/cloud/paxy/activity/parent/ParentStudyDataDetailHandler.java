/*
 * Applies the material detail reply to ParentStudyDataDetail. On code 138 it copies fields from
 * the shared data map into the text views and decides whether the file is already downloaded. A
 * saved progress of 100 counts only if the file still exists at the download path; otherwise the
 * saved progress is reset to 0. Whatever the code, it finally sets loaded and rebuilds the options
 * menu so the download or open item can appear.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.FileUtils;
import cn.selvanor.cloud.common.util.PrefsHelper;

import java.io.File;

final class ParentStudyDataDetailHandler extends Handler {
    ParentStudyDataDetailHandler(ParentStudyDataDetail activity) {
        this.detail = activity;
    }

    final ParentStudyDataDetail detail;

    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 138:
                detail.uploadNameView.setText((CharSequence) detail.data.get("uploadName"));
                detail.uploadTimeView.setText((CharSequence) detail.data.get("date"));
                detail.uploadTitleView.setText((CharSequence) detail.data.get("title"));
                detail.fileNameView.setText((CharSequence) detail.data.get("fileName"));
                detail.supplementMsgView.setText((CharSequence) detail.data.get("buchong"));
                // The store is first created here, keyed by the material id.
                detail.progressStore = new PrefsHelper(detail.context, detail.id);
                String percent = detail.progressStore.getString("progress");
                if (percent != null && percent.equals("100")) {
                    // This path must match the download listener's savePath plus the file's name,
                    // so that a file removed since the download is noticed.
                    File file = new File(detail.app.downloadPath + "/StudyData/"
                            + FileUtils.getFileName((String) detail.data.get("filePath")));
                    if (file.exists()) {
                        detail.downloaded = true;
                    } else {
                        // Reset to 0 so that later visits no longer treat the missing file as
                        // downloaded and the download item shows again.
                        detail.progressStore.putString("progress", "0");
                        detail.downloaded = false;
                    }
                    detail.invalidateOptionsMenu();
                }
                detail.hideLoading();
                break;
            case 139:
                detail.hideLoading();
                detail.showToast(detail.getResources().getString(R.string.no_data));
                break;
            case 110:
                detail.hideLoading();
                detail.showToast(detail.getResources().getString(R.string.obtain_failure));
                break;
            case 1:
                detail.hideLoading();
                detail.showSessionExpired(detail.context);
                break;
            default:
                break;
        }
        // Set for every code, including failures, so the menu is rebuilt once any reply has
        // arrived.
        detail.loaded = true;
        detail.supportInvalidateOptionsMenu();
        super.handleMessage(msg);
    }
}

/*
 * Starts a background download of the study file shown on the detail screen when its download menu
 * item is tapped. It passes DownloadFileService the file's URL, a StudyData folder under the app
 * download path, the material id and a true flag.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.content.Intent;

import cn.selvanor.cloud.paxy.service.DownloadFileService;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class DownloadMenuClickListener implements OnMenuItemClickListener {
    DownloadMenuClickListener(ParentStudyDataDetail detail) {
        this.detail = detail;
    }

    final ParentStudyDataDetail detail;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        detail.intent = new Intent(detail.context, DownloadFileService.class);
        detail.intent.putExtra("url", (String) detail.data.get("filePath"));
        detail.intent.putExtra("savePath", detail.app.downloadPath + "/StudyData/");
        // The detail screen's progress receiver is registered for an action equal to this same id.
        detail.intent.putExtra("id", detail.id);
        detail.intent.putExtra("flag", true);
        detail.startService(detail.intent);
        return false;
    }
}

/*
 * Opens the downloaded study file in an app that handles its MIME type. It sends a view intent for
 * the file, whose path is rebuilt from the download path, the StudyData folder and the name taken
 * from the material's filePath.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.content.Intent;
import android.net.Uri;

import cn.selvanor.cloud.common.util.FileUtils;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

import java.io.File;

final class OpenFileMenuClickListener implements OnMenuItemClickListener {
    OpenFileMenuClickListener(ParentStudyDataDetail detail) {
        this.detail = detail;
    }

    final ParentStudyDataDetail detail;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This path must match the savePath sent when the download starts and the path the detail
        // handler checks.
        File file = new File(detail.app.downloadPath
                + "/StudyData/"
                + FileUtils.getFileName((String) detail.data.get("filePath")));
        intent.setDataAndType(Uri.fromFile(file),
                FileUtils.getMimeType(file));
        detail.startActivity(intent);
        return false;
    }
}

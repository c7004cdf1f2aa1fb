/*
 * Shows download progress from a broadcast's progress extra in the detail screen's action bar. At
 * 100 it restores the title, marks the file downloaded and rebuilds the menu so the open item
 * replaces the download item.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class DownloadProgressReceiver extends BroadcastReceiver {
    DownloadProgressReceiver(ParentStudyDataDetail activity) {
        this.detail = activity;
    }

    final ParentStudyDataDetail detail;

    @Override
    @SuppressLint("NewApi")
    public void onReceive(Context context, Intent intent) {
        String percent = intent.getStringExtra("progress");
        // Only the exact string 100 counts as finished; any other value is shown as a percentage
        // in the title.
        if (percent.equals("100")) {
            Toast.makeText(detail.context, "下载完毕!",
                    Toast.LENGTH_SHORT).show();
            detail.actionBar.setTitle("资料详情");
            detail.downloaded = true;
            detail.invalidateOptionsMenu();
        } else {
            detail.actionBar.setTitle("已下载" + percent + "%");
        }
    }
}

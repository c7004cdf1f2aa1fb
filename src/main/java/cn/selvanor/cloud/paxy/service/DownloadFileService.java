package cn.selvanor.cloud.paxy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts one download thread per task id, and ids already in downloadingTasks get a toast instead.
 */
public class DownloadFileService extends Service {

	Map downloadingTasks;
	Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		context = getApplicationContext();
		// The value of an entry is always null, and only key presence marks a task as running.
		downloadingTasks = Collections.synchronizedMap(new HashMap());
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String id = intent.getStringExtra("id");
		String url = intent.getStringExtra("url");
		String savePath = intent.getStringExtra("savePath");
		File file = new File(savePath);
		// Duplicate starts for a running id are refused here; the id is taken before its thread
		// starts, and the thread frees it when it ends.
		if (downloadingTasks.containsKey(id)) {
			Toast.makeText(context, "正在下载中!", Toast.LENGTH_SHORT).show();
		} else {
			downloadingTasks.put(id, null);
			(new FileDownloadThread(this, id, url, file)).start();
		}
		// A download is not resumed after the process dies, so the service is not restarted.
		return START_NOT_STICKY;
	}
}

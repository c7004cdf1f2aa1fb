/*
 * Downloads one file by HTTP GET into saveDir/fileName on a background thread and shows progress
 * in notification id 0. download opens the connection, replaces the target file, then copies the
 * response in 4096-byte chunks, updating the notification text about every ten percent. When the
 * byte count matches the reported length, the notification becomes a tap-to-install prompt for the
 * saved package. Errors are only printed.
 */
package cn.selvanor.cloud.paxy.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import cn.selvanor.cloud.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class ApkDownloadTask extends AsyncTask {

	private Notification notification;
	private NotificationManager notificationManager;
	private RemoteViews remoteViews;

	private String url;
	private File saveDir;
	private Context context;
	private String fileName;

	/**
	 * Set from getContentLength, which is -1 when the server sends no length; in that case the
	 * completion branch never runs.
	 */
	private Long totalSize;
	private String download() {
		InputStream inputStream = null;
		BufferedInputStream bis = null;
		FileOutputStream fileOutputStream = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			// Connect timeout is 5000 ms; reads keep the connection's default timeout.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty(
					"Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", url);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			conn.setRequestProperty("Connection", "Keep-Alive");

			conn.connect();
			inputStream = conn.getInputStream();
			totalSize = (long) conn.getContentLength();
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			File f = new File(saveDir,fileName);
			// Any earlier file with this name is replaced, so each run starts from an empty file.
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();
			fileOutputStream = new FileOutputStream(f);
			bis = new BufferedInputStream(inputStream);
			byte[] buffer = new byte[4096];

			// last progress percentage shown, advanced in steps of 10
			int step = 0;
			long total = 0;
			
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification(R.drawable.app_logo, "平安校园", System.currentTimeMillis());
			// Ongoing and no-clear keep the user from dismissing the entry; every notify reuses id
			// 0 and so replaces it.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.defaults = Notification.DEFAULT_SOUND;
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.notifycation_view);
			notification.contentView = remoteViews;
			notificationManager.notify(0, notification);
			
			int len;
			while ((len = bis.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, len);
				total += len;
				// The first chunk always updates and moves step from 0 to 10. After that the
				// percentage must exceed step by more than 10: with step 10 it fires at 21% and
				// step becomes 20, then at 31%. total is a long, so total * 100 does not overflow
				// int.
				if(step==0 || (int) (total * 100 / totalSize) -10 >step){
					step+=10;
					// A fresh RemoteViews is built each time, so only the new text is shown.
					remoteViews= new RemoteViews(context.getPackageName(),
							R.layout.notifycation_view);
					remoteViews.setTextViewText(R.id.notify_jindu, "已完成:"+total * 100 / totalSize+"%");
					notification.contentView = remoteViews;
					notificationManager.notify(0, notification);
				}
				// Fires only when the bytes read equal the reported length exactly. The pending
				// intent then opens the saved file as an Android package archive.
				if(total==totalSize){
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setDataAndType(Uri.fromFile(new File(saveDir,fileName)),"application/vnd.android.package-archive");
					notification.contentIntent = PendingIntent.getActivity(context, 0,installIntent, 0);
					remoteViews = new RemoteViews(context.getPackageName(),R.layout.notifycation_view);
					remoteViews.setTextViewText(R.id.notify_jindu, "下载完成,请点击安装!");
					notification.contentView = remoteViews;
					notificationManager.notify(0, notification);
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each opened stream is closed; an IOException from one close skips the closes after
			// it.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Only stores its arguments; the notification is created once download runs.
	 */
	public ApkDownloadTask(String url, File saveDir, String fileName,
			Context context) {
		super();
		this.url = url;
		this.saveDir = saveDir;
		this.context = context;
		this.fileName = fileName;

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return download();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}

/*
 * Downloads one URL into a file named after the URL inside saveDir, publishing percent progress
 * under the key "progress" of a PrefsHelper opened with the task id and as a broadcast whose
 * action is the task id, then posts a notification that opens the finished file. The thread shares
 * the service's downloadingTasks map: it removes its id once the stream ends, or when an I/O or
 * close error occurs, which lets the service start that id again.
 */
package cn.selvanor.cloud.paxy.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.FileUtils;
import cn.selvanor.cloud.common.util.PrefsHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class FileDownloadThread extends Thread {

	private String taskId;
	private File saveDir;
	private String url;
	private String fileName;
	private Long totalLength;
	final DownloadFileService service;

	public FileDownloadThread(DownloadFileService service,
			String taskId, String url, File saveDir) {
		super();
		this.service = service;
		this.taskId = taskId;
		this.saveDir = saveDir;
		this.url = url;
	}

	@Override
	public final void run() {
		// Counts progress updates sent, not a percent; it only gates how often one goes out.
		int progress = 0;
		int downloadLength = 0;
		PrefsHelper spManager = new PrefsHelper(this.service.context, this.taskId);
		HttpURLConnection connection = null;
		InputStream input = null;
		FileOutputStream output = null;
		BufferedInputStream bis = null;
		try {
			// 获取文件长度
			URL url = new URL(this.url);
			connection = (HttpURLConnection) url.openConnection();
			// Only the connect wait is bounded; no read timeout is set, so a stalled stream blocks
			// the read loop.
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			connection
					.setRequestProperty(
							"Accept",
							"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			connection.setRequestProperty("Accept-Language", "zh-CN");
			connection.setRequestProperty("Referer", this.url);
			connection.setRequestProperty("Charset", "UTF-8");
			connection
					.setRequestProperty(
							"User-Agent",
							"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.connect();
			input = connection.getInputStream();
			// getContentLength returns -1 when the length is unknown: no percent is sent then, and
			// the length read is taken as the whole once the stream ends.
			this.totalLength = Long.valueOf(connection.getContentLength());
			this.fileName = FileUtils.getFileNameFromUrl(this.url);
			if (!this.saveDir.exists()) {
				this.saveDir.mkdirs();
			}
			// Rejects empty names, "." , ".." and any name holding a path separator, since
			// File.getName would strip the directory part; the file therefore lands directly in
			// saveDir.
			if (!isPlainFileName(fileName)) {
				throw new IOException("Invalid file name: " + fileName);
			}
			File file = new File(this.saveDir, fileName);
			// An older copy is deleted so the download starts from an empty file.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			output = new FileOutputStream(file);
			bis = new BufferedInputStream(input);
			byte[] bytes = new byte[1024];
			int bytesReads;
			while (true) {
				if ((bytesReads = bis.read(bytes)) == -1) {
					break;
				}
				output.write(bytes, 0, bytesReads);
				downloadLength += bytesReads;
				// The first read always reports; later ones only when the percent exceeds the
				// count by two or more. With 1,024,000 bytes in 1024-byte reads: read 1 sends 0,
				// the next update comes at 3% (30,720 bytes), the one after at 4%, then about one
				// per percent. The 100L keeps the product in long arithmetic.
				if (totalLength > 0 && (progress == 0
						|| (int) (downloadLength * 100L / totalLength) - 1 > progress)) {
					progress += 1;
					int result = (int) (downloadLength * 100L / totalLength);
					spManager.putString("progress",
							String.valueOf(result));
					Intent broadcast = new Intent();
					broadcast.setAction(taskId);
					broadcast.putExtra("progress", String.valueOf(result));
					service.sendBroadcast(broadcast);
				}
			}
			// The id is free again once the stream has ended.
			this.service.downloadingTasks.remove(this.taskId);
			// With an unknown length the bytes read become the total, so the check below passes
			// and the notification still appears.
			if (totalLength < 0) {
				totalLength = Long.valueOf(downloadLength);
			}
			// A stream that ends short of the announced length gets no notification.
			if (downloadLength == totalLength) {
				NotificationManager manager = (NotificationManager) service.context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notify = new Notification(R.drawable.app_logo,
						"文件下载完毕!", System.currentTimeMillis());
				notify.flags |= Notification.FLAG_AUTO_CANCEL;
				notify.flags |= Notification.FLAG_SHOW_LIGHTS;
				notify.contentView = new RemoteViews(
						service.context.getPackageName(),
						R.layout.notifycation_view);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(file),
						FileUtils.getMimeType(file));
				notify.contentIntent = PendingIntent.getActivity(
						service.context, 0, intent, 0);
				RemoteViews view = new RemoteViews(service.context.getPackageName(), R.layout.notifycation_view);
				view.setTextViewText(R.id.notify_jindu, fileName + "下载完成,请点击查看!");
				notify.contentView = view;
				// The id comes from the task id's hash, so a later finish of the same task
				// replaces the earlier notification.
				manager.notify(this.taskId.hashCode(), notify);
			}
		} catch (MalformedURLException e) {
			this.service.downloadingTasks.remove(this.taskId);
			e.printStackTrace();
		} catch (IOException e) {
			this.service.downloadingTasks.remove(this.taskId);
			e.printStackTrace();
		} finally {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
				if (bis != null)
					bis.close();
			} catch (IOException closeError) {
				// A failed close also frees the id for a new start.
				this.service.downloadingTasks.remove(this.taskId);
				closeError.printStackTrace();
			}
		}
		super.run();
	}

	private static boolean isPlainFileName(String name) {
		return name != null && name.length() > 0 && !name.equals(".")
				&& !name.equals("..") && new File(name).getName().equals(name);
	}

}

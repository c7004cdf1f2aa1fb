/*
 * Shows an update prompt whose body text comes from the "content" key of the "version_info"
 * preferences, with a fixed title and fixed button labels. The btn1 button only dismisses. The
 * btn2 button reads url and versionName from the same preferences, starts an ApkDownloadTask into
 * the download directory, then dismisses. The listeners are attached in onCreate after the views
 * are bound, so clicks can only arrive once setup is done.
 */
package cn.selvanor.cloud.paxy.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.paxy.storage.StoragePaths;
import cn.selvanor.cloud.paxy.task.ApkDownloadTask;

import java.io.File;

public final class InfoDialog extends Dialog implements View.OnClickListener {

	private Context    context;
	private TextView   titleView;
	private TextView   contentView;
	private Button     cancelButton;
	private Button     confirmButton;
	private PrefsHelper prefs;

	public InfoDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		prefs = new PrefsHelper(context, "version_info");
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn1:
				dismiss();
				break;
			case R.id.btn2:
				File destDir = new File(StoragePaths.downloadDir);
				// getName keeps only the last path segment, so a versionName of "a/1.2" still
				// yields "1.2.apk" inside destDir.
				String apkName = new File(prefs.getString("versionName") + ".apk").getName();
				// The download is started before dismiss, and the task gets its own context, so
				// closing the dialog does not stop it.
				new ApkDownloadTask(prefs.getString("url"), destDir, apkName, context).execute();
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_default);

		titleView         = (TextView) findViewById(R.id.title);
		contentView       = (TextView) findViewById(R.id.content);
		cancelButton   	  = (Button) findViewById(R.id.btn1);
		confirmButton	= (Button) findViewById(R.id.btn2);

		titleView.setText("发现新版本!");
		contentView.setText(prefs.getString("content"));
		cancelButton.setText("暂不更新");
		confirmButton.setText("立即更新");

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
}

/*
 * Handles the reply of CommonImplement.checkApkVersions. It copies the server's version fields
 * into that CommonImplement, records in the version_info preferences whether a newer version
 * exists, and opens an update dialog when one does. Neither a failed request nor a JSON error
 * sends any message back.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import android.content.Context;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.common.util.DateUtil;
import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.paxy.widget.InfoDialog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckApkVersionCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Context context;
	private final Applications applications;
	final CommonImplement implement;

	CheckApkVersionCallback(CommonImplement implement,
			Context context, Applications applications) {
		this.implement = implement;
		this.context = context;
		this.applications = applications;
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsObj = new JSONObject((String) response.result);
			if (!"".equals(jsObj)) {
				String apkversion = jsObj.getString("apkVersion");
				int versionNum = jsObj.getInt("version_num");
				String updateContent = jsObj.getString("updateContent");
				String apkPath = jsObj.getString("apkPath");
				implement.apkVersion = apkversion;
				implement.versionNum = versionNum;
				implement.updateContent = updateContent;
				implement.apkPath = apkPath;
				// Each reply puts a new PrefsHelper on version_info into the shared field,
				// replacing any earlier one.
				implement.versionStore = new PrefsHelper(context, "version_info");
				// The server number is compared with the installed applications.versionCode. For
				// example, version_num 12 against versionCode 11 sets haveNew true and stores the
				// date, notes, name and url. An equal or lower number only sets haveNew false and
				// leaves the older entries in place.
				if (versionNum > applications.versionCode) {
					// 有新版本,弹出对话框
					implement.versionStore.putBoolean("haveNew", true);
					implement.versionStore.putString("date",
							DateUtil.formatDate(new Date()));
					implement.versionStore.putString("content", updateContent);
					implement.versionStore.putString("versionName", apkversion);
					implement.versionStore.putString("url", apkPath);
					implement.updateDialog = new InfoDialog(context);
					implement.updateDialog.show();
				} else {
					implement.versionStore.putBoolean("haveNew", false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}

/*
 * Handles the reply of CommonImplement.login. On flag 100 it stores the session id and server
 * urls, then sets the user's type and id. These come from the reply when it carries an id;
 * otherwise they come from the account whose index is saved under position in prefs. It then
 * messages the Handler with the flag and arg1 set to 0 or 1. Any other flag, or a JSON failure,
 * sends 110.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.common.util.JsonUtils;
import cn.selvanor.cloud.common.util.PrefsHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final PrefsHelper prefs;
	private final Applications applications;
	private final Handler handler;
	final CommonImplement implement;

	LoginCallback(CommonImplement implement,
			PrefsHelper prefs, Applications applications,
			Handler handler) {
		this.implement = implement;
		this.prefs = prefs;
		this.applications = applications;
		this.handler = handler;

	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsonObj = new JSONObject((String) response.result);
			int flag = jsonObj.getInt("flag");
			String sessionId;
			// A stored login the server now refuses (any flag other than 100) is a failure: 110.
			if (flag != 100) {
				handler.sendEmptyMessage(110);
			}
			if (flag == 100) {
				sessionId = jsonObj.getString("jsessionid");
				// The session id is kept in prefs and also in applications.sessionId.
				prefs.putString("sessionId", sessionId);
				applications.sessionId = sessionId;
				// 获取webgps与discuz地址
				applications.user.gpsUrl = jsonObj.getString("urlWebgps");
				applications.user.discuzUrl = jsonObj.getString("discuzUrl");
				String id = jsonObj.getString("id");
				Message msg = handler.obtainMessage();
				if (!"".equals(id) && !"null".equals(id)) {
					// 获取用户类型
					applications.user.userType = jsonObj.getString("accountType");
					// 获取用户id
					applications.user.userId = id;
					// 标志用户单户，不弹出账号列表spinner
					msg.arg1 = 0;
				} else {
					// With no id, the reply must carry accountList as an array; otherwise
					// getJSONArray throws and 110 is sent.
					String accountList = jsonObj.getJSONArray("accountList")
							.toString();
					// 解析accountList为集合
					List<Map<String, String>> accounts = JsonUtils
							.jsonToList(accountList);
					// 获取选中账号的位置
					String position = prefs.getString("position");
					// position is a prefs string parsed as an index, so "1" picks the second
					// account. It has to be below accounts.size().
					Map<String, String> account = accounts
							.get(Integer.parseInt(position));
					// Read under accoutType as in the account list entries, not under the
					// accountType key used in the branch with an id.
					applications.user.userType = account.get("accoutType");
					applications.user.userId = account.get("id");
					// 标志用户在多户，弹出账号列表spinner
					msg.arg1 = 1;
				}
				msg.what = flag;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}

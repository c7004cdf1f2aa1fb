/*
 * Handles the reply of CommonImplement.loginAndSelectAccount. It appends any accountList entries
 * to the caller's list. On flag 100 it stores the session id in both applications and prefs, along
 * with the server urls. A reply carrying a user id completes the login and messages the Handler
 * with the flag, while a reply without one shows an AccountListDialog of readable account labels
 * and sends no flag. Network and JSON failures send 110.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.common.util.JsonUtils;
import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;
import cn.selvanor.cloud.paxy.widget.AccountListDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginAccountCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final List list;
	private final Handler handler;
	private final Applications applications;
	private final PrefsHelper prefs;
	private final Context context;
	final CommonImplement implement;

	LoginAccountCallback(CommonImplement implement,
			List list, Handler handler,
			Applications applications, PrefsHelper prefs,
			Context context) {
		this.implement = implement;
		this.list = list;
		this.handler = handler;
		this.applications = applications;
		this.prefs = prefs;
		this.context = context;

	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);

	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsonObj = new JSONObject((String) response.result);
			JSONArray js = null;
			// getString turns a JSON null into the text null, so in that case js stays null and
			// the list is left untouched.
			if (!jsonObj.getString("accountList").equals("null")) {
				js = jsonObj.getJSONArray("accountList");
				// Entries are appended to whatever the list already holds.
				list.addAll(JsonUtils.jsonToList(js.toString()));
			}
			int flag = jsonObj.getInt("flag");
			Message msg = handler.obtainMessage();
			String sessionId;
			if (flag == 100) {
				sessionId = jsonObj.getString("jsessionid");
				applications.sessionId = sessionId;
				prefs.putString("sessionId", sessionId);
				// 获取webgps与discuz地址
				applications.user.gpsUrl = jsonObj.getString("urlWebgps");
				applications.user.discuzUrl = jsonObj.getString("discuzUrl");
				String id = jsonObj.getString("id");
				if ("".equals(id) || "null".equals(id)) {
					// No id and no account list: the login has no account to act as.
					if (js == null) {
						handler.sendEmptyMessage(110);
						return;
					}
					JsonUtils.getValues(js.toString(), "id");
					// Account types are read under the key accoutType, which differs from the
					// accountType key read for a single-account reply below.
					String[] accountType = JsonUtils.getValues(js.toString(),
							"accoutType");
					String[] usernames = JsonUtils.getValues(js.toString(), "username");
					// usernames is indexed with the same i, so both arrays are taken to have one
					// entry per account in the same order.
					for (int i = 0; i < accountType.length; i++) {
						// Each code becomes a display label for the chooser; for example, parent
						// with username u becomes 中小学u家长. Codes not listed here become 未知.
						if (accountType[i].equals("parent")) {
							accountType[i] = "中小学" + usernames[i] + "家长";
						} else if (accountType[i].equals("teacher")) {
							accountType[i] = "中小学任课老师";
						} else if (accountType[i].equals("headTeacher")) {
							accountType[i] = "中小学班主任";
						} else if (accountType[i].equals("ctmanager")) {
							accountType[i] = "中小学客户经理";
						} else if (accountType[i].equals("smanager")) {
							accountType[i] = "中小学校管理员";
						} else if (accountType[i].equals("childParent")) {
							accountType[i] = "幼儿园" + usernames[i] + "家长";
						} else if (accountType[i].equals("childTeacher")) {
							accountType[i] = "幼儿园老师";
						} else if (accountType[i].equals("childManager")) {
							accountType[i] = "幼儿园园长";
						} else {
							accountType[i] = "未知";
						}
					}
					// The dialog gets the caller's handler, and this path returns without sending
					// the flag.
					AccountListDialog accountDialog = new AccountListDialog(
							context,
							new SpinnerAdapter(context,
									accountType), handler);
					accountDialog.show();
					return;
				}
				// 获取用户类型
				applications.user.userType = jsonObj.getString("accountType");
				// 获取用户id
				applications.user.userId = id;
				// 标志用户单户，不弹出账号列表spinner
				msg.arg1 = 0;
			}
			// Reached for a flag other than 100 or for a login whose reply carries an id; the
			// handler receives the flag as what.
			msg.what = flag;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}

	}

}

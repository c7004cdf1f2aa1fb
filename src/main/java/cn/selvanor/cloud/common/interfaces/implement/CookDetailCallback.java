/*
 * Handles the recipe list reply from CommonImplement.getCookDetailList. On flag 235 it replaces
 * the caller's list with the cookList entries, then sends the flag to the Handler, or 110 when the
 * request or the JSON parsing fails.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import android.os.Handler;

import cn.selvanor.cloud.common.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CookDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final List list;
	private final Handler handler;
	final CommonImplement implement;
	CookDetailCallback(CommonImplement implement,
			List list, Handler handler) {
		this.implement = implement;
		this.list = list;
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
			JSONArray js;
			if (flag == 235) {
				js = jsonObj.getJSONArray("cookList");
				// Clearing first means a successful reply leaves only its own entries. On any
				// other flag the list keeps its previous contents.
				list.clear();
				list.addAll(JsonUtils.jsonToList(js.toString()));
			}
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}

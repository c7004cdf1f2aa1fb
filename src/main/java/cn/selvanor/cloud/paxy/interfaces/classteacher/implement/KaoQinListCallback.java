/*
 * Handles the attendance record reply. On flag 155 it replaces the caller's list with the records
 * from kaoQinMsgList. Then, for any flag, it sends a message whose what is the flag and whose arg1
 * is pageCount. Network failures and parse errors send 110 instead.
 */
package cn.selvanor.cloud.paxy.interfaces.classteacher.implement;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.common.util.JsonUtils;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class KaoQinListCallback extends RequestCallBack {
	private final List results;
	private final Handler handler;

	KaoQinListCallback(final CTImplement ctImplement, final List results, final Handler handler) {
		super();
		this.results = results;
		this.handler = handler;
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);
	}

	public void onSuccess(ResponseInfo data) {
		try {
			String result = (String) data.result;
			JSONObject responseObject = new JSONObject(result);
			int flag = responseObject.getInt("flag");
			if (flag == 155) {
				JSONArray kaoQinArray = responseObject
						.getJSONArray("kaoQinMsgList");
				// Clearing first makes each reply replace the list rather than append to it.
				results.clear();
				results.addAll(JsonUtils.jsonToList(kaoQinArray.toString()));
			}
			Message msg = handler.obtainMessage();
			msg.what = flag;
			// pageCount is read after the list was replaced. A reply that lacks it still changes
			// results, but the Handler then gets 110 from the catch.
			int pageCount = responseObject.getInt("pageCount");
			msg.arg1 = pageCount;
			handler.sendMessage(msg);

		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}

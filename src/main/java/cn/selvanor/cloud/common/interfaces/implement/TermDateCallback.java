/*
 * Handles the reply of CommonImplement.getTermDateAndWeeks. On flag 162 it copies the reply into
 * the caller's map, then sends the flag to the Handler, or 110 when the request or the parsing
 * fails.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import android.os.Handler;

import cn.selvanor.cloud.common.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class TermDateCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Map map;
	private final Handler handler;
	final CommonImplement implement;

	TermDateCallback(CommonImplement implement,
			Map map, Handler handler) {
		this.implement = implement;
		this.map = map;
		this.handler = handler;

	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsObj = new JSONObject((String) response.result);
			int flag = jsObj.getInt("flag");
			if (flag == 162) {
				// The whole reply object, flag included, goes through jsonToMap and putAll, so
				// keys already in the map are overwritten and keys absent from the reply stay.
				map.putAll(JsonUtils.jsonToMap(jsObj.toString()));
			}
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}

}

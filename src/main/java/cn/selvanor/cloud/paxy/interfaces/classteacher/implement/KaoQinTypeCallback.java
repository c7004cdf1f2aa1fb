/*
 * Handles the attendance type reply. On flag 280 it appends every entry of kqTypeList, converted
 * by JsonUtils.jsonToList, to the caller's list, then sends the flag itself to the Handler as the
 * message code. A network failure or an unparseable reply sends 110.
 */
package cn.selvanor.cloud.paxy.interfaces.classteacher.implement;

import android.os.Handler;

import cn.selvanor.cloud.common.util.JsonUtils;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class KaoQinTypeCallback extends RequestCallBack {
	private final List results;
	private final Handler handler;

	KaoQinTypeCallback(final CTImplement ctImplement, final List results, final Handler handler) {
		super();
		this.results = results;
		this.handler = handler;
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public void onSuccess(ResponseInfo data) {
		try {
			String result = (String) data.result;
			JSONObject json = new JSONObject(result);
			int flag = json.getInt("flag");
			if (flag == 280) {
				JSONArray array = json.getJSONArray("kqTypeList");
				// The list is not cleared first, so repeated calls accumulate types.
				results.addAll(JsonUtils.jsonToList(array.toString()));
			}
			// Any flag other than 280 is forwarded unchanged, so the Handler can tell server
			// outcomes apart.
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}

}

/*
 * Handles the monthly statistics reply. On flag 285 it appends the entries of
 * wlbbMonthlyDailyList, converted by JsonUtils.jsonToList, to the caller's list. The flag is then
 * sent to the Handler as the message code, and a network failure or parse error sends 110.
 */
package cn.selvanor.cloud.paxy.interfaces.wlbb;

import android.os.Handler;

import cn.selvanor.cloud.common.util.JsonUtils;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WlbbMonthDailyCallback extends RequestCallBack {
	private final List results;
	private final Handler handler;

	WlbbMonthDailyCallback(final WlbbMonthDailyFetcher fetcher,
			final List results, final Handler handler) {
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
			if (flag == 285) {
				JSONArray dailyArray = json
						.getJSONArray("wlbbMonthlyDailyList");
				// Nothing is cleared first, so fetching twice into the same list doubles its
				// entries.
				results.addAll(JsonUtils.jsonToList(dailyArray.toString()));
			}
			// Flags other than 285 are forwarded unchanged, with the list untouched.
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}

	}

}

/*
 * Handles the leave list reply. On flag 169 it clears the caller's list and fills it with one map
 * per leave record, renaming the server fields to id, type, name, reason, date, startDate,
 * endDate, startTime and endTime. The flag is then sent to the Handler as the message code;
 * network failures and parse errors send 110.
 */
package cn.selvanor.cloud.paxy.interfaces.classteacher.implement;

import android.os.Handler;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VacateListCallback extends RequestCallBack {
	private final List results;
	private final Handler handler;

	VacateListCallback(final CTImplement ctImplement,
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
		JSONObject json;
		try {
			String result = (String) data.result;
			json = new JSONObject(result);
			if (!"".equals(json)) {
				int flag = json.getInt("flag");
				if (flag == 169) {
					JSONArray vacateArray = json.getJSONArray("vacateList");
					// The list is cleared before rows are read, so a parse error midway leaves it
					// holding only the rows read so far.
					results.clear();
					Map<String, String> vacate = null;
					for (int i = 0; i < vacateArray.length(); i++) {

						vacate = new HashMap<String, String>();
						JSONObject vacateJson = vacateArray.getJSONObject(i);
						vacate.put("id", vacateJson.getString("id"));
						// vacateType becomes type, vacateName becomes name, cause becomes reason
						// and inputtime becomes date. bDate and eDate become the start and end
						// dates, and bTime and eTime the start and end times.
						vacate.put("type", vacateJson.getString("vacateType"));
						vacate.put("name", vacateJson.getString("vacateName"));
						vacate.put("reason", vacateJson.getString("cause"));
						vacate.put("date", vacateJson.getString("inputtime"));
						vacate.put("startDate", vacateJson.getString("bDate"));
						vacate.put("endDate", vacateJson.getString("eDate"));
						vacate.put("startTime", vacateJson.getString("bTime"));
						vacate.put("endTime", vacateJson.getString("eTime"));
						results.add(vacate);

					}
				}
				// Flags other than 169 also reach the Handler, with the list left as it was.
				handler.sendEmptyMessage(flag);
			} else {
				handler.sendEmptyMessage(110);
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}

}

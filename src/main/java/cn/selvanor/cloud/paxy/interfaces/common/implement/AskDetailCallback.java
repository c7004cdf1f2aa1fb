/*
 * Fills two caller-owned maps with a question and its first answer from the ask-detail reply, then
 * signals the Handler with the flag. A null or empty body sends 100, a JSON error sends 2, and
 * onFailure sends nothing.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AskDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Map askMap;
	private final Map answerMap;
	private final Handler handler;

	AskDetailCallback(Map askMap, Map answerMap, Handler handler) {
		super();
		this.askMap = askMap;
		this.answerMap = answerMap;
		this.handler = handler;
	}

	@Override
	public void onFailure() {

	}

	@SuppressLint("NewApi")
	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {
		String response = (String) responseData.result;
		if (response != null && !response.equals("")) {

			try {
				JSONObject jsonObject = new JSONObject(
						response);
				int flag = jsonObject.getInt("flag");
				// Only flag 114 fills the maps. Any other flag is still forwarded at the end, with
				// both maps left untouched.
				if (flag == 114) {
					JSONObject ask = jsonObject.getJSONObject("ask");
					askMap.put("id", ask.getString("id"));
					askMap.put("title", ask.getString("title"));
					askMap.put("content", ask.getString("content"));
					// The question's own flag field is stored under state, and its inputTime under
					// date.
					askMap.put("state", ask.getString("flag"));
					askMap.put("date", ask.getString("inputTime"));
					JSONArray ansList = jsonObject.getJSONArray("ansList");
					// Only the first ansList entry is copied. An empty list leaves answerMap as it
					// was.
					if (ansList.length() != 0) {
						JSONObject ans = ansList.getJSONObject(0);
						answerMap.put("id", ans.getString("id"));
						answerMap.put("askId", ans.getString("askId"));
						answerMap.put("centerName", ans.getString("centerName"));
						answerMap.put("state", ans.getString("flag"));
						answerMap.put("date", ans.getString("inputTime"));
						answerMap.put("content", ans.getString("content"));
					}
				}
				handler.sendEmptyMessage(flag);

			} catch (JSONException e) {
				handler.sendEmptyMessage(2);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(100);
		}

	}

}

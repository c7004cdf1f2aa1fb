/*
 * Fills two caller-owned maps from the getChildAskDetial reply and then posts the reply's flag to
 * the Handler. The question's fields go into the detail map and the first answer, if any, into the
 * answer map. Both maps are filled before the message is sent, so a handler reacting to 257 can
 * read them. A null or empty body, a transport failure or a JSON error posts 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChildAskDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final Map detail;
	private final Map answer;
	private final Handler handler;

	ChildAskDetailCallback(ParentImplement parentImplement,
			Map detail, Map answer, Handler handler) {
		parent = parentImplement;
		this.detail = detail;
		this.answer = answer;
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		if (response.result == null
				|| ((String) response.result).equals("")) {
			handler.sendEmptyMessage(110);
			return;
		}
		try {
			JSONObject jsonData = new JSONObject((String) response.result);
			int _flag = jsonData.getInt("flag");
			if (_flag == 257) {
				JSONObject ask = jsonData.getJSONObject("childAskDetail");
				detail.put("id", ask.getString("id"));
				detail.put("title", ask.getString("title"));
				detail.put("content", ask.getString("content"));
				// The question's own flag field is stored under state; on a JSON error partway
				// through, the keys already put stay in the map.
				detail.put("state", ask.getString("flag"));
				detail.put("date", ask.getString("inputTime"));
				detail.put("centerId", ask.getString("centerId"));
				detail.put("visible", ask.getString("visible"));
				JSONArray array = jsonData.getJSONArray("childAnswerList");
				// Only the first answer is kept; an empty list leaves the answer map untouched.
				if (array.length() != 0) {
					JSONObject obj = array.getJSONObject(0);
					answer.put("askId", obj.getString("askId"));
					answer.put("centerName", obj.getString("centerName"));
					answer.put("state", obj.getString("flag"));
					answer.put("date", obj.getString("inputTime"));
					answer.put("content", obj.getString("content"));
				}
			}
			handler.sendEmptyMessage(_flag);
		} catch (JSONException exception) {
			System.out.println(exception.getMessage());
			handler.sendEmptyMessage(110);
		}
	}
}

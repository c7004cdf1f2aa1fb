/*
 * Parses one page of answers into maps in the caller's list, then hands the flag and the reply's
 * pageCount to CMOimplement.sendMessage. A failed request or bad JSON sends 110, and pageNo
 * decides whether the list is replaced or extended.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AnswerPageCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;
	private final String pageNo;
	private final List answerList;

	AnswerPageCallback(String pageNo, List answerList, Handler handler) {
		super();
		this.pageNo = pageNo;
		this.answerList = answerList;
		this.handler = handler;
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {

		try {
			JSONObject jsonObject = new JSONObject((String) responseData.result);
			int flag = jsonObject.getInt("flag");
			// pageCount is read before the flag check, so a reply without it throws and yields 110
			// even when flag is not 142.
			int pageCount = jsonObject.getInt("pageCount");
			if (flag == 142) {

				JSONArray array = jsonObject
						.getJSONArray("teacherAnswerList");

				// Page "0" replaces the list and later pages append. For example, pageNo "0" with
				// 3 answers leaves exactly 3 maps, and pageNo "1" with 2 more then leaves 5.
				if (pageNo.equals("0")) {
					answerList.clear();
				}
				for (int i = 0; i < array.length(); i++) {
					JSONObject answer = array.getJSONObject(i);
					Map map = new HashMap();
					map.put("id", answer.getString("id"));
					map.put("title", answer.getString("title"));
					map.put("inputTime", answer.getString("inputTime"));
					map.put("content", answer.getString("content"));
					map.put("centerName", answer.getString("centerName"));

					answerList.add(map);
				}
			}
		CMOimplement.sendMessage(handler, flag, pageCount);

		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}

/*
 * Parses one page of the student list reply into maps with keys id, cardId, studentName, sex,
 * studentNo and msgTel, and appends them to the caller's list. It then passes the flag and
 * pageCount on through CTImplement.sendMessage. Only flag 144 adds rows; other flags are passed on
 * with nothing added, and failures send 110.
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

final class StudentListCallback extends RequestCallBack {
	private final List results;
	private final Handler handler;

	StudentListCallback(final CTImplement ctImplement,
			final List results, final Handler handler) {
		super();
		this.results = results;
		this.handler = handler;
	}

	/**
	 * 网络请求失败
	 */
	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);
	}

	/**
	 * 网络请求成功
	 */
	@Override
	public void onSuccess(ResponseInfo data) {
		try {
			String result = (String) data.result;
			JSONObject json = new JSONObject(result);
			int flag = json.getInt("flag");
			// pageCount is read before any row is parsed, so a reply without it sends 110 and
			// leaves results untouched.
			int pageCount = json.getInt("pageCount");
			if (flag == 144) {
				JSONArray studentsArray = json.getJSONArray("studentList");
				// Rows are appended, not replaced, so successive pages build up one list.
				for (int i = 0; i < studentsArray.length(); i++) {
					Map<String, String> student = new HashMap<String, String>();
					student.put("id", studentsArray.getJSONObject(i).getString(
							"id"));
					// A JSON null cardId reads back as the text null and is stored as 无. For
					// example, {"cardId":null} yields 无.
					if (studentsArray.getJSONObject(i).getString("cardId")
							.equals("null")) {
						student.put("cardId", "无");
					} else {
						student.put("cardId",
								studentsArray.getJSONObject(i).getString(
										"cardId"));
					}
					student.put("studentName", studentsArray.getJSONObject(i)
							.getString("studentName"));
					String sex = studentsArray.getJSONObject(i).getString("sex");
					// Sex code 0 maps to 男 and 1 maps to 女; any other value also falls back to 男.
					if ("0".equals(sex)) {
						student.put("sex", "男");
					} else if ("1".equals(sex)) {
						student.put("sex", "女");
					} else {
						student.put("sex", "男");
					}
					student.put("studentNo", studentsArray.getJSONObject(i)
							.getString("studentNo"));
					student.put("msgTel", studentsArray.getJSONObject(i)
							.getString("msgTel"));
					results.add(student);

				}

			}
			CTImplement.sendMessage(handler, flag, pageCount);
		} catch (JSONException e) {
			// A row missing any of the fields read above throws here, after the earlier rows of
			// the page were already appended.
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}

/*
 * Handles the reply to one week's schedule request. On flag 164 it turns scheduleDetailList into
 * records of orderNum, subjectName, teacherName and weekdays, caches them in weekInfo under the
 * requested week, and forwards the flag to the syllabus handler; JSON errors send 110. After any
 * response reaches onSuccess, parsed or not, the headers of the week pages are set to the
 * requested week.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.widget.TextView;

import cn.selvanor.cloud.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class SyllabusWeekCallback extends RequestCallBack {
	SyllabusWeekCallback(final ParentSyllabus activity, final String weekNumber) {
		syllabus = activity;
		// weekNumber must be a decimal integer string, because it is parsed to form the weekInfo
		// key.
		week = weekNumber;
	}

	@Override
	public final void onFailure() {
		syllabus.handler.sendEmptyMessage(110);
		syllabus.hideLoading();
	}

	@Override
	public final void onSuccess(final ResponseInfo responseData) {
		try {
			final JSONObject jsonObject = new JSONObject(
					(String) responseData.result);
			if (!"".equals(jsonObject)) {
				final int flag = jsonObject.getInt("flag");
				if (flag == 164) {
					final JSONArray scheduleDetailList = jsonObject
							.getJSONArray("scheduleDetailList");
					final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
					for (int j = 0; j < scheduleDetailList.length(); j++) {
						final JSONObject jsonObj = scheduleDetailList
								.getJSONObject(j);
						final Map<String, String> record = new HashMap<String, String>();
						record.put("orderNum", jsonObj.getString("orderNum"));
						record.put("subjectName",
								jsonObj.getString("subjectName"));
						record.put("teacherName",
								jsonObj.getString("teacherName"));
						record.put("weekdays", jsonObj.getString("weekdays"));
						list.add(record);
					}
					// Caching before sending 164 matters, because the handler reads weekInfo for
					// the selected week when it handles that code; for example the string "7" is
					// stored under key 7.
					syllabus.weekInfo.put(Integer.parseInt(week), list);
				}
				syllabus.handler.sendEmptyMessage(flag);
			} else {
				syllabus.handler.sendEmptyMessage(110);// 解析数据失败
			}
		} catch (final JSONException e) {
			syllabus.handler.sendEmptyMessage(110);// 解析数据失败
			e.printStackTrace();
		}
		for (int k = 0; k < syllabus.weekViews.size(); k++) {
			((TextView) syllabus.weekViews.get(k).findViewById(R.id.tv_zhou))
					.setText("第" + week + "周");
		}
	}

	private final ParentSyllabus syllabus;
	private final String week;
}

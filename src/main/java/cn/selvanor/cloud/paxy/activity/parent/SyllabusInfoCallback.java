/*
 * Handles the reply to the syllabus term info request. It parses the JSON, and on flag 162 stores
 * the current and total weeks and moves the week pager to the page given by currDate, then
 * forwards the flag to the syllabus handler. Request failures and JSON errors send 110 instead.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class SyllabusInfoCallback extends RequestCallBack {
	SyllabusInfoCallback(final ParentSyllabus activity) {
		syllabus = activity;
	}

	@Override
	public final void onFailure() {
		syllabus.handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(final ResponseInfo responseData) {
		try {
			final JSONObject jsonObject = new JSONObject(
					(String) responseData.result);
			if (!jsonObject.equals("")) {
				final int flag = jsonObject.getInt("flag");
				if (flag == 162) {
					syllabus.week = jsonObject.getInt("currWeek");
					syllabus.totalWeeks = jsonObject.getInt("totalWeeks");
					// A current week past the term's end is clamped to the last week; for example
					// currWeek 20 with totalWeeks 18 sets both week and currentWeek to 18.
					if (syllabus.week > syllabus.totalWeeks) {
						syllabus.currentWeek = syllabus.totalWeeks;
						syllabus.week = syllabus.totalWeeks;
					} else {
						syllabus.currentWeek = syllabus.week;
					}
					syllabus.weekPosition = jsonObject.getInt("currDate");
					syllabus.weekPager.setCurrentItem(syllabus.weekPosition);
				}
				syllabus.handler.sendEmptyMessage(flag);
			} else {
				syllabus.handler.sendEmptyMessage(110);// 解析数据失败
			}
		} catch (final JSONException e) {
			syllabus.handler.sendEmptyMessage(110);// 解析数据失败
			e.printStackTrace();
		}
	}

	private final ParentSyllabus syllabus;
}

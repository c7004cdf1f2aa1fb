/*
 * Handles one page of homework requested by loadHomeworkList: on flag 173 the homeworkList array
 * is converted by JsonUtils.jsonToList and appended to the caller's list, and the flag is posted
 * with pageCount in arg1. Page "0" clears the list first, so paging forward accumulates rows.
 * Transport failure and JSON errors post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.common.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomeworkPageCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final String pageNo;
	private final List homework;
	private final Handler handler;

	HomeworkPageCallback(ParentImplement parentImplement,
			String pageNo, List list, Handler handler) {
		this.parent = parentImplement;
		this.pageNo = pageNo;
		this.homework = list;
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		this.handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsonData = new JSONObject((String) response.result);
			int _flag = jsonData.getInt("flag");
			int _pageCount = jsonData.getInt("pageCount");
			if (_flag == 173) {
				JSONArray jsonArray = jsonData.getJSONArray("homeworkList");
				if (this.pageNo.equals("0")) {
					this.homework.clear();
				}
				this.homework.addAll(JsonUtils.jsonToList(jsonArray.toString()));
			}
			// obtainMessage takes a pooled Message bound to this handler; a three-page success
			// arrives as what 173 with arg1 3.
			Message message = this.handler.obtainMessage();
			message.what = _flag;
			message.arg1 = _pageCount;
			this.handler.sendMessage(message);
		} catch (JSONException exception) {
			this.handler.sendEmptyMessage(110);
			exception.printStackTrace();
		}
	}
}

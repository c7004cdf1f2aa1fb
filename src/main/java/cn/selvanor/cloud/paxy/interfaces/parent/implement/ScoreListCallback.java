/*
 * Parses the getScoreProfile reply: on flag 177 the examScoreInfoList array is converted by
 * JsonUtils.jsonToList and appended to the caller's list, then the flag is posted to the Handler.
 * There is no paging and the list is never cleared here, so a list reused across calls keeps its
 * earlier rows. Transport failure and JSON errors post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import cn.selvanor.cloud.common.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ScoreListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final List scores;
	private final Handler handler;

	ScoreListCallback(ParentImplement parentImplement, List list,
			Handler handler) {
		parent = parentImplement;
		scores = list;
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsonData = new JSONObject((String) response.result);
			if (!"".equals(jsonData)) {
				int _flag = jsonData.getInt("flag");
				if (_flag == 177) {
					JSONArray jsonArray = jsonData
							.getJSONArray("examScoreInfoList");
					scores.addAll(JsonUtils.jsonToList(jsonArray.toString()));
				}
				handler.sendEmptyMessage(_flag);
			} else {
				handler.sendEmptyMessage(110);
			}
		} catch (JSONException exception) {
			handler.sendEmptyMessage(110);
			exception.printStackTrace();
		}
	}
}

/*
 * Handles one page of the score list requested by loadListByOper: on flag 278 the
 * examScoreInfoList rows are appended to the caller's list, and the flag is posted with the page
 * count in arg1. Page "0" clears the list first. Transport failure and JSON errors post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.common.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ScorePageCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final String pageNo;
	private final List scores;
	private final Handler handler;

	ScorePageCallback(ParentImplement parentImplement,
			String pageNo, List list, Handler handler) {
		this.parent = parentImplement;
		this.pageNo = pageNo;
		this.scores = list;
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
			// pageCount is read only on success, so any other flag arrives with arg1 0; the other
			// page callbacks instead require pageCount in every reply.
			int _pageCount = 0;
			if (_flag == 278) {
				_pageCount = jsonData.getInt("pageCount");
				JSONArray jsonArray = jsonData
						.getJSONArray("examScoreInfoList");
				if (this.pageNo.equals("0")) {
					this.scores.clear();
				}
				this.scores.addAll(JsonUtils.jsonToList(jsonArray.toString()));
			}
			Message message = this.handler.obtainMessage();
			message.arg1 = _pageCount;
			message.what = _flag;
			this.handler.sendMessage(message);
		} catch (JSONException exception) {
			this.handler.sendEmptyMessage(110);
			exception.printStackTrace();
		}
	}
}

/*
 * Handles one page of the parent-question list requested by loadMarkedList: on flag 255 the
 * childAskList rows are appended to the caller's list, and the flag is posted with the page count
 * in arg1. Page "0" clears the list first, so later pages accumulate behind it. Transport failure
 * and JSON errors post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.common.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChildAskPageCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final String pageNo;
	private final List childAsks;
	private final Handler handler;

	ChildAskPageCallback(ParentImplement parentImplement,
			String pageNo, List list, Handler handler) {
		this.parent = parentImplement;
		this.pageNo = pageNo;
		this.childAsks = list;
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
			// pageCount is read before the flag is checked, so a reply without it posts 110 even
			// when its flag alone could have been reported.
			int _pageCount = jsonData.getInt("pageCount");
			if (_flag == 255) {
				JSONArray jsonArray = jsonData.getJSONArray("childAskList");
				if (this.pageNo.equals("0")) {
					this.childAsks.clear();
				}
				this.childAsks.addAll(JsonUtils.jsonToList(jsonArray.toString()));
			}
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

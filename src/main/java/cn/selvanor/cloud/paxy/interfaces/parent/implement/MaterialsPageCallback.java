/*
 * Handles one page of getMaterialsBySub results: on flag 136 each materialsList entry becomes a
 * map with id, title and date that is appended to the caller's list. The flag and page count then
 * go to the Handler through ParentImplement.sendMessage. Page "0" clears the list first, so later
 * pages accumulate. Transport failure and JSON errors post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MaterialsPageCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final String pageNo;
	private final List materials;
	private final Handler handler;

	MaterialsPageCallback(ParentImplement parentImplement,
			String pageNo, List list, Handler handler) {
		this.parent = parentImplement;
		this.pageNo = pageNo;
		this.materials = list;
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
			if (!"".equals(jsonData)) {
				int _flag = jsonData.getInt("flag");
				int _pageCount = jsonData.getInt("pageCount");
				if (_flag == 136) {
					JSONArray jsonArray = jsonData.getJSONArray("materialsList");
					if (this.pageNo.equals("0")) {
						this.materials.clear();
					}
					// A JSON error midway leaves the entries added so far in the list.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						Map map = new HashMap();
						map.put("id", jsonObj.getString("id"));
						map.put("title", jsonObj.getString("smTitle"));
						// The date kept for each row is its validTime, not the inputTime used by
						// the detail reply.
						map.put("date", jsonObj.getString("validTime"));
						this.materials.add(map);
					}
				}
				this.parent.sendMessage(this.handler, _flag, _pageCount);
			} else {
				this.handler.sendEmptyMessage(110);
			}
		} catch (JSONException exception) {
			this.handler.sendEmptyMessage(110);
			exception.printStackTrace();
		}
	}
}

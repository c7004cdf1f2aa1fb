/*
 * Copies the getMaterialsDetail reply into the caller's map and then posts the reply's flag to the
 * Handler. The map is filled only on flag 138, and before the message is sent, so the handler can
 * read it on that code. Transport failure and JSON errors post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class MaterialDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final Map detail;
	private final Handler handler;

	MaterialDetailCallback(ParentImplement parentImplement, Map map,
			Handler handler) {
		parent = parentImplement;
		detail = map;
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
				if (_flag == 138) {
					JSONObject obj = jsonData.getJSONObject("materialDetail");
					detail.put("title", obj.getString("smTitle"));
					detail.put("date", obj.getString("inputTime"));
					// A blank or literal "null" smContent is stored as 无, so buchong never holds
					// an empty string or the text null.
					if (!obj.getString("smContent").equals("")
							&& !obj.getString("smContent").equals("null"))
						detail.put("buchong", obj
								.getString("smContent"));
					else
						detail.put("buchong", "无");
					detail.put("filePath", obj.getString("javaPath"));
					detail.put("fileName", obj.getString("fileName"));
					// uploaderPro is read from the top-level reply, not from materialDetail.
					detail.put("uploadName", jsonData.getString("uploaderPro"));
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

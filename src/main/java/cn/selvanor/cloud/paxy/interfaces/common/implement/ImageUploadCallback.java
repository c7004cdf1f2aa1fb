/*
 * Reports an image upload to the Handler: the reply's flag becomes the message code, and for flag
 * 250 the stored file name is attached as msg.obj. A failed request or an unparseable reply sends
 * 109.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class ImageUploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;

	ImageUploadCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onFailure() {

		handler.sendEmptyMessage(109);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {

		try {
			JSONObject jsonObject = new JSONObject((String) responseData.result);
			int flag = jsonObject.getInt("flag");

			Message msg = handler.obtainMessage();
			// Every flag reaches the Handler; only 250 carries the uploaded file's name.
			if (flag == 250) {
				// getString throws if reFileName is missing, so the Handler receives 109 instead
				// of 250.
				msg.obj = jsonObject.getString("reFileName");
			}
			msg.what = flag;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			handler.sendEmptyMessage(109);
			e.printStackTrace();
		}
	}
}

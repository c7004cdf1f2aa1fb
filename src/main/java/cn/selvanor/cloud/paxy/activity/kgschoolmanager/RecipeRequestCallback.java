/*
 * Relays the result of a recipe submission to AddRecipe's handler: the server's integer "flag"
 * becomes the message code, while a transport failure or an unparsable reply becomes 110.
 */
package cn.selvanor.cloud.paxy.activity.kgschoolmanager;

import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class RecipeRequestCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final AddRecipe activity;

	RecipeRequestCallback(AddRecipe addrecipe) {
		activity = addrecipe;
	}

	@Override
	public final void onFailure() {
		activity.handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		try {
			JSONObject jsonObject = new JSONObject((String) response.result);
			// 服务器返回的flag即为界面处理的消息码
			int jsonMessage = jsonObject
					.getInt("flag");
			// For example, a flag of 238 shows the success toast and clears the text; a reply
			// without "flag" throws JSONException and also ends in 110.
			activity.handler.sendEmptyMessage(jsonMessage);
		} catch (JSONException jsonerror) {
			activity.handler.sendEmptyMessage(110);
			jsonerror.printStackTrace();
		}
	}
}

/*
 * Reports the outcome of the request built by SMImplement.addClass to a Handler: the reply's
 * integer "flag" is sent as an empty message. A network failure, or a body that is not JSON with a
 * numeric flag, sends 110 instead.
 */
package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class AddClassCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final SMImplement schoolImplement;
    private final Handler handler;

    AddClassCallback(SMImplement schoolImplement, Handler handler) {
        this.schoolImplement = schoolImplement;
        this.handler = handler;
    }

    @Override
    public final void onFailure() {
        handler.sendEmptyMessage(110);
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {
        try {
            // Only JSONException is caught; any other exception here escapes without a message.
            JSONObject jsonObject = new JSONObject((String) responseData.result);
            int flag = jsonObject.getInt("flag");
            handler.sendEmptyMessage(flag);
        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}

/*
 * Turns the server's JSON reply into a single Handler message: the integer under "flag" becomes
 * the message's what, and a transport failure or an unparsable body sends 110 instead. No data is
 * stored.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class ParentFlagCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final ParentImplement parent;
    private final Handler handler;

    ParentFlagCallback(ParentImplement parentImplement, Handler handler) {
        this.parent = parentImplement;
        this.handler = handler;
    }

    @Override
    public final void onFailure() {
        handler.sendEmptyMessage(110);
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {
        try {
            // Only JSONException is caught, so any other exception thrown here escapes without
            // producing 110.
            JSONObject jsonObject = new JSONObject((String) responseData.result);
            int flag = jsonObject.getInt("flag");
            handler.sendEmptyMessage(flag);
        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}

/*
 * Sends the reply to an addClassTeacher request to a Handler as one empty message whose what is
 * the integer "flag". A failed request, or a reply without a numeric flag, sends 110.
 */
package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class AddClassTeacherCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final SMImplement schoolImplement;
    private final Handler handler;

    AddClassTeacherCallback(SMImplement schoolImplement, Handler handler) {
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
            JSONObject jsonObject = new JSONObject((String) responseData.result);
            int flag = jsonObject.getInt("flag");
            // No data is stored; the flag value alone tells the handler what happened.
            handler.sendEmptyMessage(flag);
        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}

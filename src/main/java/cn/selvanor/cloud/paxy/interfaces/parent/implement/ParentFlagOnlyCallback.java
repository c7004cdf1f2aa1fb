/*
 * Parses the reply's "flag" only to check that it is readable, then drops it; neither success nor
 * failure reaches any caller through this callback.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import org.json.JSONException;
import org.json.JSONObject;

final class ParentFlagOnlyCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final ParentImplement parent;

    ParentFlagOnlyCallback(ParentImplement parentImplement) {
        this.parent = parentImplement;
    }

    /**
     * do nothing
     */
    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {
        try {
            JSONObject jsonObject = new JSONObject((String) responseData.result);
            // A missing or non-numeric flag only prints a stack trace.
            jsonObject.getInt("flag");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

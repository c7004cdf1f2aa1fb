package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request without notifying anyone. Neither failure nor reply reaches a handler.
 */
final class ParentFlagOnlyCallback extends com.a.a.d.a.d {
    final ParentImplement pi;

    ParentFlagOnlyCallback(ParentImplement parentImplement) {
        this.pi = parentImplement;
    }

    /**
     * do nothing
     */
    @Override
    public final void a() {
    }

    @Override
    public final void a(com.a.a.d.g responseData) {
        try {
            JSONObject jsonObject = new JSONObject((String) responseData.a);
            // The value is read and discarded. The call only detects a reply with no integer flag,
            // which is then logged.
            jsonObject.getInt("flag");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

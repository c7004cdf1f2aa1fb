/*
 * Fills a caller-owned map with one school's details for SMImplement.toLookSchoolDes, then sends
 * the reply's flag to the Handler as an empty message. Only a reply with flag 194 writes to the
 * map; other flags are forwarded and the map is left unchanged. The map is never cleared, so each
 * successful reply overwrites the same keys in place. Network failures and JSON errors send 110.
 */
package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class SchoolDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final SMImplement schoolImplement;
    /**
     * Owned by the caller, who reads it after the message arrives; this callback only writes into
     * it.
     */
    private final Map detailMap;
    private final Handler handler;

    SchoolDetailCallback(SMImplement schoolImplement, Map detailMap, Handler handler) {
        this.schoolImplement = schoolImplement;
        this.detailMap = detailMap;
        this.handler = handler;
    }

    @Override
    public final void onFailure() {
        handler.sendEmptyMessage(110);
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {
        try {
            JSONObject obj = new JSONObject((String) responseData.result);
            int flag = obj.getInt("flag");
            // All 25 stored keys are written on this path, so after a complete 194 reply none of
            // those keys keeps a value from an earlier call.
            if (flag == 194) {
                JSONObject schoolDetail = obj.getJSONObject("schoolDetail");
                // Every value passes through nullToDefault before it is stored. A missing key
                // throws, the catch sends 110, and the entries already written stay in the map.
                detailMap.put("id", SMImplement.nullToDefault(schoolDetail.getString("id")));
                detailMap.put("school_Id", SMImplement.nullToDefault(schoolDetail.getString("school_Id")));
                detailMap.put("schoolName", SMImplement.nullToDefault(schoolDetail.getString("schoolName")));
                detailMap.put("schoolType", SMImplement.nullToDefault(schoolDetail.getString("schoolType")));
                detailMap.put("area", SMImplement.nullToDefault(schoolDetail.getString("area")));
                detailMap.put("address", SMImplement.nullToDefault(schoolDetail.getString("address")));
                detailMap.put("createTime", SMImplement.nullToDefault(schoolDetail.getString("createTime")));
                detailMap.put("schoolTel", SMImplement.nullToDefault(schoolDetail.getString("schoolTel")));
                detailMap.put("smsTel", SMImplement.nullToDefault(schoolDetail.getString("smsTel")));
                detailMap.put("schoolManager", SMImplement.nullToDefault(schoolDetail.getString("schoolManager")));
                detailMap.put("telecomManager", SMImplement.nullToDefault(schoolDetail.getString("telecomManager")));
                detailMap.put("totClass", SMImplement.nullToDefault(schoolDetail.getString("totClass")));
                detailMap.put("totStudent", SMImplement.nullToDefault(schoolDetail.getString("totStudent")));
                detailMap.put("totTeacher", SMImplement.nullToDefault(schoolDetail.getString("totTeacher")));
                detailMap.put("schoolPage", SMImplement.nullToDefault(schoolDetail.getString("schoolPage")));
                // jxtState is the one field not copied as it comes. Its code is mapped to a
                // Chinese label: "0" to 停用 (disabled), "1" to 免费试用 (free trial), "2" to 正常使用 (in
                // normal use).
                String isUse = SMImplement.nullToDefault(schoolDetail.getString("jxtState"));
                if ("0".equals(isUse)) {
                    detailMap.put("jxtState", "停用");
                } else if ("1".equals(isUse)) {
                    detailMap.put("jxtState", "免费试用");
                } else if ("2".equals(isUse)) {
                    detailMap.put("jxtState", "正常使用");
                } else {
                    // Any other value, including one with extra spaces or a different code, is
                    // stored as 未知 (unknown), so the raw code is lost.
                    detailMap.put("jxtState", "未知");
                }
                // These fields are read after jxtState, so a reply missing any of them still
                // leaves the translated jxtState in the map.
                detailMap.put("cState", SMImplement.nullToDefault(schoolDetail.getString("cState")));
                detailMap.put("remark", SMImplement.nullToDefault(schoolDetail.getString("remark")));
                detailMap.put("beginDate", SMImplement.nullToDefault(schoolDetail.getString("beginDate")));
                detailMap.put("endDate", SMImplement.nullToDefault(schoolDetail.getString("endDate")));
                detailMap.put("checkMode", SMImplement.nullToDefault(schoolDetail.getString("checkMode")));
                detailMap.put("tcName", SMImplement.nullToDefault(schoolDetail.getString("tcName")));
                detailMap.put("termBegin", SMImplement.nullToDefault(schoolDetail.getString("termBegin")));
                detailMap.put("termEnd", SMImplement.nullToDefault(schoolDetail.getString("termEnd")));
                detailMap.put("termWeeks", SMImplement.nullToDefault(schoolDetail.getString("termWeeks")));
            }
            // Sent after the map is filled, so a handler reacting to 194 can read every key at
            // once.
            handler.sendEmptyMessage(flag);
        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}

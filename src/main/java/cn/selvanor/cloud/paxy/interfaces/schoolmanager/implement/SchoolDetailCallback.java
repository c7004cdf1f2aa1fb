package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the caller's detailMap with school details when the reply flag is 194, then forwards the
 * flag to the handler.
 */
final class SchoolDetailCallback extends com.a.a.d.a.d {
    final SMImplement schoolImplement;
    private final Map detailMap;
    private final Handler handler;

    SchoolDetailCallback(SMImplement schoolImplement, Map detailMap, Handler handler) {
        this.schoolImplement = schoolImplement;
        this.detailMap = detailMap;
        this.handler = handler;
    }

    @Override
    public final void a() {
        handler.sendEmptyMessage(110);
    }

    @Override
    public final void a(com.a.a.d.g responseData) {
        try {
            JSONObject obj = new JSONObject((String) responseData.a);
            int flag = obj.getInt("flag");
            // Only a 194 reply writes to the map. Other flags leave any earlier contents in place
            // but are still forwarded.
            if (flag == 194) {
                JSONObject lookup = obj.getJSONObject("schoolDetail");
                // Every value passes through formatValue before it is stored. A missing key
                // throws, the catch sends 110, and the entries already written stay in the map.
                detailMap.put("id", SMImplement.formatValue(lookup.getString("id")));
                detailMap.put("school_Id", SMImplement.formatValue(lookup.getString("school_Id")));
                detailMap.put("schoolName", SMImplement.formatValue(lookup.getString("schoolName")));
                detailMap.put("schoolType", SMImplement.formatValue(lookup.getString("schoolType")));
                detailMap.put("area", SMImplement.formatValue(lookup.getString("area")));
                detailMap.put("address", SMImplement.formatValue(lookup.getString("address")));
                detailMap.put("createTime", SMImplement.formatValue(lookup.getString("createTime")));
                detailMap.put("schoolTel", SMImplement.formatValue(lookup.getString("schoolTel")));
                detailMap.put("smsTel", SMImplement.formatValue(lookup.getString("smsTel")));
                detailMap.put("schoolManager", SMImplement.formatValue(lookup.getString("schoolManager")));
                detailMap.put("telecomManager", SMImplement.formatValue(lookup.getString("telecomManager")));
                detailMap.put("totClass", SMImplement.formatValue(lookup.getString("totClass")));
                detailMap.put("totStudent", SMImplement.formatValue(lookup.getString("totStudent")));
                detailMap.put("totTeacher", SMImplement.formatValue(lookup.getString("totTeacher")));
                detailMap.put("schoolPage", SMImplement.formatValue(lookup.getString("schoolPage")));
                // jxtState is mapped from a code to display text: "0" becomes 停用, "1" becomes
                // 免费试用, "2" becomes 正常使用, and anything else becomes 未知. The comparison uses the
                // formatted value.
                String isUse = SMImplement.formatValue(lookup.getString("jxtState"));
                if ("0".equals(isUse)) {
                    detailMap.put("jxtState", "停用");
                } else if ("1".equals(isUse)) {
                    detailMap.put("jxtState", "免费试用");
                } else if ("2".equals(isUse)) {
                    detailMap.put("jxtState", "正常使用");
                } else {
                    detailMap.put("jxtState", "未知");
                }
                detailMap.put("cState", SMImplement.formatValue(lookup.getString("cState")));
                detailMap.put("remark", SMImplement.formatValue(lookup.getString("remark")));
                detailMap.put("beginDate", SMImplement.formatValue(lookup.getString("beginDate")));
                detailMap.put("endDate", SMImplement.formatValue(lookup.getString("endDate")));
                detailMap.put("checkMode", SMImplement.formatValue(lookup.getString("checkMode")));
                detailMap.put("tcName", SMImplement.formatValue(lookup.getString("tcName")));
                detailMap.put("termBegin", SMImplement.formatValue(lookup.getString("termBegin")));
                detailMap.put("termEnd", SMImplement.formatValue(lookup.getString("termEnd")));
                detailMap.put("termWeeks", SMImplement.formatValue(lookup.getString("termWeeks")));
            }
            // The flag is sent after the map is filled, so a handler that reads detailMap on 194
            // finds every field already written.
            handler.sendEmptyMessage(flag);
        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}

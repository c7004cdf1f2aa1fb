/*
 * Replaces a caller-owned leave-request list with the rows from a server reply, then sends the
 * reply's flag to the Handler as an empty message. There is no paging: every reply with flag 169
 * clears the list first, so the list holds only rows from the latest such reply. Failures and
 * parse errors send 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假列表
 */
final class ParentVacateListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final ParentImplement parent;
    private final List vacateList;
    private final Handler handler;

    ParentVacateListCallback(ParentImplement parentImplement, List list, Handler handler) {
        this.parent = parentImplement;
        this.vacateList = list;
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
            if (!"".equals(obj)) {
                int flag = obj.getInt("flag");
                // Only flag 169 touches the list; any other flag leaves it unchanged but is still
                // forwarded.
                if (flag == 169) {
                    JSONArray jsonArray = obj.getJSONArray("vacateList");
                    vacateList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Several JSON keys are renamed for the map: vacateType becomes type,
                        // vacateName name, cause reason, inputtime date, bDate and eDate startDate
                        // and endDate, bTime and eTime startTime and endTime; id and isRead keep
                        // their names.
                        Map map = new HashMap();
                        JSONObject json = jsonArray.getJSONObject(i);
                        map.put("id", json.getString("id"));
                        map.put("type", json.getString("vacateType"));
                        map.put("name", json.getString("vacateName"));
                        map.put("reason", json.getString("cause"));
                        map.put("date", json.getString("inputtime"));
                        map.put("startDate", json.getString("bDate"));
                        map.put("endDate", json.getString("eDate"));
                        map.put("startTime", json.getString("bTime"));
                        map.put("endTime", json.getString("eTime"));
                        map.put("isRead", json.getString("isRead"));
                        vacateList.add(map);
                    }
                }
                // Sent after the loop, so the handler sees the list already rebuilt.
                handler.sendEmptyMessage(flag);
            } else {
                handler.sendEmptyMessage(110);
            }
        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}

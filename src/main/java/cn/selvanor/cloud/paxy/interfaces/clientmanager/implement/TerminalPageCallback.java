/*
 * Parses the reply to a paged terminal-list request and turns each terminal into a map of display
 * strings for the caller's list. When flag is 192, the plain fields of each terminalList entry are
 * copied through CMImplement.nullToDefault. The coded fields style, tflag, state, power and types
 * are mapped from digit strings to Chinese labels, and any other value becomes 未知. Page "0" clears
 * the list first, other pages append, and the flag and pageCount then go through
 * CMImplement.sendPageResult. A failure or JSON error sends an empty 110 message.
 */
package cn.selvanor.cloud.paxy.interfaces.clientmanager.implement;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TerminalPageCallback extends RequestCallBack {
    final CMImplement owner;
    private final String pageNo;
    private final List resultList;
    private final Handler handler;

    TerminalPageCallback(CMImplement owner, String pageNo, List resultList, Handler handler) {
        this.owner = owner;
        this.pageNo = pageNo;
        this.resultList = resultList;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(ResponseInfo responseData) {
        try {
            JSONObject object = new JSONObject((String) responseData.result);
            // pageCount is read only after the list has been updated. A reply lacking it therefore
            // leaves the cleared or extended list in place, while the handler gets 110 instead of
            // the page message.
            int flag = object.getInt("flag");

            if ((flag == 192)) {
                JSONArray result = object.getJSONArray("terminalList");
                if (pageNo.equals("0")) {

                    resultList.clear();
                }
                for (int i = 0; i < result.length(); i++) {
                    // If any entry lacks a key, getString throws and the catch ends the loop,
                    // leaving the earlier terminals already added.
                    JSONObject json = result.getJSONObject(i);
                    Map map = new HashMap<String, String>();
                    map.put("tid", CMImplement.nullToDefault(json.getString("tid")));
                    map.put("displayName", CMImplement.nullToDefault(json.getString("displayName")));


                    // Example: style "1" is stored as 离校, while a value such as "3" falls to 未知.
                    // The label replaces the code under the same key.
                    String style = CMImplement.nullToDefault(json.getString("style"));
                    if ("0".equals(style)) {
                        map.put("style", "普通");
                    } else if ("1".equals(style)) {
                        map.put("style", "离校");
                    } else if ("2".equals(style)) {
                        map.put("style", "进校");
                    }else{
                        map.put("style","未知");
                    }

                    map.put("phone", CMImplement.nullToDefault(json.getString("phone")));

                    // Only "1" and "2" have labels for tflag, so "0" shows as 未知.
                    String tflag = CMImplement.nullToDefault(json.getString("tflag"));
                    if ("1".equals(tflag)) {
                        map.put("tflag", "正常");
                    } else if ("2".equals(tflag)) {
                        map.put("tflag", "停用");
                    }else {
                        map.put("tflag", "未知");
                    }

                    map.put("position", CMImplement.nullToDefault(json.getString("position")));

                    String state = CMImplement.nullToDefault(json.getString("state"));
                    if ("0".equals(state)) {
                        map.put("state", "断开");
                    } else if ("1".equals(state)) {
                        map.put("state", "现行");
                    }else{
                        map.put("state", "未知");
                    }

                    map.put("last", CMImplement.nullToDefault(json.getString("last")));

                    String power = CMImplement.nullToDefault(json.getString("power"));
                    if ("1".equals(power)) {
                        map.put("power", "外电");
                    } else if ("2".equals(power)) {
                        map.put("power", "电池");
                    }else {
                        map.put("power", "未知");
                    }

                    map.put("login", CMImplement.nullToDefault(json.getString("login")));
                    map.put("version", CMImplement.nullToDefault(json.getString("version")));


                    // As with the other coded fields, consumers of the map see only the label,
                    // never the raw digit, so the original code cannot be read back from it.
                    String types = CMImplement.nullToDefault(json.getString("types"));

                    if ("0".equals(types)) {
                        map.put("types", "考勤机");
                    } else if ("1".equals(types)) {
                        map.put("types", "亲情电话");
                    }else{
                        map.put("types", "未知");
                    }

                    resultList.add(map);
                }
            }
            // The flag is sent on even when it is not 192, so the handler has to check for success
            // itself.
            // With the page total in arg1, which RollMachineHandler reads to allow the next page.
            CMImplement.sendPageResult(handler, flag, object.getInt("pageCount"));
        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        } // end try-catch
    }

    @Override
    public final void onFailure() {
        handler.sendEmptyMessage(110);
    }
}

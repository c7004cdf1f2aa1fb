/*
 * Handles the reply to an account-list page request. When flag is 186, each accoutList entry
 * becomes a map with the keys schoolstate and username, which is added to the caller's list. The
 * flag and page count then go to the caller's Handler through CMImplement.sendPageResult. A
 * transport failure or malformed JSON sends an empty 110 message instead.
 */
package cn.selvanor.cloud.paxy.interfaces.clientmanager.implement;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountPageCallback extends RequestCallBack {
    final CMImplement owner;
    private final String pageNo;
    private final ArrayList resultList;
    private final Handler handler;

    AccountPageCallback(CMImplement owner, String pageNo, ArrayList resultList, Handler handler) {
        this.owner = owner;
        this.pageNo = pageNo;
        this.resultList = resultList;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(ResponseInfo response) {
        try {
            JSONObject object = new JSONObject((String) response.result);
            int flag = object.getInt("flag");
            // pageCount is read before the flag is tested, so a reply without it goes to the 110
            // path even when its flag is not 186.
            int pageCount = object.getInt("pageCount");

            if (flag == 186) {

                JSONArray result = object.getJSONArray("accoutList");

                // Page "0" replaces the list and later pages append to it: page 0 with 10 rows and
                // then page 1 with 10 rows leaves 20 maps. This is a string match, so "00" does
                // not clear the list.
                if (pageNo.equals("0")) {

                    resultList.clear();
                }
                for (int i = 0; i < result.length(); i++) {


                    Map map = new HashMap<String, String>();
                        map.put("schoolstate",CMImplement.nullToDefault(result.getJSONObject(i).getString("cState")));
                    map.put("username", CMImplement.nullToDefault(result.getJSONObject(i).getString("username")));
                    resultList.add(map);
                }

            }

            CMImplement.sendPageResult(handler, flag, pageCount);

        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        handler.sendEmptyMessage(110);
    }
}

/*
 * Appends one map per scheduleDetailList entry to the caller's scheduleList when flag is 164, then
 * posts the flag. Each map copies orderNum, subjectName, teacherName and weekdays as strings. A
 * failed request or malformed JSON posts 110. There is no paging and no clearing, so a repeated
 * request adds each row again unless the caller empties the list first.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ScheduleDetailCallback extends RequestCallBack{

	final CMOimplement owner;

	private final List scheduleList;

    private final Handler handler;


    ScheduleDetailCallback(CMOimplement owner, List scheduleList, Handler handler){
        this.owner = owner;
        this.scheduleList = scheduleList;
        this.handler = handler;
    }


	@Override
	public final void onFailure() {
        handler.sendEmptyMessage(110);
	}
	
	@Override
	public final void onSuccess(ResponseInfo response) {
		try
        {
            JSONObject json = new JSONObject((String) response.result);
            if(!"".equals(json))
            {
            	int flag = json.getInt("flag");
            	if(164==flag)
            	{
            		JSONArray jsonArray = json.getJSONArray("scheduleDetailList");
            		// An entry missing any of the four keys throws partway through, which leaves
            		// the earlier rows appended and reports 110.
            		for(int i=0;i<jsonArray.length();i++)
            		{
            			JSONObject jsonObject = jsonArray.getJSONObject(i);
            			// orderNum is stored as text, so comparing these values puts "10" before
            			// "2".
            			Map<String, Object> map = new HashMap<String, Object>();
            			map.put("orderNum", jsonObject.getString("orderNum"));
            			map.put("subjectName", jsonObject.getString("subjectName")); 
            			map.put("teacherName", jsonObject.getString("teacherName"));
            			map.put("weekdays", jsonObject.getString("weekdays"));
            			scheduleList.add(map);
            		}
            	}
            	handler.sendEmptyMessage(flag);
            }else
            {
                handler.sendEmptyMessage(110);
            }
        }
        catch (JSONException e)
        {
        	handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
	}
}

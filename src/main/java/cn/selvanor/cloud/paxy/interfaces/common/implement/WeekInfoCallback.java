/*
 * Reads week information into the caller's map when flag is 162. It stores currWeek, totalWeeks
 * and currDate as Integer values under the same keys, then posts the flag as an empty message. A
 * failed request or bad JSON posts 110.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class WeekInfoCallback extends RequestCallBack{

	final CMOimplement owner;

	private final Map resultMap;

    private final Handler handler;


    WeekInfoCallback(CMOimplement owner, Map resultMap, Handler handler){
        this.owner = owner;
        this.resultMap = resultMap;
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
            if(!json.equals(""))
            {
            	int flag = json.getInt("flag");
            	if(162==flag)
            	{
            		// Keys are written one at a time. If totalWeeks or currDate is missing or not
            		// numeric, currWeek is already stored when the JSONException sends 110.
            		resultMap.put("currWeek", json.getInt("currWeek"));
            		resultMap.put("totalWeeks", json.getInt("totalWeeks"));
            		resultMap.put("currDate", json.getInt("currDate"));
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

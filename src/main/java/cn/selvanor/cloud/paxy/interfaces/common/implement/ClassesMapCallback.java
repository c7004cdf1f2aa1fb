/*
 * Turns the classesMap object of a response into rows of the caller's classList when flag is 140,
 * then posts the flag as an empty message. A failed request or malformed JSON posts 110.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ClassesMapCallback extends RequestCallBack{

	final CMOimplement owner;

	private final List classList;

    private final Handler handler;


    ClassesMapCallback(CMOimplement owner, List classList, Handler handler){
        this.owner = owner;
        this.classList = classList;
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
           
        	int flag = json.getInt("flag");
        	if(140==flag)
        	{
        		JSONObject jsonObject = json.getJSONObject("classesMap");
        		// Each key becomes one map with classId set to the key and showName set to its
        		// value, e.g. {"7":"Class 2"} adds {classId=7, showName=Class 2}. The list is
        		// never cleared here, so a repeated call adds the same rows again.
        		Iterator keys = jsonObject.keys();
        		while (keys.hasNext()) 
        		{
        			String classId = (String) keys.next();
        			Map<String, String> map = new HashMap<String, String>();
        			map.put("classId", classId);
        			map.put("showName", jsonObject.getString(classId));
        			classList.add(map);
				}
        	}
        	handler.sendEmptyMessage(flag);
        }
        catch (JSONException e)
        {
        	handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
	}
}

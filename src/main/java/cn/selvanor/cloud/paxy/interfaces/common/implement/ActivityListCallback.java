/*
 * Handles the HTTP result of a paged activity-list request. On success it parses the JSON body,
 * and when flag is 241 it reads pageCount and the activityList array into the caller's list. Page
 * "0" clears the list before adding, while any other page appends to it. The handler then gets a
 * message whose what is the flag and arg1 the page count. A failed request or malformed JSON sends
 * 110 instead.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.common.util.JsonUtils;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActivityListCallback extends RequestCallBack{

	final CMOimplement owner;

	private final String pageNo;

	private final List activityList;

    private final Handler handler;

    ActivityListCallback(CMOimplement owner, String pageNo, List activityList, Handler handler){
        this.owner = owner;
        this.pageNo = pageNo;
        this.activityList = activityList;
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
			// This stays 0 for any flag other than 241, so those replies arrive with arg1 = 0.
			int pageCount = 0;
            JSONObject json = new JSONObject((String) response.result);
            int flag = json.getInt("flag");
            if(241==flag)
            {
            	pageCount = json.getInt("pageCount");
            	JSONArray jsonArray = json.getJSONArray("activityList");
            	
            	if(pageNo.equals("0"))
            	{
                	activityList.clear();
                }
            	
            	// The array is turned back into text so JsonUtils can parse it into list entries.
            	activityList.addAll(JsonUtils.jsonToList(jsonArray.toString()));
            }
            
            Message message = handler.obtainMessage();
			message.arg1 = pageCount;
			message.what = flag;
			handler.sendMessage(message);
        }
        catch (JSONException e)
        {
        	handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
	}

}

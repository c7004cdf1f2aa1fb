package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import cn.selvanor.cloud.common.util.JsonUtils;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the entries of tjClassList to classList when the flag is 222.
 */
final class TjClassCallback extends RequestCallBack{

	final CMOimplement owner;

	private final List classList;

    private final Handler handler;


    TjClassCallback(CMOimplement owner, List classList, Handler handler){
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
        	if(222==flag)
        	{
        		JSONArray jsonArray = json.getJSONArray("tjClassList");
        		// The array is turned back into text so that JsonUtils can parse it into list
        		// entries; it is appended without clearing.
        		classList.addAll(JsonUtils.jsonToList(jsonArray.toString()));
        	}
        	handler.sendEmptyMessage(flag);
        }
        catch (JSONException e)
        {
        	// Parse errors and missing keys both end up here as message 110, the same code a()
        	// sends on request failure.
        	handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
	}
}

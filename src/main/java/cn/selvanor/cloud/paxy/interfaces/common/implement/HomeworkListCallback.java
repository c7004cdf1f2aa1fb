/*
 * Parses a paged homework response into the caller's list of string maps. Server fields are
 * renamed (subjects to subject, inputTime to date, keys to answer), so each row holds id, subject,
 * content, date and answer. When flag is 157, page "0" clears the list before rows are added. Any
 * parsed flag is then forwarded with pageCount through CMOimplement.sendMessage. A failed request
 * or a JSON error sends 110.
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

final class HomeworkListCallback extends RequestCallBack{

	final CMOimplement owner;

	private final String pageNo;

	private final List homeworkList;

    private final Handler handler;

    HomeworkListCallback(CMOimplement owner, String pageNo, List homeworkList, Handler handler){
        this.owner = owner;
        this.pageNo = pageNo;
        this.homeworkList = homeworkList;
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
            	// pageCount is read before the flag check, so a body without it throws and reports
            	// 110 even when the flag is not 157.
            	int pageCount = json.getInt("pageCount");
            	if(157==flag)
            	{
            		JSONArray jsonArray = json.getJSONArray("homeworkList");
            		if(pageNo.equals("0"))
            		{
                    	homeworkList.clear();
                    }
            		// If a field is missing in any entry, the loop stops partway and the earlier
            		// entries of this page stay in the list.
            		for(int i=0;i<jsonArray.length();i++)
            		{
            			JSONObject jsonObject = jsonArray.getJSONObject(i);
            			Map<String, String> map = new HashMap<String, String>();
            			map.put("id", jsonObject.getString("id"));
            			map.put("subject", jsonObject.getString("subjects")); 
            			map.put("content", jsonObject.getString("content"));
            			map.put("date", jsonObject.getString("inputTime"));
            			map.put("answer", jsonObject.getString("keys"));
            			homeworkList.add(map);
            		}
            	}
            	CMOimplement.sendMessage(handler, flag, pageCount);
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

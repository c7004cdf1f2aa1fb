/*
 * Handles a paged call-board response. When flag is 121 it reads pageCount and the callBoardList
 * array. It clears boardList first only for pageNo "0", then appends the parsed entries. Any flag
 * that parses, matching or not, is passed on together with the page count. A failed request or a
 * JSON error sends 110 to the handler.
 */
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
 * Same paging rule as the message variant, but it reports through
 * CMOimplement.sendMessage.
 */
final class CallBoardDispatchCallback extends RequestCallBack{

	final CMOimplement owner;

	private final String pageNo;

	private final List boardList;

    private final Handler handler;

    CallBoardDispatchCallback(CMOimplement owner, String pageNo, List boardList, Handler handler){
        this.owner = owner;
        this.pageNo = pageNo;
        this.boardList = boardList;
        this.handler = handler;
    }

	@Override
	public final void onFailure() {
		handler.sendEmptyMessage(110);
	}
	
	@Override
	public final void onSuccess(ResponseInfo response) 
	{
		try
        {
			// This is left at 0 for any flag other than 121.
			int pageCount = 0;
            JSONObject json = new JSONObject((String) response.result);
            int flag = json.getInt("flag");
            if(121==flag)
            {
            	pageCount = json.getInt("pageCount");
            	JSONArray jsonArray = json.getJSONArray("callBoardList");
            	
            	// Example: page "0" with 5 entries leaves exactly those 5, and page "1" with 5
            	// more brings the list to 10.
            	if(pageNo.equals("0"))
            	{
                	boardList.clear();
                }
            	
            	boardList.addAll(JsonUtils.jsonToList(jsonArray.toString()));
            }
            CMOimplement.sendMessage(handler, flag, pageCount);
        }
        catch (JSONException e)
        {
        	handler.sendEmptyMessage(110);
        }
	}

}

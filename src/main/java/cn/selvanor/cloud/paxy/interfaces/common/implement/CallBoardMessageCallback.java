/*
 * Handles a paged call-board response and fills the caller's boardList when flag is 121. For page
 * "0" the list is cleared before the parsed callBoardList entries are added, and later pages
 * append. It then posts a message whose what is the flag and arg1 the page count. A failed request
 * or a JSON parse error posts 110 instead.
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

final class CallBoardMessageCallback extends RequestCallBack{

	final CMOimplement owner;

	private final String pageNo;

	private final List boardList;

    private final Handler handler;

    CallBoardMessageCallback(CMOimplement owner, String pageNo, List boardList, Handler handler){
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
	public final void onSuccess(ResponseInfo response) {
		try
        {
			int pageCount = 0;
            JSONObject json = new JSONObject((String) response.result);
            int flag = json.getInt("flag");
            if(121==flag)
            {
            	pageCount = json.getInt("pageCount");
            	JSONArray jsonArray = json.getJSONArray("callBoardList");
            	
            	if(pageNo.equals("0"))
            	{
                	boardList.clear();
                }
            	
            	boardList.addAll(JsonUtils.jsonToList(jsonArray.toString()));
            }
            
            // obtainMessage reuses a pooled Message already aimed at this handler. The receiver
            // should check what == 121 before trusting arg1.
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

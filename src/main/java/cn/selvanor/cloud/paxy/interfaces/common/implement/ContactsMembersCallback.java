/*
 * Fills two caller lists from one response. When flag is 269, the contactsList and memberList
 * arrays are parsed by JsonUtils and appended to the matching lists, and the flag is then posted.
 * A failed request or bad JSON posts 110.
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

final class ContactsMembersCallback extends RequestCallBack{

	final CMOimplement owner;

	private final List contactsList;

	private final List memberList;

    private final Handler handler;


    ContactsMembersCallback(CMOimplement owner, List contactsList, List memberList, Handler handler){
        this.owner = owner;
        this.contactsList = contactsList;
        this.memberList = memberList;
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
        	if(269==flag)
        	{
        		// Contacts are appended before memberList is read. If memberList is missing,
        		// contactsList has already grown when the JSONException sends 110.
        		JSONArray contactsArray = json.getJSONArray("contactsList");
        		contactsList.addAll(JsonUtils.jsonToList(contactsArray.toString()));
        		JSONArray memberArray = json.getJSONArray("memberList");
        		memberList.addAll(JsonUtils.jsonToList(memberArray.toString()));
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

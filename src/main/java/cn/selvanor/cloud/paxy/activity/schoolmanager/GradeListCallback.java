package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the grade list response and forwards its "flag" value as the handler message code.
 */
final class GradeListCallback extends RequestCallBack
{
    final SMClassManager classManager;
    private final Handler handler;

    GradeListCallback(SMClassManager classManager, Handler handler)
    {
        super();
        this.classManager = classManager;
        this.handler = handler;
    }

    @Override
    public final void onFailure()
    {
        handler.sendEmptyMessage(110);
    }

    @Override
    public final void onSuccess(ResponseInfo responsedata)
    {
        try
        {
            JSONObject jsonobject = new JSONObject((String)responsedata.result);
            // The server flag is passed through unchanged, so any code the handler does not list
            // falls to its default branch.
            int j = jsonobject.getInt("flag");
            if(j == 199)
            {
                // Both arrays are replaced together and share the same length, so gradeIds[k]
                // always pairs with gradeNames[k].
                JSONArray jsonarray = jsonobject.getJSONArray("gradeList");
                classManager.gradeIds = new String[jsonarray.length()];
                classManager.gradeNames = new String[jsonarray.length()];
                for(int k = 0; k < jsonarray.length(); k++)
                {
                    JSONObject jsonobject1 = jsonarray.getJSONObject(k);
                    classManager.gradeIds[k] = jsonobject1.optString("classLevel");
                    classManager.gradeNames[k] = jsonobject1.optString("gradeName");
                }

            }
            handler.sendEmptyMessage(j);
        }
        catch(JSONException jsonexception)
        {
            handler.sendEmptyMessage(110);
            jsonexception.printStackTrace();
        }
    }
}

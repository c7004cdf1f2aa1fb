/*
 * Parses the grade-list response for SMClassManager and reports the outcome to its handler as a
 * message code. For flag 199 the "gradeList" entries are copied into gradeIds and gradeNames
 * before the message is sent, so the handler reads filled arrays. Any other flag is posted as it
 * comes, and a network failure or malformed JSON posts 110.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
            // getInt throws JSONException when "flag" is missing or not a number, which ends in
            // the 110 branch.
            int flag = jsonobject.getInt("flag");
            if(flag == 199)
            {
                // Both arrays are replaced together and share the same length, so gradeIds[i]
                // always pairs with gradeNames[i].
                JSONArray jsonarray = jsonobject.getJSONArray("gradeList");
                classManager.gradeIds = new String[jsonarray.length()];
                classManager.gradeNames = new String[jsonarray.length()];
                for(int i = 0; i < jsonarray.length(); i++)
                {
                    JSONObject grade = jsonarray.getJSONObject(i);
                    // Each grade's id comes from its "classLevel" key; optString returns a default
                    // instead of throwing when a key is absent.
                    classManager.gradeIds[i] = grade.optString("classLevel");
                    classManager.gradeNames[i] = grade.optString("gradeName");
                }

            }
            handler.sendEmptyMessage(flag);
        }
        catch(JSONException jsonexception)
        {
            handler.sendEmptyMessage(110);
            jsonexception.printStackTrace();
        }
    }
}

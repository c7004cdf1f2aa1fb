/*
 * Builds POST requests for the client-management operations and hands each reply to a callback
 * class in this package. That callback fills the caller's list and reports to the caller's
 * Handler. Every request goes to the same url through the shared HttpUtils, with an oper body
 * parameter naming the operation. Results arrive later through the callback rather than as return
 * values, so the caller must keep the list and handler and read the list only after the handler's
 * message. sendPageResult is the shared step the paged callbacks use to report the flag and page
 * count.
 */
package cn.selvanor.cloud.paxy.interfaces.clientmanager.implement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.common.activity.BaseActivity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一接口【客户管理】的方法
 * 返回结果用Handler处理
 */
public class CMImplement extends BaseActivity
{
    private HttpUtils requester;
    private String  url;
    /**
     * Each request method rebuilds this field except findSchoolsByCtmId, which uses a local. A
     * pending request keeps the RequestParams object it was given, so overwriting the field does
     * not change that request.
     */
    private RequestParams params;


    public CMImplement(HttpUtils requester,  String url) {
        this.requester = requester;
        this.url = url;
    }

    /**
     * 账户列表 分页获取
     *  @param handler      接收结果
     * @param accountType  账户类型
     * @param schoolId    学校id
     * @param resultList   结果列表，第0页时清空
     * @param pageNo       第几页
     */
    public final void getAccountList(final Handler handler,final String accountType,String schoolId,final ArrayList resultList,final String pageNo){

        params = new RequestParams();
        params.addBodyParameter("oper", "getAccountList"); // 请求类型
        params.addBodyParameter("schoolId",schoolId);  // 学校id
        params.addBodyParameter("accountType",accountType);
        params.addBodyParameter("pageNo",pageNo);
        // pageNo is sent to the server and also kept by the callback, which clears resultList only
        // when it is "0".
        requester.send(HttpMethod.POST, url, params,new AccountPageCallback(this,pageNo,resultList,handler));

    }

    /**
     * 把页数放进消息数据里，以flag为消息类型发给handler
     */
    final static void sendPageResult(final Handler handler,int flag,int pageCount){

        Bundle pageCountBundle = new Bundle();
        pageCountBundle.putInt("pageCount",pageCount);
        // Example: flag 186 and pageCount 3 give a message with what 186, arg1 3 and a bundle
        // entry pageCount 3, so a handler may read either one.
        Message pageCountMsg = Message.obtain();
        pageCountMsg.setData(pageCountBundle);
        pageCountMsg.what = flag;
        // The clientmanager handlers read the page count from arg1.
        pageCountMsg.arg1 = pageCount;
        handler.sendMessage(pageCountMsg);


    }

    /**
     * 终端列表 分页获取
     * @param handler
     * @param schoolId
     * @param pageNo
     * @param resultList
     */
    public final void getTerminalListBySchoolId(final Handler handler, String schoolId,final String pageNo,final List resultList){
        params = new RequestParams();
        params.addBodyParameter("oper", "getTerminalListBySchoolId");
        params.addBodyParameter("schoolId",schoolId);
        params.addBodyParameter("pageNo",pageNo);
        requester.send(HttpMethod.POST, url, params,new TerminalPageCallback(this,pageNo,resultList,handler));

    }

    /**
     * 学校管理员列表 分页获取
     * @param handler
     * @param pageNo
     * @param resultList
     */
    public final void getSchoolManagerList(final Handler handler,final String pageNo,final ArrayList resultList) {

        params = new RequestParams();
        params.addBodyParameter("oper", "getSchoolManagerList");
        params.addBodyParameter("pageNo",pageNo);
        requester.send(HttpMethod.POST, url, params,new SchoolManagerPageCallback(this,pageNo,resultList,handler));
    }

    /**
     * 所有学校列表   非分页
     * @param handler
     * @param resultList
     */
    public final void getSchoolsList(final Handler handler,final List resultList){
        // No pageNo is sent here. SchoolsListCallback never clears resultList, so calling this
        // twice on the same list adds every school twice.
        params = new RequestParams();
        params.addBodyParameter("oper", "getSchoolsList");
        requester.send(HttpMethod.POST, url, params, new SchoolsListCallback(this,resultList,handler));
    }

    /**
     * 学校列表 分页
     * @param handler
     * @param pageNo
     * @param resultList
     */
    public final void findSchoolsByCtmId(final Handler handler, String pageNo,final ArrayList resultList) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oper", "findSchoolsByCtmId");
        params.addBodyParameter("pageNo",pageNo);
        requester.send(HttpMethod.POST, url, params, new SchoolPageCallback(this,pageNo,resultList,handler));
    }

}

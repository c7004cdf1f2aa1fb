/*
 * Sends the class-teacher requests. Each public method builds a new set of POST body parameters
 * whose oper value names the server operation. It then passes them to the shared HTTP client with
 * a callback that fills the caller's list or map and reports through the caller's Handler. Replies
 * arrive asynchronously, so the caller should read its collection only after the Handler receives
 * a message. operateById is the only method that reports nothing back.
 */
package cn.selvanor.cloud.paxy.interfaces.classteacher.implement;

import android.os.Handler;

import cn.selvanor.cloud.common.activity.BaseActivity;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;
import java.util.Map;

/**
 * 面向班主任的接口实现类
 */
public class CTImplement extends BaseActivity {

	private String url;
	/**
	 * Each request method replaces this before sending, so it holds only the parameters of the
	 * latest request.
	 */
	private RequestParams params;
	private com.lidroid.xutils.HttpUtils client;

	/**
	 * One url serves every operation; the oper body parameter selects which one runs.
	 */
	public CTImplement(com.lidroid.xutils.HttpUtils client, String url) {

		this.client = client;
		this.url = url;
	}

	/**
	 * 获取学生列表
	 */
	public final void getStudentsPage(final Handler handler, int pageNo,
			List results) {
		params = new RequestParams();
		params.addBodyParameter("oper", "getStudentsInfo");
		// pageNo is sent as decimal text, e.g. 3 becomes "3".
		params.addBodyParameter("pageNo", pageNo + "");
		client.send( HttpMethod.POST,url, params, new StudentListCallback(this,
				results, handler));
	}

	/**
	 * 获取指定班级下的学生(名字,id)
	 */
	public final void getClassMembers(Handler handler, String classId,
			final Map studentsMap) {
		params = new RequestParams();
		params.addBodyParameter("oper", "getMembersByClassId");
		params.addBodyParameter("classId", classId);
		client.send( HttpMethod.POST,url, params,
				new StudentsByClassCallback(this, studentsMap, classId, handler));
	}

	/**
	 * 获取请假列表
	 */
	public final void getVacateList(final Handler handler,
			final List results) {
		params = new RequestParams();
		params.addBodyParameter("oper", "getVacateList");
		// vflag is sent as "0" on every call.
		params.addBodyParameter("vflag", "0");
		client.send( HttpMethod.POST,url, params, new VacateListCallback(this,
				results, handler));
	}

	/**
	 * 班主任对某条记录的操作
	 * 
	 * @param oper
	 *            操作名
	 * @param id
	 *            记录ID
	 */
	public final void operateById(String oper, String id) {
		params = new RequestParams();
		params.addBodyParameter("oper", oper);
		params.addBodyParameter("id", id);
		client.send( HttpMethod.POST,url, params, new CTEmptyCallback(this));
	}

	/**
	 * 获取考勤类型列表
	 */
	public final void getKaoQinTypes(final List results,
			final Handler handler) {
		params = new RequestParams();
		params.addBodyParameter("oper", "getKaoQinTypes");
		client.send( HttpMethod.POST,url, params, new KaoQinTypeCallback(this,
				results, handler));
	}

	/**
	 * 考勤记录列表
	 * 
	 * @param results
	 *            考勤记录
	 * @param handler
	 *            回调
	 * @param searchParam
	 *            搜索条件,为空时不传
	 */
	public final void getStudentsKaoqin(final List results,
			final Handler handler, final String searchParam,
			String modeType, int brushType, String dateTime) {
		params = new RequestParams();
		params.addBodyParameter("oper", "getStudentsKaoqin");
		params.addBodyParameter("dateTime", dateTime);
		// Both null and the empty string omit searchParam entirely instead of sending a blank
		// value.
		if (searchParam != null && !"".equals(searchParam)) {
			params.addBodyParameter("searchParam", searchParam);
		}
		// brushType is sent as decimal text through String.valueOf, e.g. 2 becomes "2".
		params.addBodyParameter("brushType", String.valueOf(brushType));
		params.addBodyParameter("modeType", modeType);
		client.send( HttpMethod.POST,url, params, new KaoQinListCallback(this,
				results, handler));
	}

	/**
	 * 根据老师ID获取班级列表
	 */
	public final void getClassesByTeacherId(final Handler handler,
			final List results) {
		params = new RequestParams();
		// Only the oper value goes in the body; no teacher id is added here.
		params.addBodyParameter("oper", "getClassesByTeacherId");
		client.send( HttpMethod.POST,url, params, new ClassesCallback(this,
				results, handler));
	}

}

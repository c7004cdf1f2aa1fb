package cn.selvanor.cloud.paxy.interfaces.classteacher.implement;

import android.os.Handler;

import cn.selvanor.cloud.common.activity.BaseActivity;

import com.a.a.d.e;
import com.a.a.d.b.b_2;

import java.util.List;
import java.util.Map;

/**
 * 面向班主任的接口实现类
 */
public class CTImplement extends BaseActivity {

	private String url;
	private e params;
	private com.a.a.g client;

	public CTImplement(com.a.a.g asyncHttpClient, String url) {

		this.client = asyncHttpClient;
		this.url = url;
	}

	/**
	 * 获取学生列表
	 */
	public final void getStudentsPage(final Handler handler, int pageNO,
			List results) {
		// Each method replaces the shared params field, so two overlapping calls must not rely on
		// it afterwards.
		params = new e();
		params.a("oper", "getStudentsInfo");
		// The page number is sent as its decimal string, e.g. 3 becomes "3".
		params.a("pageNo", pageNO + "");
		client.a( b_2.POST,url, params, new StudentListCallback(this,
				results, handler));
	}

	/**
	 * 获取指定班级下的学生(名字,id)
	 */
	public final void getClassMembers(Handler handler, String classId,
			final Map studentsMap) {
		params = new e();
		params.a("oper", "getMembersByClassId");
		params.a("classId", classId);
		client.a( b_2.POST,url, params,
				new StudentsByClassCallback(this, studentsMap, classId, handler));
	}

	/**
	 * 获取请假列表
	 */
	public final void getVacateList(final Handler handler,
			final List results) {
		params = new e();
		params.a("oper", "getVacateList");
		// vflag is always sent as "0".
		params.a("vflag", "0");
		client.a( b_2.POST,url, params, new VacateListCallback(this,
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
		params = new e();
		params.a("oper", oper);
		params.a("id", id);
		client.a( b_2.POST,url, params, new CTEmptyCallback(this));
	}

	/**
	 * 获取考勤类型列表
	 */
	public final void getKaoQinTypes(final List results,
			final Handler handler) {
		params = new e();
		params.a("oper", "getKaoQinTypes");
		client.a( b_2.POST,url, params, new KaoQinTypeCallback(this,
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
		params = new e();
		params.a("oper", "getStudentsKaoqin");
		params.a("dateTime", dateTime);
		// Both null and empty searchParam omit the key entirely instead of sending an empty value.
		if (searchParam != null && !"".equals(searchParam)) {
			params.a("searchParam", searchParam);
		}
		// brushType goes out as a string; modeType and dateTime are passed as given.
		params.a("brushType", String.valueOf(brushType));
		params.a("modeType", modeType);
		client.a( b_2.POST,url, params, new KaoQinListCallback(this,
				results, handler));
	}

	/**
	 * 根据老师ID获取班级列表
	 */
	public final void getClassesByTeacherId(final Handler handler,
			final List results) {
		params = new e();
		params.a("oper", "getClassesByTeacherId");
		client.a( b_2.POST,url, params, new ClassesCallback(this,
				results, handler));
	}

}

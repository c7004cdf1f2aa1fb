/*
 * Builds the parent-side POST requests and hands each reply to a callback that parses it; for
 * every method but submitLeaveWords, that callback reports a flag code to the caller's Handler.
 * Each method fills a fresh RequestParams with an oper name and its arguments and calls
 * HttpUtils.send, which returns before the reply arrives. Results land in lists or maps the caller
 * passes in, or in askCounts for loadAskSum, so the caller must keep those collections and read
 * them only after its handler gets the success flag.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.bean.AskObject;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;
import java.util.Map;

public class ParentImplement extends BaseActivity {

	private com.lidroid.xutils.HttpUtils client;
	/**
	 * Parameters of the most recent request; each method except loadHomeworkList replaces it, so
	 * it is not kept per request.
	 */
	private com.lidroid.xutils.http.RequestParams request;
	
	private String url;
	/** Question counts of the last getAskSum reply, in AskCountCallback's order. */
	public int[] askCounts;
	
	public ParentImplement(com.lidroid.xutils.HttpUtils client, String url) {
		this.client = client;
		this.url = url;
	}

	// 获取提问数量统计
	public final void loadAskSum(final Handler handler) {
		// Only the oper name is sent; the six counts come back on askCounts, and the handler gets
		// 113 once they are stored.
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "getAskSum");
		this.client.send(HttpMethod.POST, this.url, this.request,
				new AskCountCallback(this, handler));
	}
	
	// 考勤列表请求
	public final void loadAttendance(final Handler handler, int pageNo, final List list) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "getKaoqin");
		// pageNo travels as text, while the int itself goes to ParentKaoQinListCallback.
		this.request.addBodyParameter("pageNo", String.valueOf(pageNo));
		this.client.send(HttpMethod.POST, this.url, this.request,
				new ParentKaoQinListCallback(this, pageNo, list, handler));
	}
	
	//家长提问保存
	public final void submitChildAsk(final Handler handler,
			EditText title,
			List askObjList,
			Spinner objectFlag, 
			EditText content, 
			CheckBox ifPublic) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "childAsk");
		this.request.addBodyParameter("title", title.getText().toString().trim());
		// The spinner position indexes askObjList, so the list must be in the same order as the
		// spinner's items; a position outside the list, including -1 when nothing is selected,
		// throws.
		AskObject askObj = (AskObject) askObjList.get(objectFlag.getSelectedItemPosition());
		this.request.addBodyParameter("objectFlag", askObj.key);
		this.request.addBodyParameter("content", content.getText().toString().trim());
		if (ifPublic.isChecked()) {
			this.request.addBodyParameter("visible", "1");
		} else {
			this.request.addBodyParameter("visible", "0");
		}
		// SubmitAskCallback posts 105 on transport failure, unlike the 110 the other callbacks
		// use.
		this.client.send(HttpMethod.POST, this.url, this.request, new SubmitAskCallback(this, handler));
	}
	
	// 家长提问修改
	public final void saveChildAsk(final Handler handler, String oper, String id, String title, String content,
			String visible) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		// oper comes from the caller, so this one method serves any operation that takes id,
		// title, content and visible; SaveCallback only reports the flag.
		this.request.addBodyParameter("oper", oper);
		this.request.addBodyParameter("id", id);
		this.request.addBodyParameter("title", title);
		this.request.addBodyParameter("content", content);
		this.request.addBodyParameter("visible", visible);
		this.client.send(HttpMethod.POST, this.url, this.request,
				new SaveCallback(this, handler));
	}
	
	// 家长请假申请
	public final void addVacateInfo(final Handler handler, String vacateType, String bDate,
			String eDate, String bTime, String eTime, String cause) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		// Dates and times are passed through as given; nothing here checks their format or range.
		this.request.addBodyParameter("oper", "addStuVacateInfo");
		this.request.addBodyParameter("vacateType", vacateType);
		this.request.addBodyParameter("cause", cause);
		this.request.addBodyParameter("bDate", bDate);
		this.request.addBodyParameter("eDate", eDate);
		this.request.addBodyParameter("bTime", bTime);
		this.request.addBodyParameter("eTime", eTime);
		this.client.send(HttpMethod.POST, this.url, this.request,
				new ParentFlagCallback(this, handler));
	}
	
	// 家长成绩详情
	public final void loadScoreProfile(final Handler handler, String id, final List list) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "getScoreProfile");
		// The id argument is sent under the key sub; ScoreListCallback appends without clearing,
		// so a reused list keeps its earlier rows.
		this.request.addBodyParameter("sub", id);
		this.client.send(HttpMethod.POST, this.url, this.request,
				new ScoreListCallback(this, list, handler));
	}
	
	//按照科目请求资料
	public final void loadMaterialsBySub(final Handler handler, String pageNo, final List list, String subId) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "getMaterialsBySub");
		this.request.addBodyParameter("sub", subId);
		// pageNo stays a string here, and the value "0" is what makes MaterialsPageCallback clear
		// the list.
		this.request.addBodyParameter("pageNo", pageNo);
		this.client.send(HttpMethod.POST, this.url, this.request,
				new MaterialsPageCallback(this, pageNo, list, handler));
	}
	
	// 获取资料详情
	public final void loadMaterialDetail(final Handler handler, String id, final Map map) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "getMaterialsDetail");
		// The map receives the detail fields only when the reply's flag is 138.
		this.request.addBodyParameter("id", id);
		this.client.send(HttpMethod.POST, this.url, this.request,
				new MaterialDetailCallback(this, map, handler));
	}
	
	// 家长提问详情
	public final void loadChildAskDetail(final Handler handler, String id, final Map askMap, final Map answerMap) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		// askMap gets the question and answerMap the first answer, if the reply has one.
		this.request.addBodyParameter("oper", "getChildAskDetial");
		this.request.addBodyParameter("id", id);
		this.client.send(HttpMethod.POST, this.url, this.request,
				new ChildAskDetailCallback(this, askMap, answerMap, handler));
	}
	
	// 请假查询
	public final void loadVacateList(final Handler handler, final List list) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "getVacateList");
		// vflag is always sent as 3; callers cannot choose another value.
		this.request.addBodyParameter("vflag", "3");
		this.client.send(HttpMethod.POST, this.url, this.request,
				new ParentVacateListCallback(this, list, handler));
	}
	
	// 作业查询
	public final void loadHomeworkList(final List list, final Handler handler, String pageNo) {
		// Unlike the other methods, this builds a local RequestParams and leaves the request field
		// untouched.
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getStuHomeWorkList");
		params.addBodyParameter("pageNo", pageNo);
		this.client.send(HttpMethod.POST, this.url, params, new HomeworkPageCallback(this, pageNo, list, handler));
	}
	
	// 成绩查询
	public final void loadListByOper(final List list, final Handler handler, String oper, String pageNo) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		// Whatever oper the caller picks, the reply is parsed by ScorePageCallback, which expects
		// flag 278 and an examScoreInfoList array.
		this.request.addBodyParameter("oper", oper);
		this.request.addBodyParameter("pageNo", pageNo);
		this.client.send(HttpMethod.POST, this.url, this.request, new ScorePageCallback(this, pageNo, list, handler));
	}
	
	// 家长提问查询
	public final void loadMarkedList(final List list, final Handler handler, String oper, String role,
			String pageNo) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", oper);
		// role is sent under mark, and the reply is parsed as a page of childAskList rows.
		this.request.addBodyParameter("mark", role);
		this.request.addBodyParameter("pageNo", pageNo);
		this.client.send(HttpMethod.POST, this.url, this.request, new ChildAskPageCallback(this, pageNo, list, handler));
	}
	
	// 获取教师信息
	public final void loadTeacherInfo(final Handler handler, final List list) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "getTeacherInfo");
		// The AskObject entries appended to list carry the key field that submitChildAsk sends as
		// objectFlag.
		this.client.send(HttpMethod.POST, this.url, this.request,
				new TeacherInfoCallback(this, list, handler));
	}
	
	// 提交留言信息
	public final void submitLeaveWords(EditText words) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "addWords");
		// This is the only method without a Handler and the only one that posts to
		// ServerUrls.leaveWordsUrl instead of url.
		this.request.addBodyParameter("leaveWords", words.getText().toString().trim());
		this.client.send(HttpMethod.POST, ServerUrls.leaveWordsUrl, this.request, new ParentFlagOnlyCallback(this));
	}
	
	// 获取课程列表
	public final void loadSubjects(final Handler handler, final List subjectList) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "getSubsByClassId");
		// SubjectListCallback appends the courseList rows without clearing subjectList.
		this.client.send(HttpMethod.POST, this.url, this.request,
				new SubjectListCallback(this, subjectList, handler));
	}
	
	// 获取课程资料列表
	public final void loadSubMaterials(final Handler handler, final List subMaterialList) {
		this.request = new com.lidroid.xutils.http.RequestParams();
		this.request.addBodyParameter("oper", "getSubMaterials");
		// Each key of the reply's subjectMap becomes one map with id and subject, appended to
		// subMaterialList.
		this.client.send(HttpMethod.POST, this.url, this.request,
				new SubjectMapCallback(this, subMaterialList, handler));
	}
}

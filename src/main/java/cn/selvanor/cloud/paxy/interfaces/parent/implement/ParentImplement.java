package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.bean.AskObject;

import com.a.a.d.b.b_2;

import java.util.List;
import java.util.Map;

/**
 * Each public method builds one POST form with an "oper" field naming the server action, and hands
 * the reply to a callback that reports a numeric flag through the caller's Handler.
 */
public class ParentImplement extends BaseActivity {

	private com.a.a.g client;
	/**
	 * Shared by most requests and replaced on every call, so a second call reassigns it;
	 * loadHomeworkList uses its own local form instead.
	 */
	private com.a.a.d.e request;
	
	private String url;
	/** Question counts of the last getAskSum reply, in AskCountCallback's order. */
	public int[] askCounts;
	
	/**
	 * All requests except submitLeaveWords go to this url; only the "oper" value and the extra
	 * fields differ.
	 */
	public ParentImplement(com.a.a.g client, String url) {
		this.client = client;
		this.url = url;
	}

	// 获取提问数量统计
	public final void loadAskSum(final Handler handler) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "getAskSum");
		this.client.a(b_2.POST, this.url, this.request,
				new AskCountCallback(this, handler));
	}
	
	// 考勤列表请求
	public final void loadAttendance(final Handler handler, int flag, final List list) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "getKaoqin");
		// The page number is sent as text; the paging callbacks compare the same value against "0"
		// to decide whether to clear their list.
		this.request.a("pageNo", new StringBuilder(String.valueOf(flag)).toString());
		this.client.a(b_2.POST, this.url, this.request,
				new ParentKaoQinListCallback(this, flag, list, handler));
	}
	
	//家长提问保存
	public final void submitChildAsk(final Handler handler,
			EditText title,
			List askObjList,
			Spinner objectFlag, 
			EditText content, 
			CheckBox ifPublic) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "childAsk");
		this.request.a("title", title.getText().toString().trim());
		// The spinner position indexes askObjList directly, so the list must hold AskObject items
		// in the spinner's order, or the cast or index fails.
		AskObject askObj = (AskObject) askObjList.get(objectFlag.getSelectedItemPosition());
		this.request.a("objectFlag", askObj.key);
		this.request.a("content", content.getText().toString().trim());
		// Visibility goes to the server as "1" for a checked box and "0" otherwise.
		if (ifPublic.isChecked()) {
			this.request.a("visible", "1");
		} else {
			this.request.a("visible", "0");
		}
		this.client.a(b_2.POST, this.url, this.request, new SubmitAskCallback(this, handler));
	}
	
	// 家长提问修改
	public final void saveChildAsk(final Handler handler, String oper, String id, String title, String content,
			String visible) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", oper);
		this.request.a("id", id);
		this.request.a("title", title);
		this.request.a("content", content);
		this.request.a("visible", visible);
		this.client.a(b_2.POST, this.url, this.request,
				new SaveCallback(this, handler));
	}
	
	// 家长请假申请
	public final void addVacateInfo(final Handler handler, String vacateType, String bDate,
			String eDate, String bTime, String eTime, String cause) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "addStuVacateInfo");
		this.request.a("vacateType", vacateType);
		this.request.a("cause", cause);
		this.request.a("bDate", bDate);
		this.request.a("eDate", eDate);
		this.request.a("bTime", bTime);
		this.request.a("eTime", eTime);
		this.client.a(b_2.POST, this.url, this.request,
				new ParentFlagCallback(this, handler));
	}
	
	// 家长成绩详情
	public final void loadScoreProfile(final Handler handler, String id, final List list) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "getScoreProfile");
		this.request.a("sub", id);
		this.client.a(b_2.POST, this.url, this.request,
				new ScoreListCallback(this, list, handler));
	}
	
	//按照科目请求资料
	public final void loadMaterialsBySub(final Handler handler, String pageNo, final List list, String subId) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "getMaterialsBySub");
		this.request.a("sub", subId);
		this.request.a("pageNo", pageNo);
		this.client.a(b_2.POST, this.url, this.request,
				new MaterialsPageCallback(this, pageNo, list, handler));
	}
	
	// 获取资料详情
	public final void loadMaterialDetail(final Handler handler, String id, final Map map) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "getMaterialsDetail");
		this.request.a("id", id);
		this.client.a(b_2.POST, this.url, this.request,
				new MaterialDetailCallback(this, map, handler));
	}
	
	// 家长提问详情
	public final void loadChildAskDetail(final Handler handler, String id, final Map map, final Map map2) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "getChildAskDetial");
		this.request.a("id", id);
		this.client.a(b_2.POST, this.url, this.request,
				new ChildAskDetailCallback(this, map, map2, handler));
	}
	
	// 请假查询
	public final void loadVacateList(final Handler handler, final List list) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "getVacateList");
		// vflag is always sent as "3" for this query.
		this.request.a("vflag", "3");
		this.client.a(b_2.POST, this.url, this.request,
				new ParentVacateListCallback(this, list, handler));
	}
	
	// 作业查询
	public final void loadHomeworkList(final List list, final Handler handler, String pageNo) {
		// Uses a local form rather than the shared field, so a later call cannot swap out this
		// request's parameters.
		com.a.a.d.e params = new com.a.a.d.e();
		params.a("oper", "getStuHomeWorkList");
		params.a("pageNo", pageNo);
		this.client.a(b_2.POST, this.url, params, new HomeworkPageCallback(this, pageNo, list, handler));
	}
	
	// 成绩查询
	public final void loadListByOper(final List list, final Handler handler, String oper, String pageNo) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", oper);
		this.request.a("pageNo", pageNo);
		this.client.a(b_2.POST, this.url, this.request, new ScorePageCallback(this, pageNo, list, handler));
	}
	
	// 家长提问查询
	public final void loadMarkedList(final List list, final Handler handler, String oper, String role,
			String pageNo) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", oper);
		this.request.a("mark", role);
		this.request.a("pageNo", pageNo);
		this.client.a(b_2.POST, this.url, this.request, new ChildAskPageCallback(this, pageNo, list, handler));
	}
	
	// 获取教师信息
	public final void loadTeacherInfo(final Handler handler, final List list) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "getTeacherInfo");
		this.client.a(b_2.POST, this.url, this.request,
				new TeacherInfoCallback(this, list, handler));
	}
	
	// 提交留言信息
	public final void submitLeaveWords(EditText words) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "addWords");
		this.request.a("leaveWords", words.getText().toString().trim());
		// This request is posted to a separate address from ServerUrls, not to the url given to
		// the constructor.
		String wordsUrl = ServerUrls.leaveWordsUrl;
		this.client.a(b_2.POST, wordsUrl, this.request, new ParentFlagOnlyCallback(this));
	}
	
	// 获取课程列表
	public final void loadSubjects(final Handler handler, final List subjectList) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "getSubsByClassId");
		this.client.a(b_2.POST, this.url, this.request,
				new SubjectListCallback(this, subjectList, handler));
	}
	
	// 获取课程资料列表
	public final void loadSubMaterials(final Handler handler, final List subMaterialList) {
		this.request = new com.a.a.d.e();
		this.request.a("oper", "getSubMaterials");
		this.client.a(b_2.POST, this.url, this.request,
				new SubjectMapCallback(this, subMaterialList, handler));
	}
}

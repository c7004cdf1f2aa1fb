/*
 * Builds and sends POST requests to a single server URL for teacher-side data such as answers,
 * notices, homework, schedules, contacts and activities. Each public method stores a new
 * RequestParams in the shared params field and sets an oper body parameter that selects the server
 * action. It then adds its own fields and passes a callback to the xUtils HttpUtils client. Every
 * method returns before the reply arrives, so callers must read any list or map they passed only
 * after their Handler receives the callback's message.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;
import android.widget.EditText;

import cn.selvanor.cloud.common.activity.BaseActivity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class CMOimplement extends BaseActivity {
	/**
	 * Replaced by every request method before it adds parameters, so values never carry over from
	 * one request to the next.
	 */
	private com.lidroid.xutils.http.RequestParams params;
	/**
	 * This is the one endpoint for every request; the oper body parameter chooses the action.
	 */
	private String url;
	private com.lidroid.xutils.HttpUtils client ;

	/**
	 * Only stores the client and the endpoint; nothing is sent until a request method is called.
	 */
	public CMOimplement(com.lidroid.xutils.HttpUtils client, String url) {
		super();
		this.client = client;
		this.url = url;
	}

	/**
	 * 回复详细问题
	 * @param handler
	 * @param askId
	 * @param et_answer
	 */
	public void answerQuestion(final Handler handler, String askId,
			EditText et_answer) {
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "answerQuestion");
		params.addBodyParameter("askId", askId);
		// The answer text is read from the EditText and trimmed at call time, so later edits to
		// the field do not change this request.
		params.addBodyParameter("answerContent", et_answer.getText().toString().trim());

		client.send(HttpMethod.POST,
				url, params,
				new AnswerQuestionCallback(handler));
	}

	/**
	 * 修改回复详细问题
	 * @param handler
	 * @param id
	 * @param content
	 */
	public void editAnswer(final Handler handler, String id,
			String content) {
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "editAnswer");
		params.addBodyParameter("id", id);
		// Unlike answerQuestion, the content is sent as given, without trimming.
		params.addBodyParameter("answerContent", content);

		client.send(HttpMethod.POST,
				url, params,
				new EditAnswerCallback(handler));
	}

	/**
	 * 发布公告
	 * @param handler
	 * @param title
	 * @param content
	 * @param classId
	 */
	public void addCallBoard(final Handler handler, String title,
			final String content ,String classId) {
		// Built with a UTF-8 charset; every other request here uses the no-argument RequestParams
		// constructor.
		params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("oper", "addChildCallBorad");
		params.addBodyParameter("callBoardTitle", title);
		params.addBodyParameter("classId", classId);
		params.addBodyParameter("callBoardContent", content);
		client.send(HttpMethod.POST,
				url, params,
				new AddCallBoardCallback(handler));
	}

	/**
	 * 添加图片到参相册
	 * @param handler
	 * @param oper
	 * @param activityId
	 * @param directoryId
	 * @param stream
	 * @param fileName
	 */
	public void uploadImage(final Handler handler, String oper,
			String activityId, String directoryId, InputStream stream, String fileName) {
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", oper);
		params.addBodyParameter("activityId", activityId);
		params.addBodyParameter("directoryId", directoryId);

		try {
			// available() supplies the byte length for the file part. If it throws, the file part
			// is skipped, but the request below is still sent with only oper, activityId and
			// directoryId.
			int length = stream.available();
			params.addBodyParameter("callImgPath", stream, length, fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		client.send(HttpMethod.POST,
				url, params,
				new ImageUploadCallback(handler));
	}

	/**
	 * 增加主题
	 * @param handler
	 * @param oper
	 * @param title
	 * @param desc
	 * @param classId
	 */
	public void addTheme(final Handler handler, String oper, String title,
			String desc, String classId) {
		params = new com.lidroid.xutils.http.RequestParams();
		// The caller supplies oper; title goes out as theme and desc as content.
		params.addBodyParameter("oper", oper);
		params.addBodyParameter("theme", title);
		params.addBodyParameter("content", desc);
		params.addBodyParameter("classId", classId);
		client.send(HttpMethod.POST,
				url, params,
				new AddThemeCallback(handler));
	}

	/**
	 * 新增图片描述
	 * @param handler
	 * @param oper
	 * @param title
	 * @param desc
	 * @param activityId
	 * @param directoryId
	 * @param materialName
	 */
	public void uploadMaterial(final Handler handler, String oper, String title,
			String desc, String activityId, String directoryId, String materialName) {
		params = new com.lidroid.xutils.http.RequestParams();
		// No file stream is attached here: the file is named by materialName under reFileName,
		// with title sent as tag and desc as imageDesc.
		params.addBodyParameter("oper", oper);
		params.addBodyParameter("tag", title);
		params.addBodyParameter("imageDesc", desc);
		params.addBodyParameter("directoryId", directoryId);
		params.addBodyParameter("activityId", activityId);
		params.addBodyParameter("reFileName", materialName);
		client.send(HttpMethod.POST,
				url, params,
				new UploadMaterialCallback(handler));
	}

	/**
	 * 加载更多回复
	 * @param handler
	 * @param pageNo
	 * @param oper
	 * @param answerList
	 */
	public void loadAnswerPage(final Handler handler, String pageNo,
			String oper,List answerList) {
		
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", oper);
		// The same pageNo string also goes to AnswerPageCallback. That callback clears answerList
		// on page "0" only when the reply flag is 142, so old entries stay in place while the
		// request runs.
		params.addBodyParameter("pageNo", pageNo);
		client.send(HttpMethod.POST,
				url, params,
				new AnswerPageCallback(pageNo,answerList,handler));
		
	}
	/**
	 * 查询课程表信息
	 * @param handler
	 * @param classId
	 * @param week
	 * @param scheduleList
	 * @param mark
	 */
	public void loadSchedule(final Handler handler, String classId,
			String week, List scheduleList,String mark) {

		// The list is emptied before sending, so entries from an earlier request are gone before
		// the reply arrives. This instance, the list and the Handler are then handed to
		// ScheduleDetailCallback.
		scheduleList.clear();
	    params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getScheduleList");
		params.addBodyParameter("mark", mark);
		params.addBodyParameter("classId", classId);
		params.addBodyParameter("currWeek", week);
		client.send(HttpMethod.POST,
				url, params,
				new ScheduleDetailCallback(this, scheduleList, handler));

	}
	/**
	 * 获得所有教师的作业信息
	 * @param handler
	 * @param pageNo
	 * @param homeworkList
	 */
	public void loadHomeworkPage(final Handler handler, String pageNo,
			final List homeworkList) {
		
		// Unlike loadCallBoardByClass, this method does not clear homeworkList. pageNo goes both
		// to the server and to HomeworkListCallback, along with this instance.
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getHomeworkByTeacherId");
		params.addBodyParameter("pageNo", pageNo);
		client.send(HttpMethod.POST,
				url, params,
				new HomeworkListCallback(this, pageNo,homeworkList,handler));
		
		
	}
	/**
	 * 问题详情
	 * @param handler
	 * @param id
	 * @param askMap
	 * @param answerMap
	 */
	public void loadAskDetail(final Handler handler, String id, Map askMap, Map answerMap) {
		
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getAskDetial");
		// id selects the question; AskDetailCallback writes the reply into askMap and answerMap.
		params.addBodyParameter("id", id);
		client.send(HttpMethod.POST,
				url, params,
				new AskDetailCallback(askMap,answerMap,handler));
		
	}
	/**
	 * 加载学期起始日期，学期开始学期结束，本周，总周数
	 * @param handler
	 * @param info
	 */
	public void loadTermInfo(final Handler handler, final Map info) {
		params = new com.lidroid.xutils.http.RequestParams();
		// Only oper is sent. WeekInfoCallback receives this instance, the info map and the
		// Handler.
		params.addBodyParameter("oper", "getTermDateAndWeeks");
		client.send(HttpMethod.POST,
				url, params,
				new WeekInfoCallback(this, info,handler));
	}
	/**
	 * 获得老师的班级信息
	 * @param classList
	 * @param handler
	 */
	public void loadTeacherClasses(final List classList,final Handler handler) {
		params = new com.lidroid.xutils.http.RequestParams();
		// Only oper is sent. classList and the Handler go to ClassesMapCallback together with this
		// instance.
		params.addBodyParameter("oper", "getClassesByTeacherId");
		client.send(HttpMethod.POST,
				url, params,
				new ClassesMapCallback(this, classList,handler));
	}
	/**
	 * 加载分页公告信息
	 * @param callBoardList
	 * @param handler
	 * @param pageNo
	 */
	public void loadCallBoardPage(final List callBoardList,final Handler handler,final String pageNo) {
		
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getCallBoard");
		// Unlike loadCallBoardByClass, this sends no classId and does not clear callBoardList on
		// page "0".
		params.addBodyParameter("pageNo", pageNo);
		client.send(HttpMethod.POST,
				url, params,
				new CallBoardMessageCallback(this, pageNo,callBoardList,handler));
		
	}
	/**
	 * 加载学校分页公告信息
	 * @param callBoardList
	 * @param handler
	 * @param pageNo
	 * @param classId
	 */
	public void loadCallBoardByClass(final List callBoardList,final Handler handler,final String pageNo,String classId) {
		// Page "0" empties the list before sending, so a first-page reload starts empty even if
		// the reply fails; any other page leaves the list as it is.
		if (pageNo.equals("0")) {
			callBoardList.clear();
		}
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getCallBoard");
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("classId", classId);
		client.send(HttpMethod.POST,
				url, params,
				new CallBoardDispatchCallback(this, pageNo,callBoardList,handler));
	}
	
	/**
	 * 获取教师个人联群组通讯录
	 * @param groupList
	 * @param memberList
	 * @param handler
	 * @param flag
	 */
	public void loadContactGroups(final List groupList,final List memberList,final Handler handler, String flag) {
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getContactsGroupList");
		// The caller's flag is sent under the name mark. Both groupList and memberList are handed
		// to ContactsMembersCallback.
		params.addBodyParameter("mark", flag);
		client.send(HttpMethod.POST,
				url, params,
				new ContactsMembersCallback(this, groupList,memberList,handler));
	}
	
	
	/**
	 * 修改邀请消息状态
	 * @param handler
	 * @param oper
	 * @param id
	 */
	public void changeItemState(final Handler handler, String oper, String id) {
		params = new com.lidroid.xutils.http.RequestParams();
		// The caller supplies oper, so this one method can send any action that takes a single id.
		// ItemActionCallback forwards only the reply's flag.
		params.addBodyParameter("oper", oper);
		params.addBodyParameter("id", id);
		client.send(HttpMethod.POST,
				url, params,
				new ItemActionCallback(handler));
	}
	
	/**
	 * 报名或取消报名
	 * @param handler
	 * @param oper
	 * @param id
	 * @param mark
	 */
	public void activityAction(final Handler handler, String oper, String id, String mark) {
		
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", oper);
		// The method's id parameter goes out as activityId, while mark is sent under the name id.
		params.addBodyParameter("activityId", id);
		params.addBodyParameter("id", mark);
		client.send(HttpMethod.POST,
				url, params,
				new ActivityActionCallback(handler));
	}
	
	/**
	 * 添加作业信息
	 * @param handler
	 * @param homework_class_id
	 * @param homework_subject_id
	 * @param homework_content
	 * @param homework_key
	 */
	public void addHomework(final Handler handler, String homework_class_id, String homework_subject_id,
			String homework_content, String homework_key) {
		
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "addHomework");
		// The wire names differ from the Java parameters: the class id is sent as classId, the
		// subject id as subjects, and the key as keys.
		params.addBodyParameter("classId", homework_class_id);
		params.addBodyParameter("subjects", homework_subject_id);
		params.addBodyParameter("content", homework_content);
		params.addBodyParameter("keys", homework_key);
		client.send(HttpMethod.POST,
				url, params,
				new AddHomeworkCallback(handler));
		
	}
	
	/**
	 * 获取作业科目信息
	 * @param handler
	 * @param classId
	 * @param subjectList
	 */
	public void loadSubjects(final Handler handler, String classId, final List subjectList) {
		params = new com.lidroid.xutils.http.RequestParams();
		// subjectList is not cleared here or in SubjectListCallback, which only appends.
		params.addBodyParameter("oper", "getSubjectsByClassId");
		params.addBodyParameter("classId", classId);
		
		client.send(HttpMethod.POST,
				url, params,
				new SubjectListCallback(subjectList,handler));
	}
	
	/**
	 * 获取学校班级信息
	 * @param schoolClassList
	 * @param handler
	 */
	public void loadSchoolClasses(final List schoolClassList,final Handler handler) {
		
		params = new com.lidroid.xutils.http.RequestParams();
		// Only oper is sent. TjClassCallback receives this instance, the list and the Handler.
		params.addBodyParameter("oper", "getClassListBySchoolId");
		client.send(HttpMethod.POST,
				url, params,
				new TjClassCallback(this, schoolClassList,handler));
		
	}
	/**
	 * 获取推荐班级信息
	 * @param genericList
	 * @param handler
	 * @param oper
	 */
	public void loadListByOperation(final List genericList,final Handler handler,final String oper) {
		
		params = new com.lidroid.xutils.http.RequestParams();
		// oper comes from the caller. RecommendedClassCallback appends tjClassList entries only
		// for flags 222 and 261 and never clears the list.
		params.addBodyParameter("oper", oper);
		client.send(HttpMethod.POST,
				url, params,
				new RecommendedClassCallback(genericList,handler));
		
	}
	/**
	 * 加载教师端的活动信息
	 * @param genericList
	 * @param handler
	 * @param pageNo
	 * @param mark
	 */
	public void loadActivityPage(final List genericList,final Handler handler,final String pageNo,final String mark) {
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getActivityList");
		// pageNo and mark go to the server, and pageNo also goes to ActivityListCallback along
		// with this instance.
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("mark", mark);
		client.send(HttpMethod.POST, url, params,
				new ActivityListCallback(this, pageNo,genericList,handler));
	}
	
	/**
	 * 发送消息到指定群组
	 * @param handler
	 * @param content
	 * @param accountId
	 */
	public void sendMessage(final Handler handler, String content, final String accountId) {
		
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "sendMessage");
		// The text is sent as msgContent and accountId as objectMember; SendMessageCallback
		// forwards only the reply's flag.
		params.addBodyParameter("msgContent", content);
		params.addBodyParameter("objectMember", accountId);
		
		client.send(HttpMethod.POST,
				url, params,
				new SendMessageCallback(handler));
		
	}
	/**
	 * 查询活动详情
	 * @param items
	 * @param handler
	 * @param activityId
	 * @param directoryId
	 */
	public void loadActivityDetail(final List items,final Handler handler,String activityId,String directoryId) {
		
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getActivityDetail");
		// Both ids are sent. ActivityDetailCallback appends the reply's actInfoList to items only
		// when the flag is 243.
		params.addBodyParameter("activityId", activityId);
		params.addBodyParameter("directoryId", directoryId);
		client.send(HttpMethod.POST,
				url, params,
				new ActivityDetailCallback(items,handler));
		
	}
	
	
}

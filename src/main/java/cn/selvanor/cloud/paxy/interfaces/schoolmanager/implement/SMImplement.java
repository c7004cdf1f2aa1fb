package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import cn.selvanor.cloud.common.activity.BaseActivity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;
import java.util.Map;

/**
 * Builds POST requests to a single url, with the action chosen by the oper parameter. Each call
 * replaces requestParams, so the field holds only the most recent request. Results come back
 * through the Handler passed to each method.
 */
public class SMImplement extends BaseActivity {
    private com.lidroid.xutils.http.RequestParams requestParams;
    private com.lidroid.xutils.HttpUtils httpClient;
    private String url;

    public SMImplement(com.lidroid.xutils.HttpUtils httpClient, String url) {
        this.httpClient = httpClient;
        this.url = url;
    }

    /**
     * 班级删除
     *
     * @param handler 回调句柄
     */
    public final void delClassByClassId(Handler handler, String classId) {
        // A fresh parameter object per call keeps parameters from an earlier request out of this
        // one.
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("oper", "delClassByClassId");
        requestParams.addBodyParameter("classId", classId);
        // The reply's flag is forwarded to the handler, and failure is reported as 110 by the
        // callback.
        httpClient.send(HttpMethod.POST, url, requestParams, new FlagMessageCallback(this, handler));
    }

    /**
     * 新增班级
     *
     * @param handler       回调句柄
     * @param classTypeCode 学段
     * @param cyear         入学年份
     * @param showName      班级名称
     */
    public final void addClass(Handler handler, String classTypeCode, String cyear, String showName) {
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("oper", "addClass");
        // The parameter names differ from the Java names: classTypeCode is sent as classLevel,
        // showName as className and cyear as addYear.
        requestParams.addBodyParameter("classLevel", classTypeCode);
        requestParams.addBodyParameter("className", showName);
        requestParams.addBodyParameter("addYear", cyear);
        httpClient.send(HttpMethod.POST, url, requestParams, new AddClassCallback(this, handler));
    }

    /**
     * 新增班级老师
     *
     * @param handler
     * @param classId     班级id
     * @param teacherId   老师id
     * @param courseId    科目id
     * @param courseName  科目名称
     * @param headTeacher 是否是班主任
     */
    public final void addClassTeacher(Handler handler, String classId, String teacherId, String courseId, String courseName, String headTeacher) {
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("oper", "addClassTeacher");
        requestParams.addBodyParameter("classId", classId);
        requestParams.addBodyParameter("teacherId", teacherId);
        requestParams.addBodyParameter("courseId", courseId);
        requestParams.addBodyParameter("courseName", courseName);
        requestParams.addBodyParameter("headTeacher", headTeacher);
        httpClient.send(HttpMethod.POST, url, requestParams, new AddClassTeacherCallback(this, handler));
    }

    /**
     * 获取老师列表
     *
     * @param handler
     * @param pageNo      页码
     * @param name        老师姓名
     * @param staffNo     老师工号
     * @param mobile      老师电话
     * @param sex         老师性别
     * @param teacherList 获取到老师列表
     */
    public final void getVteacherListByScManager(Handler handler, String pageNo, String name, String staffNo, String mobile, String sex, List teacherList) {
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("oper", "getVteacherListByScManager");
        requestParams.addBodyParameter("pageNo", pageNo);
        requestParams.addBodyParameter("name", name);
        requestParams.addBodyParameter("mobile", mobile);
        requestParams.addBodyParameter("sex", sex);
        requestParams.addBodyParameter("staffNo", staffNo);
        // pageNo stays a String here. The callback clears teacherList only when it equals "0"
        // exactly, so sending "00" would append instead of replace.
        httpClient.send(HttpMethod.POST, url, requestParams, new TeacherListCallback(this, pageNo, teacherList, handler));
    }

    /**
     * 获取班级列表
     *
     * @param handler   回调句柄
     * @param pageNo    页码
     * @param classLevel 班级类型
     * @param classList 放置班级信息的集合
     */
    public final void getClassesBySchoolId(Handler handler, String pageNo, String classLevel, List classList) {
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("oper", "getClassesBySchoolId");
        requestParams.addBodyParameter("classLevel", classLevel);
        requestParams.addBodyParameter("pageNo", pageNo);
        // Page "0" resets classList before rows are added.
        httpClient.send(HttpMethod.POST, url, requestParams, new ClassListCallback(this, pageNo, classList, handler));
    }

    /**
     * 校管理者查看学校详情
     *
     * @param handler 回调句柄
     * @param detailMap map
     */
    public final void toLookSchoolDes(Handler handler, Map detailMap) {
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("oper", "toLookSchoolDes");
        // No parameter other than oper is sent. detailMap is filled in place only when the reply
        // flag is 194.
        httpClient.send(HttpMethod.POST, url, requestParams, new SchoolDetailCallback(this, detailMap, handler));
    }

    /**
     * 班级删除老师
     *
     * @param handler
     * @param id      老师id
     */
    public final void delClassTeacher(Handler handler, String id) {
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("oper", "delClassTeacher");
        requestParams.addBodyParameter("id", id);
        httpClient.send(HttpMethod.POST, url, requestParams, new FlagReplyCallback(this, handler));
    }

    /**
     * 班级详情
     *
     * @param handler
     * @param classId     班级id
     * @param pageNo      页码
     * @param dataList    班级老师的信息集合
     */
    public final void getClassAffairs(Handler handler, String classId, String pageNo, List dataList) {
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("oper", "classAffairsManager");
        requestParams.addBodyParameter("classId", classId);
        // The callback receives the same pageNo as its page marker.
        requestParams.addBodyParameter("pageNo", pageNo);
        // dataList is handed to ClassTeacherCallback, which fills it from the reply.
        httpClient.send(HttpMethod.POST, url, requestParams, new ClassTeacherCallback(this, pageNo, dataList, handler));
    }

    /**
     * 取消任命班主任
     *
     * @param handler
     * @param id      老师id
     */
    public final void removeHeadTeacher(Handler handler, String id) {
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("oper", "removeHeadTeacher");
        requestParams.addBodyParameter("id", id);
        httpClient.send(HttpMethod.POST, url, requestParams, new FlagStatusCallback(this, handler));
    }

    /**
     * 获取班级人员
     *
     * @param handler
     * @param classId      班级id
     * @param pageNo       页码
     * @param classStudent 存放学生信息的集合
     */
    public final void getInfoListByClassId(Handler handler, String classId, String pageNo, List classStudent) {
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("oper", "getInfoListByClassId");
        requestParams.addBodyParameter("classId", classId);
        requestParams.addBodyParameter("pageNo", pageNo);
        // Page "0" clears classStudent, and other pages append to it.
        httpClient.send(HttpMethod.POST, url, requestParams, new ClassStudentListCallback(this, pageNo, classStudent, handler));
    }
}

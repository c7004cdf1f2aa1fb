/*
 * Adds a teacher to one class, whose id comes from the "classId" extra. initData sends two POSTs
 * to serverUrl, one for the school's teacher list and one for its course list, and each callback
 * is given this activity and the AddTeacherHandler. The submit item stays hidden until both
 * teacherListReady and courseListReady are true. Submitting goes through addTeacher to
 * schoolManagerApi.addClassTeacher. Views are bound in initView before initData, as onCreate
 * orders them.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * @Description    : 添加老师
 */
public class SMAddTeacher extends BaseActivity{
    Spinner teacherSpinner;
    Spinner subjectSpinner;
    CheckBox checkBox;
    Context context;
    //班级id
    String classId;
    //老师列表是否准备就绪
    boolean teacherListReady;
    //课程列表是否准备就绪
    boolean courseListReady;
    String[] teacherIds, teacherNames, courseIds, courseNames;

    /**
     * 提交新增老师
     */
    void addTeacher(String classId, String teacherId, String courseId, String courseName, String headTeacher) {
        // All five values go to addClassTeacher unchanged, and handler receives the reply.
        showLoading();
        schoolManagerApi.addClassTeacher(handler, classId, teacherId, courseId, courseName, headTeacher);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public final void initData() {
        context = this;
        actionBar.setTitle(this.getResources().getString(R.string.add_teacher));
        intent = getIntent();
        if(intent != null){
            classId = intent.getStringExtra("classId");
        }

        // handler must exist before either request is sent, because both callbacks are constructed
        // with it.
        handler = new AddTeacherHandler(this);
        showLoading();
        RequestParams params = new RequestParams();
        params.addBodyParameter("oper","getTeaListBySchoolId");
        requestManager.send(HttpMethod.POST, serverUrl, params,new TeacherListCallback(this,handler));
        showLoading();
        // A fresh RequestParams is built so the course request carries only its own oper value,
        // instead of adding a second one to the teacher request's parameters.
        params = new RequestParams();
        params.addBodyParameter("oper","getCourseBySchoolId");
        requestManager.send(HttpMethod.POST, serverUrl, params,new CourseListCallback(this,handler));
        super.initData();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // Submit appears only when the teacher list and the course list are both ready, so a
        // teacher cannot be added with empty spinners.
        if(teacherListReady && courseListReady){
            menu.add(getResources().getString(R.string.submit)).setIcon(R.drawable.ic_commit).setOnMenuItemClickListener(new SaveTeacherListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // finish comes before overridePendingTransition so the slide animation applies to
                // leaving this screen.
                finish();
                overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void initListener() {
        super.initListener();
    }

    @Override
    public final void initView() {
        teacherSpinner = (Spinner)findViewById(R.id.sp_teacher);
        subjectSpinner = (Spinner)findViewById(R.id.sp_subject);
        checkBox = (CheckBox)findViewById(R.id.checkBox2);
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_add_teacher);
        initView();
        initData();
        initListener();
    }
}

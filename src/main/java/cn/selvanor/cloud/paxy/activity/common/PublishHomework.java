/*
 * Form for publishing homework: choose a class, then one of its subjects, type the content and
 * answer, and submit. initData loads the teacher's classes into classList through
 * PublishHomeworkHandler; choosing a class clears subjectList and loads that class's subjects into
 * it. publishHomework sends the chosen ids and texts to addHomework. The submit item appears only
 * while menuVisible is true.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter2.ClassAdapter;
import cn.selvanor.cloud.paxy.adapter2.SubjectAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最新作业发布
 * */
public class PublishHomework extends BaseActivity implements AdapterView.OnItemSelectedListener {
    public Context context;
    /**
     * Entries are read by spinner position in onItemSelected, so their order must match the class
     * adapter's rows.
     */
    public List<Map<String, String>> classList;
    /**
     * Cleared and refilled in place on each class change, so the same list object stays with
     * subjectAdapter.
     */
    public List<Map<String, String>> subjectList;

    EditText contentInput;
    EditText answerInput;
    public ClassAdapter classAdapter;
    public SubjectAdapter subjectAdapter;
    public Spinner classSpinner;
    public Spinner subjectSpinner;
    boolean menuVisible;

    void publishHomework(String classId, String subjectId, String content, String answer) {
        showLoading();
        commonApi.addHomework(handler, classId, subjectId, content, answer);
    }

    @SuppressLint({ "HandlerLeak", "UseSparseArrays" })
    @Override
    public final void initData() {
        actionBar.setTitle(getResources().getString(R.string.assigns_yet_homework));
        context = this;
        classList = new ArrayList();
        subjectList = new ArrayList();
        handler = new PublishHomeworkHandler(PublishHomework.this);

        //获得老师所有班级
        showLoading();
        // onCreate attaches the class listener only after this call, through setListeners.
        commonApi.loadTeacherClasses(classList, handler);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        if(menuVisible){
            menu.add(getResources().getString(R.string.submit))
                    .setIcon(R.drawable.ic_commit)
                    .setOnMenuItemClickListener(new PublishHomeworkSubmitListener(
                            PublishHomework.this))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.new_push_left_in,
                        R.anim.new_push_left_out);
                // Only contentInput is used to hide the keyboard.
                hideKeyboard(contentInput);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setListeners() {
        classSpinner.setOnItemSelectedListener(PublishHomework.this);
    }

    @Override
    public final void findViews() {
        classSpinner = (Spinner) findViewById(R.id.sp_class);
        subjectSpinner = (Spinner) findViewById(R.id.sp_subject);
        contentInput = (EditText) findViewById(R.id.et_content);
        answerInput = (EditText) findViewById(R.id.et_answer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_homework);
        findViews();
        initData();
        setListeners();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        this.selectedIndex = position;
        // subjectAdapter is null until one exists; otherwise the previous class's subjects are
        // cleared from view before the new request.
        if(subjectAdapter != null){
            subjectList.clear();
            subjectAdapter.notifyDataSetChanged();
        }
        //按班级查询该班所有老师
        String classId = classList.get(position).get("classId");
        showLoading();
        commonApi.loadSubjects(handler, classId, subjectList);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

/*
 * Collects a new class's grade, number and name and sends them to schoolManagerApi.addClass. The
 * grade choices come from two parallel string arrays in the launching intent ("gradeId" holds ids
 * and "gradeName" holds labels), so spinner position i stands for gradeIds[i]. onCreate runs
 * initView before initData because initData sets the spinner's adapter. Replies to the submit go
 * to the AddClassHandler built in initData.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * @Description    : 添加班级
 */
public class SMAddClass extends BaseActivity{

    EditText classNameInput,classIdInput;
    Spinner gradeSpinner;
    Context context;
    private String[] gradeNames;
    String[] gradeIds;

    /**
     * 提交新增班级
     */
    void addClass(String gradeId, String classId, String className) {
        // handler is the AddClassHandler assigned in initData, so this call only has a receiver
        // for its reply once onCreate has run.
        showLoading();
        schoolManagerApi.addClass(handler, gradeId, classId, className);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public final void initData() {
        context = this;
        actionBar.setTitle(this.getResources().getString(R.string.add_class));
        intent = getIntent();
        if(intent != null){
            gradeIds = intent.getStringArrayExtra("gradeId");
            gradeNames = intent.getStringArrayExtra("gradeName");
            gradeSpinner.setAdapter(new SpinnerAdapter(context,gradeNames));
        }
        handler = new AddClassHandler(this);
        super.initData();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared before the submit item is added, so each rebuild ends with exactly
        // one submit item, wired to a SaveClassListener that holds this activity.
        menu.clear();
        menu.add(getResources().getString(R.string.submit)).setIcon(R.drawable.ic_commit).setOnMenuItemClickListener(new SaveClassListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                // overridePendingTransition follows finish directly so the slide animation applies
                // to this screen closing.
                overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
                hideKeyboard(classIdInput);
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
        gradeSpinner = (Spinner)findViewById(R.id.sp_grade);
        classNameInput = (EditText)findViewById(R.id.et_class_name);
        classIdInput = (EditText)findViewById(R.id.et_class_id);
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_add_class);
        initView();
        initData();
        initListener();
    }
}

/*
 * Lets the user compose a class bulletin: a title, a scrollable content field and a spinner of
 * classes to publish to. initData chooses the class loader by user type and passes it the shared
 * classList and the handler. populateClassSpinner then reads classList into parallel name and id
 * arrays, fills the spinner and sets canSubmit. After that, invalidating the options menu makes
 * onCreateOptionsMenu add the submit item, whose listener leads to submitBulletin.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.EditText;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddClassBulletin extends BaseActivity {
	
	/**
     * 标题输入框
     */
	EditText titleInput;
	
	/**
	 * 内容输入框
	 */
	EditText contentInput;
	//选择班级
	Spinner classSpinner;
	
	/**
	 * 班级列表
	 */
	private List classList;
	
	/**
	 * 班级名称
	 */
	private String classNames[];
	
	/**
	 * 班级ID
	 */
	String classIds[];
	
	/**
	 * 选择的班级ID
	 */
	String classId;
	
	/**
	 * Assigned this activity in initData.
	 */
	Context activity;
	
	/**
	 * 是否可以发布
	 */
	boolean canSubmit;

	/**
	 * 发布班级公告
	 */
	static void submitBulletin(AddClassBulletin bulletin, String title, String content, String classId) {
		// The loading indicator goes up before the request, and the handler passed along receives
		// the outcome.
		bulletin.showLoading();
		bulletin.commonApi.addCallBoard(bulletin.handler, title, content, classId);
	}

	/**
     * 初始化
     */
    @SuppressLint("HandlerLeak")
	@Override
    public void initData() {
    	activity = this;
    	contentInput.setMovementMethod(ScrollingMovementMethod.getInstance());
    	actionBar.setTitle(getResources().getString(R.string.write_class_bulletin));
    	
    	classList = new ArrayList();
    	// The handler must exist before the loaders below, because each of them is given it.
    	handler = new AddClassBulletinHandler(this);
    	showLoading();
    	// Teacher types get their own classes and childManager gets the school's classes. For any
    	// other user type no class request is made here, although showLoading has already run.
    	if (app.user.userType.equals("teacher") || app.user.userType.equals("headTeacher") || app.user.userType.equals("childTeacher")) {
    		commonApi.loadTeacherClasses(classList, handler);
		} else if (app.user.userType.equals("childManager")) {
			commonApi.loadSchoolClasses(classList, handler);
		}
    	
    	super.initData();
    }
    
    /**
     * 绑定监听
     */
    @Override
    public void bindListeners() {
    }
    
    /**
     * 初始化界面中的控件
     */
    @Override
    public void findViews() {
    	titleInput = (EditText) findViewById(R.id.et_title);
    	contentInput = (EditText) findViewById(R.id.et_content);
    	classSpinner = (Spinner) findViewById(R.id.sp_class1);
    	super.findViews();
    }

	@SuppressLint("NewApi")
	public void populateClassSpinner() {
		// Each entry of classList is a map read by "showName" and "classId", and index i is the
		// same in both arrays, so a spinner position maps straight to its class id. An empty
		// classList gives zero-length arrays and an empty spinner, yet canSubmit is still set to
		// true.
		classNames = new String[classList.size()];
		classIds = new String[classList.size()];
		
		for (int i = 0; i < classList.size(); i++) {
			classNames[i] = (String) ((Map)classList.get(i)).get("showName");
			classIds[i] = (String) ((Map)classList.get(i)).get("classId");
		}

		SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context, classNames);
		classSpinner.setAdapter(spinnerAdapter);
		ClassSpinnerSelectionListener listener = new ClassSpinnerSelectionListener(this);
		classSpinner.setOnItemSelectedListener(listener);

		canSubmit = true;

		// Forces the menu to be rebuilt so that onCreateOptionsMenu sees canSubmit and shows the
		// submit item.
		supportInvalidateOptionsMenu();
	}
	
	/**
	 * 创建选项菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is rebuilt on every invalidation, so clearing it first keeps the submit item
		// from being added twice.
		menu.clear();
		if (canSubmit) {
			menu.add(getResources().getString(R.string.submit)).setIcon(R.drawable.ic_commit).setOnMenuItemClickListener(new AddClassBulletinSubmitListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		switch (item.getItemId()) {
			// Home closes the screen with a slide animation and also hides the soft keyboard that
			// may still be open on the content field.
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
				//隐藏输入法
		        hideKeyboard(contentInput);
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
    /**
	 * 创建Activity
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findViews must run before initData, because initData calls
        // contentInput.setMovementMethod.
        super.onCreate(savedInstanceState);
        
        //注入界面
        setContentView(R.layout.kg_publish_class_bulletin);
        
        //初始化控件
        findViews();
        
        //初始化
        initData();
    }
}

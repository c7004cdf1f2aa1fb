/*
 * A form for adding an activity theme: a title, content and a class chosen from a spinner.
 * initData asks commonApi for the classes the user may pick from, filling classList;
 * updateClassSpinner then turns that list into two parallel arrays and the spinner's adapter. The
 * submit entry appears in the action bar only after the loaded flag is set, and addActivity sends
 * the chosen values.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.common.spinner.StringSpinnerAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KGAddActiveStyle extends BaseActivity implements  AdapterView.OnItemSelectedListener{
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.et_title)
	EditText titleEdit;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.et_content)
	EditText contentEdit;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.sp_class)
	Spinner classSpinner;

	String[] classIds;

	String titleText;

	String contentText;

	List<Map<String, String>> classList;
	/**
	 * Static, so it is shared by every instance and outlives this one; it is reassigned in each
	 * initData.
	 */
	private static Applications app;
	private String[] classNames;
	boolean loaded;

	/**
	 * 提交新的活动主题
	 */
	static void addActivity(KGAddActiveStyle style, String title, String content, String classId) {
		style.showLoading();
		style.commonApi.addTheme(style.handler, "addActivity", title, content, classId);
	}

	/**
	 * 数据加载完成，允许显示菜单
	 */
	static void markLoaded(KGAddActiveStyle style) {
		style.loaded = true;
	}

	/**
	 * 加载数据
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		classList = new ArrayList<Map<String, String>>();
		setTitleText("添加活动主题");
		app = (Applications) getApplication();
		handler = new AddActiveStyleHandler(this);
		showLoading();
		// The class list is loaded by school for a childManager and by teacher for a childTeacher;
		// for any other user type no request is made.
		if ("childManager".equals(app.user.userType)) {// 园长
			commonApi.loadListByOperation(classList, handler,
					"getClassListBySchoolId");
		} else if ("childTeacher".equals(app.user.userType)) {// 老师
			commonApi.loadListByOperation(classList, handler,
					"getClassListByTeacherId");
		}
		super.initData();
	}

	/**
	 * 监听事件
	 */
	@Override
	public final void setupListeners() {
		classSpinner.setOnItemSelectedListener(this);
		super.setupListeners();
	}

	/**
	 * ActionBar重写
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		// Until loaded is set the action bar has no submit entry.
		if (loaded) {
			menu.add(getResources().getString(R.string.submit))
					.setIcon(R.drawable.ic_commit)
					.setOnMenuItemClickListener(
							new AddActiveStyleSubmitListener(this))
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 返回
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			hideKeyboard(contentEdit);
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 初始化View对象
	 */
	@Override
	public final void initViews() {
		super.initViews();
	}

	/**
	 * 将班级列表赋值到Spinner中
	 */
	public final void updateClassSpinner() {
		// classIds[i] and classNames[i] come from the same entry, so spinner position i maps to
		// classIds[i]; with two classes both arrays have length 2, and an empty list gives an
		// empty spinner.
		classIds = new String[classList.size()];
		classNames = new String[classList.size()];
		for (int i = 0; i < classList.size(); i++) {
			classIds[i] = classList.get(i).get("classId");
			classNames[i] = classList.get(i).get("showName");
		}
		classSpinner.setAdapter(new StringSpinnerAdapter(context, classNames));
		// Ends the loading state begun in initData.
		hideLoading();
	}
	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.kg_add_active_style);
		// Fills the @ViewInject fields from the layout, so it must follow setContentView and come
		// before setupListeners uses classSpinner.
		com.lidroid.xutils.ViewUtils.inject(this);
		super.initViews();
		initData();
		setupListeners();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

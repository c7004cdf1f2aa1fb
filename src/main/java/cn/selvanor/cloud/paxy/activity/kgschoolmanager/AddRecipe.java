/*
 * Form for adding one recipe entry: class, week of term, weekday and meal come from four spinners,
 * and the dish text comes from an edit box. Loading runs in stages through RecipeHandler: initData
 * requests the class list, then bindClassList fills the class spinner and requests the term's week
 * count. SpinnerSelectionListener copies the spinner positions into classId, period, weekDayIndex
 * and orderNum, and SubmitClickListener sends these with the text.
 */
package cn.selvanor.cloud.paxy.activity.kgschoolmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.StringSpinnerAdapter;

import com.lidroid.xutils.http.RequestParams;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加菜谱
 */
@SuppressLint("NewApi")
public class AddRecipe extends BaseActivity {

	Spinner classSpinner;
	Spinner periodSpinner;
	Spinner weekSpinner;
	Spinner mealSpinner;
	EditText contentEdit;

	private String[] weekNames;
	private String[] mealTypes;
	private String[] classNames;
	/**
	 * Filled by the class-list request with maps holding "showName" and "classId"; bindClassList
	 * turns it into the parallel classNames and classIds arrays.
	 */
	private List classList;
	/**
	 * Kept in the same order as classNames, so one class spinner position indexes both arrays; it
	 * is null until bindClassList runs.
	 */
	String[] classIds;
	String classId;

	String period;
	String weekDayIndex;
	String orderNum;

	static Applications app;
	RequestParams params;
	Context context;
	Map responseData;
	int totalWeeks;
	String[] periodNames;
	/**
	 * False until RecipeHandler handles its first message; onCreateOptionsMenu, which clears the
	 * menu each time, adds the submit item only while this is true.
	 */
	boolean submitEnabled;

	/**
	 * 初始化数据加载
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		context = this;
		actionBar.setTitle(getResources()
				.getString(R.string.add_recipe));
		app = (Applications) getApplication();
		// These adapters show the placeholder arrays from initView until server data arrives,
		// which is why initView must run before initData.
		weekSpinner.setAdapter(new StringSpinnerAdapter(context, weekNames));
		mealSpinner.setAdapter(new StringSpinnerAdapter(context, mealTypes));
		classSpinner.setAdapter(new StringSpinnerAdapter(context, classNames));
		periodSpinner.setAdapter(new StringSpinnerAdapter(context, periodNames));
		classList = new ArrayList();
		responseData = new HashMap();
		handler = new RecipeHandler(this);
		showLoading();
		// The operation name depends only on the user type; both requests fill classList and
		// report to the same handler.
		if ("childManager".equals(app.user.userType)) {
			commonApi.loadListByOperation(classList, handler,
					"getClassListBySchoolId");
		} else {
			commonApi.loadListByOperation(classList, handler,
					"getClassListByTeacherId");
		}
		super.initData();
	}

	/**
	 * 初始化提交菜单
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		if (submitEnabled) {
			MenuItem commitItem = menu
					.add(getResources().getString(R.string.submit));
			commitItem.setIcon(R.drawable.ic_commit).setOnMenuItemClickListener(
					new SubmitClickListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 当按下ActionBar中的home键后执行的动作
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			hideKeyboard(contentEdit);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 初始化视图
	 */
	@Override
	public final void initView() {
		classSpinner = (Spinner) findViewById(R.id.sp_class);
		periodSpinner = (Spinner) findViewById(R.id.sp_zhouqi);
		weekSpinner = (Spinner) findViewById(R.id.sp_weekdays);
		mealSpinner = (Spinner) findViewById(R.id.sp_num);
		contentEdit = (EditText) findViewById(R.id.sp_editContent);
		weekNames = new String[] { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		mealTypes = new String[] { "早餐", "午餐", "午点", "晚餐" };
		classNames = new String[] { "默认班级" };
		periodNames = new String[] { "默认周期" };
		super.initView();
	}

	/**
	 * 绑定班级列表
	 */
	public final void bindClassList() {
		classNames = new String[classList.size()];
		classIds = new String[classList.size()];
		// For example, two class maps produce two spinner entries, and choosing the second one
		// selects classIds[1].
		for (int i = 0; i < classList.size(); i++) {
			classNames[i] = (String) ((Map) classList.get(i))
					.get("showName");
			classIds[i] = (String) ((Map) classList.get(i)).get(
					"classId");
		}
		classSpinner.setAdapter(new StringSpinnerAdapter(context, classNames));
		showLoading();
		// The term request reuses handler and writes into responseData, which RecipeHandler reads
		// on code 162 to build the week list.
		commonImplement.getTermDateAndWeeks(handler, responseData);
		// One listener serves all four spinners because it recomputes every selected value on any
		// change; it is attached only after classIds exists, since it indexes that array.
		SpinnerSelectionListener listener = new SpinnerSelectionListener(this);
		classSpinner.setOnItemSelectedListener(listener);
		periodSpinner.setOnItemSelectedListener(listener);
		weekSpinner.setOnItemSelectedListener(listener);
		mealSpinner.setOnItemSelectedListener(listener);
		hideLoading();
		invalidateOptionsMenu();
	}

	/**
	 * 创建界面并依次初始化视图、数据和监听器
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_recipe);
		initView();
		initData();
		initListener();
	}
}

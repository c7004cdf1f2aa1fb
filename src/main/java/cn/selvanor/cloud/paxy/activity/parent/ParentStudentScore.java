/*
 * Shows exam scores in a WebView that loads a bundled HTML page, with an exam spinner placed in
 * the action bar. initData inflates that spinner, sets up the WebView, creates the handler and
 * then asks parentApi to fill examList. requestExamScore clears scores and asks for one exam's
 * rows; both requests report to handler. A ZoomTouchListener attached to the WebView handles touch
 * zoom.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.common.util.ZoomTouchListener;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长查看学生成绩
 * 
 */

public class ParentStudentScore extends BaseActivity {

	Context context;
	Spinner examSpinner;
	/**
	 * Filled in place by loadScoreProfile; the same instance must be kept for the whole lifetime
	 * of the screen.
	 */
	List scores;
	List examList;
	WebView webView;
	String currentExam;
	private ZoomTouchListener touchHandler;

	// 加载指定考试的成绩
	void requestExamScore(String examId) {
		showLoading();
		// The reply is appended to scores, so the previous course's rows are dropped first.
		scores.clear();
		parentApi.loadScoreProfile(handler, examId, scores);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
	@Override
	public void initData() {

		this.context = this;

		actionBar.setTitle(getResources().getString(2131230822));
		scores = new ArrayList();
		examList = new ArrayList();
		actionBar.setDisplayShowCustomEnabled(true);
		// The view is inflated with no parent because it becomes the action bar's custom view,
		// which is visible only because custom display was just enabled.
		View v = LayoutInflater.from(context).inflate(R.layout.actionbar_score_spinner, null);
		examSpinner = (Spinner) v.findViewById(R.id.spinner1);
		actionBar.setCustomView(v);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setLoadWithOverviewMode(true);
		// A transparent background lets the activity's own background show behind the page.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.requestFocus();
		webView.loadUrl("file:///android_asset/ParentStudentScore.html");

		// handler must exist before loadSubjects, since the results are posted to it.
		handler = new ParentStudentScoreHandler(this);

		super.initData();

		// 访问网络获取 数据
		showLoading();
		parentApi.loadSubjects(handler, examList);
		// The listener wraps this webView and replaces any touch listener set on it before.
		touchHandler = new ZoomTouchListener(webView);

		webView.setOnTouchListener(touchHandler);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void bindEvents() {

		super.bindEvents();
	}

	@Override
	public void findViews() {
		webView = (WebView) this.findViewById(R.id.webview);

		super.findViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must come before initData, which configures webView straight away.
		setContentView(R.layout.parent_student_score);
		findViews();
		initData();
		bindEvents();
	}

}

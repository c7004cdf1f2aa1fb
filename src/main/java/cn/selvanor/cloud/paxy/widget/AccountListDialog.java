/*
 * The dialog builds its layout in code: a white vertical panel with a title above a ListView over
 * the given SpinnerAdapter. It only reports to the handler it was given and never does the login
 * itself. A pick sends one message and dismisses the dialog, and dismiss does not call the cancel
 * listener. The back key cancels it, which sends the other message, so each outcome sends exactly
 * one.
 */
package cn.selvanor.cloud.paxy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;

/**
 * 账号选择框: 一个登录名下有多个账号时列出这些账号. 选中第几项, 就向登录页的Handler发
 * 100 (arg1 = 1, arg2 = 位置), 由它用该位置的账号id发起jumpPage; 按返回键取消时发121,
 * 登录页关掉加载状态, 登录按钮恢复可用.
 */
public final class AccountListDialog extends Dialog implements
		AdapterView.OnItemClickListener, DialogInterface.OnCancelListener {

	private SpinnerAdapter adapter;
	private Handler        handler;
	private ListView       listView;

	public AccountListDialog(Context context, SpinnerAdapter adapter,
			Handler handler) {
		super(context, R.style.dialog);
		this.adapter = adapter;
		this.handler = handler;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, which happens later in
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		// The dialog window is transparent, so the content brings its own background.
		root.setBackgroundColor(Color.WHITE);
		TextView titleView = new TextView(getContext());
		titleView.setText("请选择登录账号");
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(18);
		titleView.setPadding(30, 30, 30, 20);
		root.addView(titleView);

		listView = new ListView(getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		root.addView(listView);
		setContentView(root);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		// The activity behind is dimmed at half strength.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// A touch outside does not close it, so the back key is the only way to leave without a
		// pick.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// what = 100, arg1 = 1, arg2 = the row: for example, tapping the third account sends arg2
		// = 2.
		handler.sendMessage(handler.obtainMessage(100, 1, position));
		dismiss();
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		handler.sendEmptyMessage(121);
	}
}

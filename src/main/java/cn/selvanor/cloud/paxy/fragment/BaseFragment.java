/*
 * Abstract base for the app's fragments. A host hands in the application, intent, server URL and
 * fragment manager through startWithFragment. onAttach requires the host activity to implement
 * FragmentToActivity, so subclasses can call back through listener. Subclasses supply fillViews to
 * populate their views.
 */
package cn.selvanor.cloud.paxy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.common.activity.ActivityCallback;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment implements ActivityCallback {

	/**
	 * Static, so the manager passed to any instance is shared by every BaseFragment and replaced
	 * by the latest startWithFragment call.
	 */
	protected static FragmentManager fragmentManager;
	protected Applications app;
	protected Intent intent;
	protected String serverUrl;
	protected FragmentToActivity listener;

	abstract void fillViews();

	@Override
	public void onStatus(int statusCode) {

	}

	@Override
	public final void startWithFragment(Applications app, Intent intent,
			String serverUrl, FragmentManager fragmentManager) {
		this.app = app;
		this.intent = intent;
		this.serverUrl = serverUrl;
		BaseFragment.fragmentManager = fragmentManager;
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			listener = (FragmentToActivity) activity;
		} catch (Exception e) {
			// Any cast failure is rethrown with the activity's name, so attaching to a host
			// without the interface fails at once.
			throw new ClassCastException(activity.toString()
					+ " must implement FragmentToActivity");
		}
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}

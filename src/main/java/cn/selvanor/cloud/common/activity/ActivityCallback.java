/*
 * Declares two callbacks: one starts work from the application, an intent, a server URL and a
 * fragment manager, and one reports an integer status.
 */
package cn.selvanor.cloud.common.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import cn.selvanor.cloud.Applications;

public interface ActivityCallback {

	public abstract void startWithFragment(Applications app, Intent intent,
			String serverUrl, FragmentManager fragmentManager);

	public abstract void onStatus(int status);
}

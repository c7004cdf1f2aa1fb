/*
 * Matches JPush delivery to the toggle state and records the choice under "receiveNotifycation" in
 * the settings store.
 */
package cn.selvanor.cloud.common.activity;

import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NotifycationSetting notifycationSetting;

	PushSwitchListener(NotifycationSetting notifycationSetting) {
		this.notifycationSetting = notifycationSetting;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		// Resume and stop receive the application context rather than the activity.
		if (isChecked) {
			JPushInterface
					.resumePush(this.notifycationSetting.getApplicationContext());
		} else {
			JPushInterface
					.stopPush(this.notifycationSetting.getApplicationContext());
		}
		this.notifycationSetting.app.settingsStore.putBoolean(
				"receiveNotifycation", isChecked);
	}
}

/*
 * Stores the toggle under "shake" in the settings store before calling applyNotificationStyle, so
 * the new value is already saved when that call runs.
 */
package cn.selvanor.cloud.common.activity;

import android.widget.CompoundButton;

final class ShakeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NotifycationSetting notifycationSetting;

	ShakeSwitchListener(NotifycationSetting notifycationSetting) {
		this.notifycationSetting = notifycationSetting;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		this.notifycationSetting.app.settingsStore
				.putBoolean("shake", isChecked);
		NotifycationSetting.applyNotificationStyle(this.notifycationSetting);
	}
}

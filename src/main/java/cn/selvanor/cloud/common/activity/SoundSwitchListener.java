/*
 * Stores the toggle under "sound" in the settings store before calling applyNotificationStyle, so
 * the new value is already saved when that call runs.
 */
package cn.selvanor.cloud.common.activity;

import android.widget.CompoundButton;

final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NotifycationSetting notifycationSetting;

	SoundSwitchListener(NotifycationSetting notifycationSetting) {
		this.notifycationSetting = notifycationSetting;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		this.notifycationSetting.app.settingsStore
				.putBoolean("sound", isChecked);
		NotifycationSetting.applyNotificationStyle(this.notifycationSetting);
	}
}

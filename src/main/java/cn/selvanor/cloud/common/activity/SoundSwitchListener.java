package cn.selvanor.cloud.common.activity;

import android.widget.CompoundButton;

final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NotifycationSetting notifycationSetting;

	SoundSwitchListener(NotifycationSetting notifycationSetting) {
		this.notifycationSetting = notifycationSetting;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean position) {
		this.notifycationSetting.app.settingsStore
				.putBoolean("sound", position);
		NotifycationSetting.applyNotificationStyle(this.notifycationSetting);
	}
}

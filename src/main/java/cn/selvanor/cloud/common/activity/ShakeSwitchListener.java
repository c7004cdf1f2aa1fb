package cn.selvanor.cloud.common.activity;

import android.widget.CompoundButton;

final class ShakeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final NotifycationSetting notifycationSetting;

	ShakeSwitchListener(NotifycationSetting notifycationSetting) {
		this.notifycationSetting = notifycationSetting;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean position) {
		this.notifycationSetting.app.settingsStore
				.putBoolean("shake", position);
		NotifycationSetting.applyNotificationStyle(this.notifycationSetting);
	}
}

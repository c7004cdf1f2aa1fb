/*
 * Each time the toggle changes, writes its checked state to the application's settings store under
 * the key "3gImage". Nothing else is updated.
 */
package cn.selvanor.cloud.common.activity;

import android.widget.CompoundButton;

final class AssistantImageListener implements CompoundButton.OnCheckedChangeListener {
	final AssistantSetting setting;

	AssistantImageListener(AssistantSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		this.setting.app.settingsStore.putBoolean("3gImage", isChecked);
	}
}

/*
 * Notification-settings screen with three switches that mirror the "receiveNotifycation", "sound"
 * and "shake" values in app.settingsStore. initData copies the stored values into the switches
 * before setListeners attaches listeners, so those first setChecked calls reach no listener.
 * applyNotificationStyle rebuilds the JPush notification builder with id 1 from the stored sound
 * and shake flags. The same setup appears in PaxyMain, so a change in either place should match
 * the other.
 */
package cn.selvanor.cloud.common.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.os.Bundle;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.widget.MySwitch;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class NotifycationSetting extends BaseActivity {

    @com.lidroid.xutils.view.annotation.ViewInject(R.id.notify_switch)
    MySwitch notifySwitch;
    @com.lidroid.xutils.view.annotation.ViewInject(R.id.sound_switch)
    MySwitch soundSwitch;
    @com.lidroid.xutils.view.annotation.ViewInject(R.id.shake_switch)
    MySwitch shakeSwitch;
	/**
	 * Local copies of the stored flags, read once in initData.
	 */
	private boolean receiveNotify;
	private boolean soundOn;
	private boolean shakeOn;

    // Rebuilds the push notification style from the stored sound and shake settings
    static void applyNotificationStyle(NotifycationSetting setting) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(setting);
        // Tapping a notification built this way dismisses it.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        boolean isSound = setting.app.settingsStore.getBoolean("sound");
        boolean isShake = setting.app.settingsStore.getBoolean("shake");
        // Each flag sets or clears its own bit without touching the other. For example, sound on
        // and shake off leaves DEFAULT_SOUND set and DEFAULT_VIBRATE cleared.
        if (isSound) {
            builder.notificationDefaults |= Notification.DEFAULT_SOUND;
        } else {
            builder.notificationDefaults &= ~Notification.DEFAULT_SOUND;
        }
        if (isShake) {
            builder.notificationDefaults |= Notification.DEFAULT_VIBRATE;
        } else {
            builder.notificationDefaults &= ~Notification.DEFAULT_VIBRATE;
        }
        // Uses builder id 1, the same id PaxyMain registers at startup.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    @Override
    public final void initData() {
    	receiveNotify=app.settingsStore.getBoolean("receiveNotifycation");
		soundOn=app.settingsStore.getBoolean("sound");
		shakeOn=app.settingsStore.getBoolean("shake");
		// No listeners are attached yet, so these calls only show the stored state.
		notifySwitch.setChecked(receiveNotify);
		shakeSwitch.setChecked(shakeOn);
		soundSwitch.setChecked(soundOn);
		setTitleText("消息通知");
        super.initData();
    }


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// This screen shows no menu items of its own.
		menu.clear();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home case falls into default, which only breaks.
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);

			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public final void setListeners() {
		notifySwitch.setOnCheckedChangeListener(new PushSwitchListener(NotifycationSetting.this));
		soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(NotifycationSetting.this));
		shakeSwitch.setOnCheckedChangeListener(new ShakeSwitchListener(NotifycationSetting.this));
		super.setListeners();
	}

	@SuppressLint("CommitTransaction")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_setting);
        // Views are injected after setContentView and before initData, which reads the switches.
        com.lidroid.xutils.ViewUtils.inject(this);
        initData();
        // Attached last, so only changes the user makes reach the listeners.
        setListeners();
		
    }

}

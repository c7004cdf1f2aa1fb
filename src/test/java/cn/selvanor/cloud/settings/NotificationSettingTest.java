/*
 * Signs in as a parent, opens the notification settings through openSetting, and checks the push,
 * sound and shake switches. They must start on, write each change to the "setting" preferences,
 * and show the stored values when the screen is opened again. The touch helper sends real touch
 * events, so the switch's own tap and drag handling is tested as well as performClick. The steps
 * depend on their order: the defaults hold only before the first change, and the reopened screen
 * must show what the earlier steps stored.
 */
package cn.selvanor.cloud.settings;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.common.activity.NotifycationSetting;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.common.widget.MySwitch;

import org.junit.Test;

public class NotificationSettingTest extends SettingsTestBase {

    /**
     * Sends DOWN at fromX, then two MOVE events (the midpoint, then toX) only when the points
     * differ, then UP at toX. All events sit at half the view's height and are spread over 300 ms;
     * equal points make a plain tap.
     */
    private static void touch(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        if (toX != fromX) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, toX, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, toX, y, 0));
        idleFor(100);
    }

    @Test
    public void switchesShowStoreAndApplyTheSettings() {
        PaxyMain main = signIn("parent", "123456");
        NotifycationSetting screen = openSetting(main, R.id.notify_setting, NotifycationSetting.class);
        MySwitch push = (MySwitch) screen.findViewById(R.id.notify_switch);
        MySwitch sound = (MySwitch) screen.findViewById(R.id.sound_switch);
        MySwitch shake = (MySwitch) screen.findViewById(R.id.shake_switch);
        // the first start's defaults: everything on; the switch is laid out and drawn
        assertTrue(push.isChecked() && sound.isChecked() && shake.isChecked());
        // Checked first because Bitmap.createBitmap throws on a zero width or height.
        assertTrue(push.getWidth() > 0 && push.getHeight() > 0);
        push.draw(new Canvas(Bitmap.createBitmap(push.getWidth(), push.getHeight(), Bitmap.Config.ARGB_8888)));

        // a tap turns pushes off, then sound and shake go off: each is stored
        PrefsHelper settings = new PrefsHelper(context(), "setting");
        touch(push, push.getWidth() / 2f, push.getWidth() / 2f);
        assertFalse(push.isChecked());
        assertFalse(settings.getBoolean("receiveNotifycation"));
        sound.performClick();
        assertFalse(settings.getBoolean("sound"));
        // Shake is still on after sound went off, so each switch writes only its own key.
        assertTrue(settings.getBoolean("shake"));
        shake.performClick();
        assertFalse(settings.getBoolean("shake"));

        // the stored settings are shown when the screen opens again
        screen.finish();
        screen = openSetting(main, R.id.notify_setting, NotifycationSetting.class);
        push = (MySwitch) screen.findViewById(R.id.notify_switch);
        sound = (MySwitch) screen.findViewById(R.id.sound_switch);
        assertFalse(push.isChecked() || sound.isChecked()
                || ((MySwitch) screen.findViewById(R.id.shake_switch)).isChecked());
        push.performClick();
        assertTrue(settings.getBoolean("receiveNotifycation"));
        // sliding the thumb to the right turns sound back on
        touch(sound, 2, sound.getWidth() - 2);
        assertTrue(sound.isChecked());
        assertTrue(settings.getBoolean("sound"));
    }
}

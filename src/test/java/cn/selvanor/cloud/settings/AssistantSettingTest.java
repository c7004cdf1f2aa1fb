/*
 * Checks that the images-on-mobile-data switch in the assistant settings writes its state to the
 * application's settings store under 3gImage. It also checks that a reopened screen reads the
 * stored value back and can turn it off again.
 */
package cn.selvanor.cloud.settings;

import static org.junit.Assert.*;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.AssistantSetting;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.common.widget.MySwitch;

import org.junit.Test;

public class AssistantSettingTest extends SettingsTestBase {

    @Test
    public void switchShowsAndStoresImagesOnMobileData() {
        PaxyMain main = signIn("kgparent", "123456");
        AssistantSetting screen = openSetting(main, R.id.assistant_setting, AssistantSetting.class);
        MySwitch images = (MySwitch) screen.findViewById(R.id.sang_switch);
        // The switch starts off for this account, so the first click stores true.
        assertFalse(images.isChecked());
        images.performClick();
        assertTrue(((Applications) context()).settingsStore.getBoolean("3gImage"));

        screen.finish();
        // A new screen instance must show the switch from the store, not from the old view.
        screen = openSetting(main, R.id.assistant_setting, AssistantSetting.class);
        images = (MySwitch) screen.findViewById(R.id.sang_switch);
        assertTrue(images.isChecked());
        images.performClick();
        assertFalse(((Applications) context()).settingsStore.getBoolean("3gImage"));
    }
}

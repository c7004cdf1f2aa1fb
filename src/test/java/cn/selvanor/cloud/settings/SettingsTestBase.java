package cn.selvanor.cloud.settings;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;

/** Opens the rows of the drawer's settings page as a user would. */
public abstract class SettingsTestBase extends AppTestBase {

    /** Taps the drawer's settings entry, then the settings row, and returns the screen it opens. */
    protected static <T extends Activity> T openSetting(PaxyMain main, int rowId, Class<T> screen) {
        main.findViewById(R.id.relative_setting).performClick();
        // The settings page replaces the drawer's home content. Half a second lets its rows appear
        // before they are looked up.
        idleFor(500);
        View row = main.findViewById(rowId);
        assertNotNull("settings row shown", row);
        // This is false when the row has no click handler.
        assertTrue(row.performClick());
        return follow(main, screen);
    }
}

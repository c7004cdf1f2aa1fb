package cn.selvanor.cloud.settings;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;

/** Opens the rows of the drawer's settings page as a user would. */
public abstract class SettingsTestBase extends AppTestBase {

    /** Taps the drawer's settings entry, then the settings row, and returns the screen it opens. */
    protected static <T extends Activity> T openSetting(PaxyMain main, int rowId, Class<T> screen) {
        main.findViewById(R.id.relative_setting).performClick();
        idleFor(500);
        View row = main.findViewById(rowId);
        assertNotNull("settings row shown", row);
        assertTrue(row.performClick());
        return follow(main, screen);
    }

    /** Taps the action bar's submit item (提交), shown as its icon. */
    protected static void submit(Activity a) {
        List<View> all = new ArrayList<View>();
        all.add(a.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    all.add(((ViewGroup) v).getChildAt(c));
                }
            }
            if (v.isShown() && "提交".equals(String.valueOf(v.getContentDescription()))) {
                assertTrue(v.performClick());
                idleFor(100);
                return;
            }
        }
        fail("no submit item shown");
    }
}

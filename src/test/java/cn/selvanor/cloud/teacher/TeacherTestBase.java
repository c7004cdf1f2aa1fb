package cn.selvanor.cloud.teacher;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Spinner;

import cn.selvanor.cloud.AppTestBase;

import java.util.concurrent.Callable;

/** What the teacher screens' tests add to AppTestBase: waiting for a menu item, picking a spinner row by its text. */
abstract class TeacherTestBase extends AppTestBase {

    /** Waits until the screen's menu offers the item. */
    static void waitMenu(final Activity a, final String title) {
        waitUntil("menu item " + title, new Callable<Boolean>() {
            public Boolean call() {
                return menuItem(a, title) != null;
            }
        });
    }

    /** Picks the spinner row that shows the text, through AppTestBase.select (its listener hears it once). */
    static void choose(Activity a, int spinnerId, String text) {
        Spinner spinner = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The adapter builds each row's view anew (null means nothing to recycle), so every
            // row is checked, shown or not; the first match wins.
            if (find(spinner.getAdapter().getView(i, null, spinner), text, false) != null) {
                select(a, spinnerId, i);
                return;
            }
        }
        // Reached only when no row matched.
        fail("spinner has no " + text);
    }
}

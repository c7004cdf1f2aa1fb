package cn.selvanor.cloud.schoolmanager;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Signs in as the demo school manager and works the school manager's screens as a user would. */
public abstract class SchoolManagerTestBase extends AppTestBase {

    /** Signs in as the school manager, taps the home tile and returns the screen it opens. */
    protected static <T extends Activity> T openTile(String tile, Class<T> screen) {
        PaxyMain main = signIn("smanager", "123456");
        tapItem(main, R.id.main_gv, tile);
        return follow(main, screen);
    }

    protected static void waitShown(final Activity a, final String text) {
        waitUntil(text + " shown", new Callable<Boolean>() {
            public Boolean call() {
                return shown(a, text) != null;
            }
        });
    }

    protected static void waitGone(final Activity a, final String text) {
        waitUntil(text + " gone", new Callable<Boolean>() {
            public Boolean call() {
                return shown(a, text) == null;
            }
        });
    }

    static MenuItem menuItem(Menu menu, String title) {
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            MenuItem found = item.hasSubMenu() ? menuItem(item.getSubMenu(), title) : null;
            if (found != null || title.equals(String.valueOf(item.getTitle()))) {
                return found != null ? found : item;
            }
        }
        return null;
    }

    /** The options menu item titled {@code title}, or null while the screen does not offer it. */
    protected static MenuItem menuItem(Activity a, String title) {
        idleFor(10);
        Object sherlock = ReflectionHelpers.getField(a, "sherlock");
        Object menu = ReflectionHelpers.getField(sherlock, "mMenu");
        return menu == null ? null : menuItem((Menu) ReflectionHelpers.callInstanceMethod(menu, "unwrap"), title);
    }

    /** Taps an options menu item (in the action bar or its overflow submenu). */
    protected static void menuTap(Activity a, String title) {
        MenuItem item = menuItem(a, title);
        assertNotNull("no menu item " + title, item);
        ReflectionHelpers.callInstanceMethod(item, "invoke");
        idleFor(10);
    }

    protected static ListView list(Activity a) {
        return (ListView) ((PullToRefreshBase<?>) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The rows the screen's list holds (loaded so far), shown or not. */
    protected static int rows(Activity a) {
        return ((android.widget.HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter().getCount();
    }

    /** The shown list row that shows {@code text}. */
    protected static View row(Activity a, String text) {
        ListView list = list(a);
        View found = null;
        for (int i = 0; i < list.getChildCount() && found == null; i++) {
            found = find(list.getChildAt(i), text, true) != null ? list.getChildAt(i) : null;
        }
        assertNotNull("no row shows " + text, found);
        return found;
    }

    /** Long-presses the list row that shows {@code row} and taps {@code item} in the menu it opens. */
    protected static void longPress(Activity a, String row, String item) {
        row(a, row).performLongClick();
        idleFor(10);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("context menu shown", menu);
        ListView options = ((android.app.AlertDialog) menu).getListView();
        int position = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            position = item.equals(String.valueOf(options.getAdapter().getItem(i))) ? i : position;
        }
        assertTrue("context menu offers " + item, position >= 0);
        View option = options.getChildAt(position - options.getFirstVisiblePosition());
        options.performItemClick(option, position, options.getItemIdAtPosition(position));
        idleFor(10);
    }

    /** Taps the item titled {@code title} of the action mode the screen keeps in its actionMode field. */
    protected static void actionTap(Activity a, String title) {
        com.actionbarsherlock.view.ActionMode mode = ReflectionHelpers.getField(a, "actionMode");
        com.actionbarsherlock.view.Menu menu = mode.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                Object item = ReflectionHelpers.getField(menu.getItem(i), "mNativeItem");
                ReflectionHelpers.callInstanceMethod(item, "invoke");
                idleFor(10);
                return;
            }
        }
        fail("the action mode offers no " + title);
    }
}

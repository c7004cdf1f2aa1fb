package cn.selvanor.cloud.parent;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ActionMenuView;
import android.widget.ListView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests of the parent's home tiles share: tiles, action-bar menus and pulling a list. */
abstract class TileTestBase extends AppTestBase {

    /** Taps a tile of the home grid and returns the screen it opens. */
    static <T extends Activity> T openTile(PaxyMain main, String tile, Class<T> screen) {
        tapItem(main, R.id.main_gv, tile);
        return follow(main, screen);
    }

    static void waitShown(final Activity a, final String text) {
        waitUntil("'" + text + "' shown", new Callable<Boolean>() {
            public Boolean call() {
                return shown(a, text) != null;
            }
        });
    }

    private static MenuItem findItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && title.equals(String.valueOf(item.getTitle()))) {
                return item;
            }
            MenuItem sub = item.hasSubMenu() ? findItem(item.getSubMenu(), title) : null;
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /** The item with the title in the shown action bar (or one of its submenus), or null. */
    static MenuItem menuItem(Activity a, String title) {
        idleFor(100);
        List<View> all = new ArrayList<View>();
        collectViews(a.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof ActionMenuView && v.isShown()) {
                MenuItem item = findItem(((ActionMenuView) v).getMenu(), title);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Waits for the menu item, then taps it as the action bar or its popup does. */
    static void clickMenu(final Activity a, final String title) {
        waitUntil("menu item " + title, new Callable<Boolean>() {
            public Boolean call() {
                return menuItem(a, title) != null;
            }
        });
        try {
            MenuItem item = menuItem(a, title);
            item.getClass().getMethod("invoke").invoke(item);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idleFor(100);
    }

    private static void collectViews(View v, List<View> out) {
        out.add(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectViews(g.getChildAt(i), out);
            }
        }
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 20f, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Scrolls the list to its last row and pulls it up, as a finger does to load the next page. */
    static void pullUp(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        rows.setSelection(rows.getCount() - 2);
        idleFor(100);
        float slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        float y = list.getHeight() - 10f;
        touch(list, MotionEvent.ACTION_DOWN, y);
        touch(list, MotionEvent.ACTION_MOVE, y - slop - 2);
        touch(list, MotionEvent.ACTION_MOVE, y - slop - 4);
        touch(list, MotionEvent.ACTION_MOVE, 0);
        touch(list, MotionEvent.ACTION_UP, 0);
        idleFor(500);
    }
}

package cn.selvanor.cloud.schoolmanager;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Signs in as the demo school manager and works the school manager's screens as a user would. */
public abstract class SchoolManagerTestBase extends AppTestBase {

    /** Signs in as the school manager, taps the home tile and returns the screen it opens. */
    protected static <T extends Activity> T openTile(String tile, Class<T> screen) {
        return openTile(signIn("smanager", "123456"), tile, screen);
    }

    /** Signs in and opens the tile while the server can't be reached; then it can be reached again. */
    protected <T extends Activity> T openOffline(String tile, Class<T> screen) {
        PaxyMain main = signIn("smanager", "123456");
        System.setProperty("http.proxyPort", "1");
        T opened = openTile(main, tile, screen);
        waitForToast("获取数据失败");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return opened;
    }

    /** Removes every row of the stand-in server's table. */
    protected void emptyTable(String table) {
        JsonArray rows = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(server, "data"), "table",
                ReflectionHelpers.ClassParameter.from(String.class, table));
        while (rows.size() > 0) {
            rows.remove(0);
        }
    }

    /** Pulls R.id.listview down as a release does, so it shows refreshing until the screen completes it. */
    protected static PullToRefreshBase<?> pullDown(Activity a) {
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) a.findViewById(R.id.listview);
        list.setRefreshing(false);
        pull(a, R.id.listview, false);
        return list;
    }

    protected static void waitGone(final Activity a, final String text) {
        waitUntil(text + " gone", new Callable<Boolean>() {
            public Boolean call() {
                return shown(a, text) == null;
            }
        });
    }

    /** Long-presses the list row that shows {@code row} and taps {@code item} in the menu it opens. */
    protected static void longPress(Activity a, String row, String item) {
        row(a, R.id.listview, row).performLongClick();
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
}

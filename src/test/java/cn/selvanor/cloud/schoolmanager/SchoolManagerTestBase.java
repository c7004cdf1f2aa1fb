package cn.selvanor.cloud.schoolmanager;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/** Signs in as the demo school manager and works the school manager's screens as a user would. */
public abstract class SchoolManagerTestBase extends AppTestBase {

    /** Signs in as the school manager, taps the home tile and returns the screen it opens. */
    protected static <T extends Activity> T openTile(String tile, Class<T> screen) {
        // Every call signs in again as the school manager.
        return openTile(signIn("smanager", "123456"), tile, screen);
    }

    /** Signs in and opens the tile while the server can't be reached; then it can be reached again. */
    protected <T extends Activity> T openOffline(String tile, Class<T> screen) {
        PaxyMain main = signIn("smanager", "123456");
        // Signing in comes first, so only the tile's own load fails.
        reachServer(false);
        T opened = openTile(main, tile, screen);
        waitForToast("获取数据失败");
        // Returns with the server reachable again, so a later pull can succeed.
        reachServer(true);
        return opened;
    }

    /**
     * Waits until no view shows the text, for removals that happen once the server answers.
     */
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
        // Idling lets the long-press menu show before it is looked up.
        idleFor(10);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("context menu shown", menu);
        ListView options = ((android.app.AlertDialog) menu).getListView();
        int position = -1;
        // If an item appears twice, the last match wins.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            position = item.equals(String.valueOf(options.getAdapter().getItem(i))) ? i : position;
        }
        assertTrue("context menu offers " + item, position >= 0);
        // getChildAt takes an index among visible rows, so the option must be on screen.
        View option = options.getChildAt(position - options.getFirstVisiblePosition());
        options.performItemClick(option, position, options.getItemIdAtPosition(position));
        idleFor(10);
    }
}

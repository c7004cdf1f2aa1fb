package cn.selvanor.cloud.parent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.HomeworkDetail;
import cn.selvanor.cloud.paxy.activity.parent.ParentAttendanceRecord;
import cn.selvanor.cloud.paxy.activity.parent.ParentHomework;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Test;

/** J16, J21: the child's homework and card swipes from the home tiles, paged; the pushes that open them. */
public class ParentHomeworkAndAttendanceTest extends TileTestBase {

    private static ListView rowsView(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    private static int rows(Activity a) {
        ListView lv = rowsView(a);
        return lv.getAdapter() == null ? 0
                : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static void waitRows(final Activity a, final int count) {
        waitUntil(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return rows(a) == count;
            }
        });
    }

    /** True while the row showing the text carries the unread mark. */
    private static boolean unread(Activity a, String text) {
        ListView lv = rowsView(a);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (find(lv.getChildAt(i), text, false) != null) {
                View icon = lv.getChildAt(i).findViewById(R.id.imgIcon);
                return !(icon.getBackground() instanceof ColorDrawable);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The push service's "notification opened" broadcast; returns the screen it starts. */
    private static Intent pushOpened(String type) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.addCategory("cn.selvanor.cloud");
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"result\":\"" + type + "\"}");
        context().sendBroadcast(push);
        idleFor(10);
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    @Test
    public void homeworkPagesOpensItsDetailAndKeepsReadMarks() {
        PaxyMain main = signIn("parent", "123456");
        ParentHomework list = openTile(main, "家庭作业", ParentHomework.class);
        waitShown(list, "口算练习第3页");
        waitRows(list, 10);
        assertNull("another class's homework", find(list, "口算练习第4页"));

        // Pulling from the end brings the second and last page, then says there is no more.
        pull(list, R.id.listview, true);
        waitRows(list, 12);
        pull(list, R.id.listview, true);
        waitForToast("已经是最后一页了");

        // A row opens its detail and loses its unread mark, also when the list is read again.
        pull(list, R.id.listview, false);
        waitRows(list, 10);
        assertTrue(unread(list, "口算练习第3页"));
        tapItem(list, R.id.listview, "口算练习第3页");
        HomeworkDetail detail = follow(list, HomeworkDetail.class);
        assertNotNull(shown(detail, "数学"));
        assertNotNull(shown(detail, "8,12,15"));
        assertFalse(unread(list, "口算练习第3页"));
        pull(list, R.id.listview, false);
        idleFor(500);
        assertFalse(unread(list, "口算练习第3页"));
        assertTrue(unread(list, "完成练习册第5课"));

        Intent opened = pushOpened("homeWork");
        assertEquals(ParentHomework.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void attendanceListsTheChildsSwipesPageByPage() {
        PaxyMain main = signIn("parent", "123456");
        ParentAttendanceRecord record = openTile(main, "考勤记录", ParentAttendanceRecord.class);
        waitShown(record, "张小明于07:33进校");
        waitRows(record, 10);
        pull(record, R.id.listview, true);
        waitRows(record, 18);
        pull(record, R.id.listview, true);
        waitForToast("已经是最后一页了");

        Intent opened = pushOpened("stuKaoqin");
        assertEquals(ParentAttendanceRecord.class.getName(), opened.getComponent().getClassName());
    }
}

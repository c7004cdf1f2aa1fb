package cn.selvanor.cloud.parent;

import static org.junit.Assert.*;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.HomeworkDetail;
import cn.selvanor.cloud.paxy.activity.parent.ParentAttendanceRecord;
import cn.selvanor.cloud.paxy.activity.parent.ParentHomework;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;

/** The child's homework and card swipes from the home tiles, paged; the pushes that open them. */
public class ParentHomeworkAndAttendanceTest extends AppTestBase {

    @Test
    public void homeworkPagesOpensItsDetailAndKeepsReadMarks() {
        PaxyMain main = signIn("parent", "123456");
        ParentHomework list = openTile(main, "家庭作业", ParentHomework.class);
        waitShown(list, "口算练习第3页");
        // The first page holds ten rows.
        waitRows(list, 10);
        // Homework of another class never reaches the list.
        assertNull("another class's homework", find(list, "口算练习第4页"));

        // Pulling from the end brings the second and last page, then says there is no more.
        pull(list, R.id.listview, true);
        // The second page adds two rows. One more pull from the end finds nothing and says so.
        waitRows(list, 12);
        pull(list, R.id.listview, true);
        waitForToast("已经是最后一页了");

        // A row opens its detail and loses its unread mark, also when the list is read again.
        pull(list, R.id.listview, false);
        // Pulling from the top loads the first page again, back to ten rows.
        waitRows(list, 10);
        assertFalse(read(list, "口算练习第3页"));
        tapItem(list, R.id.listview, "口算练习第3页");
        HomeworkDetail detail = follow(list, HomeworkDetail.class);
        assertNotNull(shown(detail, "数学"));
        assertNotNull(shown(detail, "8,12,15"));
        // The mark changes on the list as soon as the detail opens.
        assertTrue(read(list, "口算练习第3页"));
        pull(list, R.id.listview, false);
        idleFor(500);
        // After a reload the opened row is still read, while an unopened row stays unread.
        assertTrue(read(list, "口算练习第3页"));
        assertFalse(read(list, "完成练习册第5课"));

        // Opening a push whose result is "homeWork" starts the homework list.
        Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"homeWork\"}");
        assertEquals(ParentHomework.class.getName(), opened.getComponent().getClassName());

        // A reload the server does not answer stops its spinner and says so.
        server.stop();
        PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) list.findViewById(R.id.listview);
        // The spinner is turned on first, so the test can see the failed reload turn it off.
        ptr.setRefreshing();
        pull(list, R.id.listview, false);
        waitForToast("获取数据失败");
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void attendanceListsTheChildsSwipesPageByPage() {
        PaxyMain main = signIn("parent", "123456");
        ParentAttendanceRecord record = openTile(main, "考勤记录", ParentAttendanceRecord.class);
        waitShown(record, "张小明于07:33进校");
        waitRows(record, 10);
        pull(record, R.id.listview, true);
        // Attendance shows ten rows, then eight more from the second page.
        waitRows(record, 18);
        pull(record, R.id.listview, true);
        waitForToast("已经是最后一页了");

        // A push with "stuKaoqin" opens the attendance list.
        Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"stuKaoqin\"}");
        assertEquals(ParentAttendanceRecord.class.getName(), opened.getComponent().getClassName());
    }
}

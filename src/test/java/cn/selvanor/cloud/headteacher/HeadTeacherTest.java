/*
 * Drives the head teacher's attendance, leave slip, leave form and class student screens, using
 * the same sign-in as the other tests. The class has 12 students, and the counts asserted here
 * follow from that: 11 after filtering to those who swiped, and 12 in the leave form. Native
 * graphics mode makes views get real measured sizes; the attendance test relies on this when it
 * waits for the search button to have a height before clicking it. The leave test also reads the
 * server's data store by reflection, to confirm that opening a slip marks it read on the server
 * side.
 */
package cn.selvanor.cloud.headteacher;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import cn.jpush.android.api.JPushInterface;
import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.activity.classteacher.CTAttendanceRecord;
import cn.selvanor.cloud.paxy.activity.classteacher.CTAttendanceRecordDetail;
import cn.selvanor.cloud.paxy.activity.classteacher.CTLeaveDetail;
import cn.selvanor.cloud.paxy.activity.classteacher.CTLeaveList;
import cn.selvanor.cloud.paxy.activity.classteacher.CTLeaveManager;
import cn.selvanor.cloud.paxy.activity.classteacher.CTStudentInfo;
import cn.selvanor.cloud.paxy.activity.classteacher.CTStudentInfoDetail;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velrenex.demo.wheelview.WheelView;

import java.util.Calendar;
import java.util.concurrent.Callable;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The head teacher's class attendance, leave slips, leave form and class students. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured from real fonts, as on a device
public class HeadTeacherTest extends AppTestBase {

    @Test
    public void classAttendanceByDateTypeAndStatus() {
        final CTAttendanceRecord rec = openTile(signIn("headteacher", "123456"), "考勤记录", CTAttendanceRecord.class);
        waitShown(rec, "张小明");
        // The type spinner offers seven attendance types.
        assertEquals(7, ((Spinner) rec.findViewById(R.id.sp_type)).getCount());

        // type 中午离校: the column shows today's noon swipes; a row opens its detail
        select(rec, R.id.sp_type, 2);
        // 11:31:01 is the noon swipe time in the demo data for today.
        waitShown(rec, "11:31:01");
        tapItem(rec, R.id.listview, "张小明");
        CTAttendanceRecordDetail detail = follow(rec, CTAttendanceRecordDetail.class);
        assertNotNull(shown(detail, "07:33:07"));
        assertNotNull(shown(detail, "11:31:01"));
        select(rec, R.id.sp_type2, 1); // 已刷卡: the one who did not swipe at noon goes
        // Of the 12 students, one did not swipe at noon, so filtering to swiped students leaves 11
        // rows.
        waitRows(rec, 11);
        assertNull(shown(rec, "郭梓轩"));
        assertTrue(read(rec, "张小明"));
        assertFalse(read(rec, "杨欣怡"));

        // the query menu opens the search panel; five days ago nobody swiped
        clickMenu(rec, "查询");
        assertTrue(((MenuDrawer) ReflectionHelpers.getField(rec, "menuDrawer")).isMenuVisible());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -5);
        rec.findViewById(R.id.btn_datetime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(day.get(Calendar.YEAR) - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        picker.findViewById(R.id.btn_datetime_sure).performClick();
        // %tF formats the calendar as year-month-day with a dash between each part, which is the
        // text the date button should show after the picker closes.
        String date = String.format("%tF", day);
        assertNotNull(shown(rec, date));
        final View search = rec.findViewById(R.id.btn_search);
        // The click is held back until the drawer has laid out the search button at its full
        // height; a click on a view that is not yet laid out could miss it.
        waitUntil("查询 shown at its full height", new Callable<Boolean>() {
            public Boolean call() {
                return search.isShown() && search.getHeight() > 0 && search.getHeight() >= search.getMinimumHeight();
            }
        });
        search.performClick();
        waitForToast("暂无数据");
        assertNull(shown(rec, "张小明"));
        // Going back to the first status entry lists every student again, and each is marked 未刷卡
        // because nobody swiped on that past day.
        select(rec, R.id.sp_type2, 0);
        waitShown(rec, "张小明");
        assertNotNull(shown(rec, "未刷卡"));
        // Today's noon time must not carry over to the earlier date.
        assertNull(shown(rec, "11:31:01"));
        assertFalse(read(rec, "张小明")); // read marks are kept per date

        // a keyword narrows the search to one student
        ((EditText) rec.findViewById(R.id.et_key)).setText("杨欣怡");
        rec.findViewById(R.id.btn_search).performClick();
        // The keyword leaves a single row.
        waitRows(rec, 1);
        assertNotNull(shown(rec, "杨欣怡"));
    }

    @Test
    public void leaveSlipsMarkedReadOnTheServerAndOpenedByPush() throws Exception {
        final CTLeaveList leaves = openTile(signIn("headteacher", "123456"), "请假单", CTLeaveList.class);
        waitShown(leaves, "吴浩然");
        assertNotNull(shown(leaves, "梁思远"));
        assertNull(shown(leaves, "朱博文")); // another class's slip
        // A slip starts out unread.
        assertFalse(read(leaves, "吴浩然"));

        tapItem(leaves, R.id.listview, "吴浩然");
        CTLeaveDetail detail = follow(leaves, CTLeaveDetail.class);
        assertNotNull(shown(detail, "事假"));
        assertNotNull(shown(detail, "家里有事"));
        assertNotNull(shown(detail, "13:00"));
        // The server's private data store is fetched by reflection and queried through its
        // one(table, column, value) method; the test expects leaves row id 2 to be the slip it
        // just opened.
        final Object data = ReflectionHelpers.getField(server, "data");
        waitUntil("slip read on the server", new Callable<Boolean>() {
            public Boolean call() {
                Object slip = ReflectionHelpers.callInstanceMethod(data, "one",
                        ReflectionHelpers.ClassParameter.from(String.class, "leaves"),
                        ReflectionHelpers.ClassParameter.from(String.class, "id"),
                        ReflectionHelpers.ClassParameter.from(String.class, "2"));
                // The check matches the JSON text, so isRead must be stored as the string "1"; a
                // numeric 1 would not match.
                return slip.toString().contains("\"isRead\":\"1\"");
            }
        });
        // Reloading from the top takes the read marks from the server, where only the opened slip
        // changed.
        pull(leaves, R.id.listview, false);
        waitShown(leaves, "吴浩然");
        assertTrue(read(leaves, "吴浩然"));
        assertFalse(read(leaves, "梁思远"));

        // the "teacherVacate" push opens the list
        Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"teacherVacate\"}");
        // The intent returned for the opened notification must target the leave list.
        assertEquals(CTLeaveList.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void leaveFormFillsClassesThenTheChosenClassStudents() {
        signIn("headteacher", "123456");
        // The form is built directly rather than through a tile; setup runs its create, start and
        // resume.
        final CTLeaveManager form = Robolectric.buildActivity(CTLeaveManager.class).setup().get();
        final Spinner students = (Spinner) form.findViewById(R.id.sp_leave_student);
        // The wait ends once the student spinner has an adapter; the checks below expect the class
        // spinner to be filled by that point as well.
        waitUntil("students", new Callable<Boolean>() {
            public Boolean call() {
                return students.getAdapter() != null;
            }
        });
        Spinner classes = (Spinner) form.findViewById(R.id.sp_leave_class);
        // The head teacher has exactly one class, and all 12 of its students appear in the form.
        assertEquals(1, classes.getCount());
        assertNotNull(shown(form, "一年级(1)班"));
        assertEquals(12, students.getCount());
        assertNotNull(shown(form, "张小明"));
        select(form, R.id.sp_leave_type1, 1); // a teacher's leave needs no class
        // Choosing a teacher's leave hides the class and student section.
        assertEquals(View.GONE, form.findViewById(R.id.linearLayout2).getVisibility());
    }

    @Test
    public void classStudentsPagedWithDetail() {
        final CTStudentInfo info = openTile(signIn("headteacher", "123456"), "班级学生", CTStudentInfo.class);
        waitRows(info, 10);
        pull(info, R.id.listview, true);
        // Ten rows on the first page plus two on the next make 12, so the third pull reports the
        // last page.
        waitRows(info, 12);
        pull(info, R.id.listview, true);
        assertEquals("已经是最后一页了", lastToast());

        tapItem(info, R.id.listview, "郭梓轩");
        CTStudentInfoDetail detail = follow(info, CTStudentInfoDetail.class);
        assertNotNull(shown(detail, "20260005"));
        assertNotNull(shown(detail, "无")); // no card
        assertTrue(read(info, "郭梓轩"));
        assertFalse(read(info, "张小明"));

        // the class has no students left: a pull from the top ends with 暂无数据
        emptyTable("students");
        // After the table is emptied, a pull from the top must toast 暂无数据 and stop refreshing.
        PullToRefreshBase<?> ptr = pullDown(info);
        waitForToast("暂无数据");
        assertFalse(ptr.isRefreshing());
    }
}

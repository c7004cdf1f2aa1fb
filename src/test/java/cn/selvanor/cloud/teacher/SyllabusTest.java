package cn.selvanor.cloud.teacher;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.Syllabus;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The timetable of the teacher's classes by weekday, week by week. */
public class SyllabusTest extends TeacherTestBase {

    /** The page of one weekday (0 = Sunday) of the week pager. */
    private static View day(Syllabus s, int weekday) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", and here
        // the position is the weekday. The lookup is null until the page is made.
        Fragment page = s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + weekday);
        return page == null ? null : page.getView();
    }

    private static String slot(Syllabus s, int weekday, int id) {
        View page = day(s, weekday);
        // A page not yet made gives null, which never equals the text in waitSlot, so the wait
        // goes on.
        return page == null ? null : ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Waits until the weekday's page shows the text in the view. */
    private static void waitSlot(final Syllabus s, final int weekday, final int id, final String text) {
        waitUntil("'" + text + "' on page " + weekday, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(slot(s, weekday, id));
            }
        });
    }

    /** The lessons of the week the screen holds (each one once). */
    private static int lessons(Syllabus s) {
        // courseList is read by reflection, so renaming that field breaks this count.
        return ((List<?>) ReflectionHelpers.getField(s, "courseList")).size();
    }

    /** The server's today: a Wednesday of the term's tenth week. */
    @Override
    protected String today() {
        return "2026-11-04";
    }

    @Test
    public void teacherBrowsesClassTimetablesByWeek() {
        PaxyMain main = signIn("teacher", "123456");
        tapItem(main, R.id.main_gv, "课程表");
        ActivityController<Syllabus> screen = open(main, Syllabus.class);
        final Syllabus s = screen.get();
        final ViewPager pager = (ViewPager) s.findViewById(R.id.pager);
        // The term's weeks come first, then the class list; the first class's timetable is asked for
        // when its row is laid out.
        waitUntil("classes and term", new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is set once the class list arrives, and selectedWeek above 0 means
                // the term's weeks are in.
                return ((Spinner) s.findViewById(R.id.sp_grade)).getAdapter() != null
                        && (Integer) ReflectionHelpers.getField(s, "selectedWeek") > 0;
            }
        });
        waitMenu(s, "下一周");
        // Pages run from Sunday at 0 to Saturday at 6, so Wednesday opens on 3.
        assertEquals("today's page, Wednesday", 3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        waitSlot(s, 1, R.id.tv_subject1, "语文");
        // 30 counts every lesson of the first class's week, not only Monday's.
        assertEquals(30, lessons(s));
        assertEquals("王芳", slot(s, 1, R.id.tv_teacher1));
        assertEquals("数学", slot(s, 2, R.id.tv_subject1));
        assertEquals("第10周", slot(s, 1, R.id.tv_zhou));

        clickMenu(s, "上一周");
        // Week 9 and back to 10 must show the same lessons as before.
        waitSlot(s, 1, R.id.tv_zhou, "第9周");
        clickMenu(s, "下一周");
        waitSlot(s, 1, R.id.tv_zhou, "第10周");
        assertEquals("语文", slot(s, 1, R.id.tv_subject1));

        Spinner classes = (Spinner) s.findViewById(R.id.sp_grade);
        assertEquals(4, classes.getCount());
        choose(s, R.id.sp_grade, "二年级(1)班");
        waitSlot(s, 1, R.id.tv_subject3, "科学");
        // The second class has 20 lessons. The fourth class has none, so the list empties and the
        // slots go blank.
        assertEquals(20, lessons(s));
        choose(s, R.id.sp_grade, "四年级(1)班");
        waitForToast("本周暂无课程");
        waitSlot(s, 1, R.id.tv_subject3, "");
        assertEquals(0, lessons(s));

        // turned, the screen is made anew and shows the first class's week again
        screen.recreate();
        waitSlot(screen.get(), 1, R.id.tv_subject1, "语文");
    }
}

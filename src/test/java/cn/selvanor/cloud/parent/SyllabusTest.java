/*
 * Checks the parent's weekly timetable with the clock fixed by today(). It opens on today's
 * weekday page in week 6, steps back to an empty holiday week and forward again. It then shows
 * that a lesson added to the server for one week appears in that week only, not in the week
 * before. Slots are read from the per-weekday page views held in the screen's weekViews field.
 */
package cn.selvanor.cloud.parent;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.activity.parent.ParentSyllabus;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SyllabusTest extends AppTestBase {

    /** A Monday in week 6 of the demo term; week 5 is the National Day holiday. */
    @Override
    protected String today() {
        return "2026-10-05";
    }

    /**
     * Reads a text view on one weekday's page. Index 1 is the page the pager opens on for this
     * Monday.
     */
    private static String slot(ParentSyllabus syllabus, int weekday, int id) {
        List<View> pages = ReflectionHelpers.getField(syllabus, "weekViews");
        return ((TextView) pages.get(weekday).findViewById(id)).getText().toString();
    }

    @Test
    public void weekOfLessonsAndAWeekWithout() {
        final ParentSyllabus syllabus = openTile(signIn("parent", "123456"), "课程表", ParentSyllabus.class);
        waitUntil("this week's lessons", new Callable<Boolean>() {
            public Boolean call() {
                return "语文".equals(slot(syllabus, 1, R.id.tv_subject1));
            }
        });
        // The pager starts on today's page, which is index 1 here.
        assertEquals("today's page", 1, ((ViewPager) syllabus.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("第6周", slot(syllabus, 1, R.id.tv_zhou));
        assertEquals("王芳", slot(syllabus, 1, R.id.tv_teacher1));
        assertEquals("数学", slot(syllabus, 1, R.id.tv_subject2));

        clickMenu(syllabus, "上一周");
        waitForToast("本周暂无课程");
        assertEquals("第5周", slot(syllabus, 1, R.id.tv_zhou));
        // A week with no lessons fills each lesson slot with a slash rather than leaving it blank.
        assertEquals("/", slot(syllabus, 1, R.id.tv_subject1));

        clickMenu(syllabus, "下一周");
        waitUntil("week 6 again", new Callable<Boolean>() {
            public Boolean call() {
                return "语文".equals(slot(syllabus, 1, R.id.tv_subject1));
            }
        });
        assertEquals("第6周", slot(syllabus, 1, R.id.tv_zhou));

        // a lesson of week 7 only: back in week 6 its slot is free again
        JsonArray schedule = serverRows("schedule");
        schedule.add(JsonParser.parseString("{\"classId\":\"1\",\"weekdays\":\"1\",\"orderNum\":\"7\",\"subjectName\":\"科学\",\"week\":\"7\"}"));
        clickMenu(syllabus, "下一周");
        waitUntil("week 7's lesson", new Callable<Boolean>() {
            public Boolean call() {
                return "科学".equals(slot(syllabus, 1, R.id.tv_subject7));
            }
        });
        clickMenu(syllabus, "上一周");
        assertEquals("第6周", slot(syllabus, 1, R.id.tv_zhou));
        // Week 6 has no seventh lesson, so the slot filled in week 7 is cleared to empty text,
        // unlike the slash shown for a week with no lessons.
        assertEquals("", slot(syllabus, 1, R.id.tv_subject7));
    }
}

/*
 * Tests the school manager's teacher list and its search drawer. It covers the checks on empty
 * input and on a non-Chinese name, that each input matches only its own field, and that a search's
 * later pages keep its filter. It also covers reloading after a failed first load and a school
 * with no teachers. search types all three fields, taps the search button, and waits until the row
 * count equals the expected number.
 */
package cn.selvanor.cloud.schoolmanager;

import static org.junit.Assert.*;


import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMTeacherDetail;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMTeacherManager;

import java.util.concurrent.Callable;

import org.junit.Test;

public class TeacherManagerTest extends SchoolManagerTestBase {
    /**
     * Every field is typed, with empty strings clearing it, so each search states all three
     * filters. The expected count is also met when a refused search leaves the list unchanged, as
     * with the 10 rows below.
     */
    static void search(final SMTeacherManager teachers, String name, String phone, String staffNo, final int found) {
        type(teachers, R.id.et_01, name);
        type(teachers, R.id.ed1, phone);
        type(teachers, R.id.ed2, staffNo);
        teachers.findViewById(R.id.btn_search01).performClick();
        waitUntil(found + " found", new Callable<Boolean>() {
            public Boolean call() {
                return rows(teachers) == found;
            }
        });
    }

    @Test
    public void searchTeachersFromTheDrawerAndOpenOne() {
        final SMTeacherManager teachers = openTile("教师管理", SMTeacherManager.class);
        waitShown(teachers, "王芳");
        assertEquals(10, rows(teachers));
        clickMenu(teachers, "查询");

        // A search with all fields empty is refused on the screen, so the 10 rows of page one
        // stay.
        search(teachers, "", "", "", 10);
        assertEquals("请输入查询条件", lastToast());
        // Latin letters fail the name check, which asks for fewer than 10 Chinese characters.
        search(teachers, "abc", "", "", 10);
        assertEquals("请输入长度小于10的汉字", lastToast());
        // A search starts its pages afresh, and its next page keeps its filter (黄婷 has no phone).
        pull(teachers, R.id.listview, true);
        waitRows(teachers, 12);
        // A partial phone number matches 11 teachers: 10 on page one and 1 on the next. That
        // proves the next page kept the filter rather than returning the unfiltered 12.
        search(teachers, "", "138571000", "", 10);
        pull(teachers, R.id.listview, true);
        waitRows(teachers, 11);

        // Each input is matched against its own field.
        search(teachers, "", "13857100084", "", 1);
        waitShown(teachers, "何静");
        search(teachers, "", "", "T003", 1);
        waitShown(teachers, "陈静");
        // Both filters must match the same teacher. These two values belong to different teachers,
        // so nothing is found.
        search(teachers, "", "13857100084", "T003", 0);
        waitForToast("暂无数据");
        search(teachers, "李", "", "", 1);
        waitShown(teachers, "李强");

        tapItem(teachers, R.id.listview, "李强");
        SMTeacherDetail detail = follow(teachers, SMTeacherDetail.class);
        assertNotNull(shown(detail, "13857100014"));
        assertNotNull(shown(detail, "T002"));
        assertNotNull(shown(detail, "青山实验学校"));
    }

    @Test
    public void pullAfterAFailedFirstLoadShowsTheTeachers() {
        SMTeacherManager teachers = openOffline("教师管理", SMTeacherManager.class);
        // After the failed first load, a pull from the start fills the first page of 10.
        pull(teachers, R.id.listview, false);
        waitRows(teachers, 10);
    }

    @Test
    public void schoolWithoutTeachersShowsNoData() {
        // Emptying the server's teacher table makes both the first load and a name search come
        // back empty with the no-data toast.
        emptyTable("teachers");
        SMTeacherManager teachers = openTile("教师管理", SMTeacherManager.class);
        waitForToast("暂无数据");
        clickMenu(teachers, "查询");
        search(teachers, "李", "", "", 0);
        waitForToast("暂无数据");
    }
}

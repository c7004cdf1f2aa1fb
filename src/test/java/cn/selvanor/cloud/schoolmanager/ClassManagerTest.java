/*
 * Tests the school manager's class list: filtering by grade through the search drawer's grade
 * spinner, and deleting classes, which is refused while a class still has members. It also covers
 * pulling when no class is left or before the grades arrive, and the add-class form's checks.
 * openClasses waits for a known row so later lookups find a filled list. chooseGrade opens the
 * search menu before choosing a spinner position.
 */
package cn.selvanor.cloud.schoolmanager;

import static org.junit.Assert.*;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMAddClass;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMClassManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;

public class ClassManagerTest extends SchoolManagerTestBase {
    static SMClassManager openClasses() {
        final SMClassManager classes = openTile("班级管理", SMClassManager.class);
        waitShown(classes, "一年级(2)班");
        return classes;
    }

    /**
     * Positions index the grade spinner. Going by the rows each call waits for, 0 shows
     * first-grade classes and 2 shows third-grade ones.
     */
    static void chooseGrade(SMClassManager classes, int position, String shows) {
        clickMenu(classes, "查询");
        select(classes, R.id.sp_grade, position);
        waitShown(classes, shows);
    }

    @Test
    public void classesByGradeAndDelete() {
        SMClassManager classes = openClasses();
        assertNotNull(shown(classes, "一年级(1)班"));
        assertNull(shown(classes, "二年级(1)班"));
        // A class that still has students and teachers is refused.
        longPress(classes, "一年级(1)班", "删除");
        waitForToast("该班级不能删除");
        assertNotNull(shown(classes, "一年级(1)班"));

        chooseGrade(classes, 2, "三年级(1)班");
        assertNull(shown(classes, "一年级(2)班"));
        longPress(classes, "三年级(1)班", "删除");
        waitForToast("删除成功");
        waitGone(classes, "三年级(1)班");
        // The grade has no class left: a pull from the start shows no data and stops refreshing.
        PullToRefreshBase<?> list = pullDown(classes);
        waitForToast("暂无数据");
        // The refresh must have ended even though no rows came back.
        assertFalse(list.isRefreshing());
        // The next list of that grade no longer holds it.
        chooseGrade(classes, 0, "一年级(2)班");
        // Moving to position 0 and back to 2 makes the grade's list a fresh request. It now
        // answers with no data, because the deleted class was its last.
        clickMenu(classes, "查询");
        select(classes, R.id.sp_grade, 2);
        waitForToast("暂无数据");
        assertNull(shown(classes, "三年级(1)班"));
    }

    @Test
    public void pullBeforeTheGradesArriveOnlyEnds() {
        // The server is down while the screen opens, so no grades have arrived. A pull at that
        // point must end at once rather than stay refreshing.
        assertFalse(pullDown(openOffline("班级管理", SMClassManager.class)).isRefreshing());
    }

    @Test
    public void addClassChecksTheFormAndTheNewClassIsListed() {
        SMClassManager classes = openClasses();
        clickMenu(classes, "添加班级");
        SMAddClass add = follow(classes, SMAddClass.class);
        // The form opens with a grade already shown.
        assertNotNull(shown(add, "一年级"));
        clickMenu(add, "提交");
        // Empty fields are caught on the screen itself, so the toast is already the last one
        // without waiting. The server's duplicate-name reply below, by contrast, needs a wait.
        assertEquals("请输入班级名称", lastToast());
        type(add, R.id.et_class_name, "一年级(2)班");
        clickMenu(add, "提交");
        assertEquals("请输入入学年份", lastToast());
        type(add, R.id.et_class_id, "2026");
        clickMenu(add, "提交");
        // Both fields are filled, but the name matches an existing class, so the server refuses
        // it.
        waitForToast("班级名称已存在");
        type(add, R.id.et_class_name, "一年级(3)班");
        type(add, R.id.et_class_id, "2027");
        clickMenu(add, "提交");
        waitForToast("提交成功");

        // The class list does not refresh by itself after the form, so a pull from the start is
        // needed to show the new class and its year.
        pull(classes, R.id.listview, false);
        waitShown(classes, "一年级(3)班");
        assertNotNull(shown(classes, "2027"));
    }
}

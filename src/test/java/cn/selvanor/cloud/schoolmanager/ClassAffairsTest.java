/*
 * Exercises the school manager's class affairs screen for one class: changing its head teacher,
 * removing a teacher, reloading after a failed first load, and adding a teacher through a form the
 * server checks. The screen is reached either through the class row's long-press menu
 * (openAffairs) or by a plain tap on the row. The refusals asserted here come from the server's
 * rules on a second head teacher and on courses already assigned.
 */
package cn.selvanor.cloud.schoolmanager;

import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMAddTeacher;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMClassManager;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMClassWorkManager;

import java.util.concurrent.Callable;

import org.junit.Test;

public class ClassAffairsTest extends SchoolManagerTestBase {
    /** The class affairs of 一年级(1)班, opened from the class row's long-press menu. */
    static SMClassWorkManager openAffairs(SMClassManager classes) {
        // Waits for the class row before pressing it so the row exists. The returned screen has
        // already shown its head teacher's row, so callers can tap rows at once.
        waitShown(classes, "一年级(1)班");
        longPress(classes, "一年级(1)班", "事务管理");
        SMClassWorkManager affairs = follow(classes, SMClassWorkManager.class);
        waitShown(affairs, "王芳");
        return affairs;
    }

    @Test
    public void headTeacherChangesAndTeacherRemoved() {
        SMClassManager classes = openTile("班级管理", SMClassManager.class);
        SMClassWorkManager affairs = openAffairs(classes);
        // Before any change, the current head teacher's row carries the head-teacher label.
        assertNotNull(find(row(affairs, R.id.listview, "王芳"), "班主任", true));
        // The class already has a head teacher: the server refuses a second one.
        tapItem(affairs, R.id.listview, "李强");
        clickMenu(affairs, "升为班主任");
        waitForToast("该班级已有班主任");

        // Removing the current head teacher frees the post, so the promotion refused just above
        // now succeeds.
        tapItem(affairs, R.id.listview, "王芳");
        clickMenu(affairs, "撤销班主任");
        waitForToast("提交成功");
        assertNull(shown(affairs, "班主任"));
        tapItem(affairs, R.id.listview, "李强");
        clickMenu(affairs, "升为班主任");
        waitForToast("提交成功");

        tapItem(affairs, R.id.listview, "赵磊");
        clickMenu(affairs, "删除");
        waitForToast("删除成功");
        waitGone(affairs, "赵磊");

        // The class row's tap opens the affairs again, read afresh.
        tapItem(classes, R.id.listview, "一年级(1)班");
        SMClassWorkManager again = follow(classes, SMClassWorkManager.class);
        waitShown(again, "王芳");
        // The reopened screen reflects all three changes: the removed teacher is gone, and the
        // label has moved from one row to the other.
        assertNull(shown(again, "赵磊"));
        assertNotNull(find(row(again, R.id.listview, "李强"), "班主任", true));
        assertNull(find(row(again, R.id.listview, "王芳"), "班主任", true));
    }

    @Test
    public void pullAfterAFailedFirstLoadShowsTheTeachers() {
        SMClassManager classes = openTile("班级管理", SMClassManager.class);
        waitShown(classes, "一年级(1)班");
        // The server is cut only after the class list has loaded, so only the affairs screen's
        // first request fails. Restoring the server and pulling from the start must fill the list.
        reachServer(false);
        tapItem(classes, R.id.listview, "一年级(1)班");
        SMClassWorkManager affairs = follow(classes, SMClassWorkManager.class);
        waitForToast("获取数据失败");
        reachServer(true);
        pull(affairs, R.id.listview, false);
        waitShown(affairs, "王芳");
    }

    @Test
    public void addTeacherToTheClass() {
        final SMClassWorkManager affairs = openAffairs(openTile("班级管理", SMClassManager.class));
        clickMenu(affairs, "添加老师");
        final SMAddTeacher add = follow(affairs, SMAddTeacher.class);
        // Waits until the form offers its submit item before touching the spinners.
        waitUntil("submit offered", new Callable<Boolean>() {
            public Boolean call() {
                return menuItem(add, "提交") != null;
            }
        });
        Spinner teachers = (Spinner) add.findViewById(R.id.sp_teacher);
        Spinner courses = (Spinner) add.findViewById(R.id.sp_subject);
        // 陈静 already teaches 英语 here; 李强 already teaches 数学 (another teacher's course).
        teachers.setSelection(2);
        courses.setSelection(2);
        clickMenu(add, "提交");
        waitForToast("该老师已在本班任课");
        courses.setSelection(1);
        clickMenu(add, "提交");
        waitForToast("该课程已有其他老师任教");
        // 马超 as head teacher, but the class has one.
        teachers.setSelection(10);
        courses.setSelection(6);
        ((CheckBox) add.findViewById(R.id.checkBox2)).setChecked(true);
        clickMenu(add, "提交");
        waitForToast("本班已有班主任,请先撤销");
        ((CheckBox) add.findViewById(R.id.checkBox2)).setChecked(false);
        clickMenu(add, "提交");
        waitForToast("提交成功");

        // The affairs list is not refreshed by the form, so a pull from the start reloads it. The
        // count goes from 6 to 7 teachers.
        pull(affairs, R.id.listview, false);
        waitUntil("7 teachers", new Callable<Boolean>() {
            public Boolean call() {
                return rows(affairs) == 7;
            }
        });
        // The new teacher is the eighth row, position 7, which may be off screen. The list is
        // scrolled there before looking for the name and course.
        list(affairs).setSelection(7);
        waitShown(affairs, "马超");
        assertNotNull(shown(affairs, "科学"));
    }
}

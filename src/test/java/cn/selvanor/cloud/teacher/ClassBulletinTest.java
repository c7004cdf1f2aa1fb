/*
 * Checks class bulletins for three roles through the TeacherTestBase helpers. A parent sees only
 * the child's class and no menu. A teacher gets a query menu and a class spinner. A kindergarten
 * manager can write a bulletin for a class and then find it in that class's list.
 */
package cn.selvanor.cloud.teacher;

import static org.junit.Assert.*;

import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.AddClassBulletin;
import cn.selvanor.cloud.paxy.activity.common.ClassBulletin;
import cn.selvanor.cloud.paxy.activity.common.ClassBulletinDetail;

import org.junit.Test;

/** Class bulletins for a parent, by class for teachers and kindergarten staff, and writing one. */
public class ClassBulletinTest extends TeacherTestBase {

    @Test
    public void parentPagesTheChildsClassBulletinsAndOpensOne() {
        PaxyMain main = signIn("parent", "123456");
        ClassBulletin list = openTile(main, "班级公告", ClassBulletin.class);
        waitShown(list, "寒假安排");
        // The first page shows ten rows; the pull loads the remaining two, for twelve.
        assertEquals(10, rows(list));
        assertNull("another class's bulletin", find(list, "班级读书角"));
        assertNull("parents get no bulletin menu", menuItem(list, "查询"));

        pull(list, R.id.listview, true);
        waitRows(list, 12);

        tapItem(list, R.id.listview, "寒假安排");
        ClassBulletinDetail detail = follow(list, ClassBulletinDetail.class);
        assertNotNull(shown(detail, "王芳"));
        assertNotNull(shown(detail, "寒假安排：请各位家长留意班级群消息"));
    }

    @Test
    public void teacherChoosesClassesInTheDrawerOneWithoutBulletins() {
        PaxyMain main = signIn("teacher", "123456");
        ClassBulletin list = openTile(main, "班级公告", ClassBulletin.class);
        waitShown(list, "寒假安排");
        assertNotNull(menuItem(list, "查询"));
        assertNull("a plain teacher writes no bulletin", menuItem(list, "发布公告"));

        pull(list, R.id.listview, true);
        waitRows(list, 12);

        Spinner classes = (Spinner) list.findViewById(R.id.sp_grade);
        assertEquals(4, classes.getCount());
        choose(list, R.id.sp_grade, "二年级(1)班");
        waitShown(list, "科学小实验");
        assertEquals(2, rows(list));
        assertNull(find(list, "寒假安排"));

        // back on the first class, its pages start again from the first
        select(list, R.id.sp_grade, 0);
        waitRows(list, 10);
        pull(list, R.id.listview, true);
        waitRows(list, 12);

        choose(list, R.id.sp_grade, "四年级(1)班");
        // A class without bulletins gives a toast and an empty list.
        waitForToast("暂无数据");
        assertEquals(0, rows(list));
    }

    @Test
    public void kindergartenManagerWritesBulletinForAClass() {
        PaxyMain main = signIn("kgmanager", "123456");
        ClassBulletin list = openTile(main, "班级公告", ClassBulletin.class);
        waitShown(list, "端午手工");

        clickMenu(list, "发布公告");
        AddClassBulletin add = follow(list, AddClassBulletin.class);
        waitMenu(add, "提交");
        Spinner classes = (Spinner) add.findViewById(R.id.sp_class1);
        assertEquals(2, classes.getCount());
        // A title made only of spaces is refused even though the content is filled in.
        type(add, R.id.et_title, "  ");
        type(add, R.id.et_content, "带好水杯");
        clickMenu(add, "提交");
        waitForToast("请输入公告标题和内容");

        choose(add, R.id.sp_class1, "中一班");
        type(add, R.id.et_title, "运动会");
        clickMenu(add, "提交");
        waitForToast("发布成功");
        // After a successful post, the content text is no longer shown in the form.
        assertNull(shown(add, "带好水杯"));
        add.finish();

        choose(list, R.id.sp_grade, "中一班");
        waitShown(list, "运动会");
        // The new bulletin joins the two that the class already had.
        assertEquals(3, rows(list));
        assertNotNull(shown(list, "中一班秋游"));
    }
}

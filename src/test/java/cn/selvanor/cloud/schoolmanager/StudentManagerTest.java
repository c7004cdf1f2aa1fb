/*
 * Pages through the school manager's student list, opens one student's detail screen, and then
 * narrows the list to another class with the search drawer's class spinner.
 */
package cn.selvanor.cloud.schoolmanager;

import static org.junit.Assert.*;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.activity.classteacher.CTStudentInfoDetail;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMStudentManager;

import java.util.concurrent.Callable;

import org.junit.Test;

public class StudentManagerTest extends SchoolManagerTestBase {
    @Test
    public void studentsOfTheChosenClassPageByPage() {
        final SMStudentManager students = openTile("学生管理", SMStudentManager.class);
        waitShown(students, "张小明");
        assertNotNull(shown(students, "一年级(1)班"));
        // Pages hold 10 rows, and the second page adds 2 for 12. A third pull from the end finds
        // no more and toasts straight away, so lastToast needs no wait.
        assertEquals(10, rows(students));
        pull(students, R.id.listview, true);
        waitUntil("page 2", new Callable<Boolean>() {
            public Boolean call() {
                return rows(students) == 12;
            }
        });
        pull(students, R.id.listview, true);
        assertEquals("已经是最后一页了", lastToast());
        // A pull from the start begins the pages again.
        pull(students, R.id.listview, false);
        waitRows(students, 10);
        pull(students, R.id.listview, true);
        waitRows(students, 12);

        // a row opens the student's detail
        tapItem(students, R.id.listview, "张小明");
        CTStudentInfoDetail detail = follow(students, CTStudentInfoDetail.class);
        // The detail screen shows values from the tapped student's record.
        assertNotNull(shown(detail, "20260001"));
        assertNotNull(shown(detail, "8800000131"));

        // Choosing class position 1 replaces the list with that class's students.
        clickMenu(students, "查询");
        select(students, R.id.sp_class, 1);
        waitShown(students, "黄天佑");
        assertNull(shown(students, "张小明"));
    }
}

/*
 * Exercises the client manager's school, school administrator, attendance terminal and account
 * screens against the test server. Each test signs in as the manager and opens a tile from the
 * main screen. Most tests then check paging, detail screens, read marks or the drawer filters.
 * Some tests empty a server table or make the server unreachable partway through, so the steps
 * after that point see the changed server.
 */
package cn.selvanor.cloud.clientmanager;

import static org.junit.Assert.*;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMAccountManager;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMRollMachineDetail;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMRollMachineManager;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMSchoolAdmin;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMSchoolAdminDetail;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMSchoolDetail;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMSchoolManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The client manager's schools, school administrators, attendance terminals and accounts. */
public class ClientManagerTest extends AppTestBase {

    @Test
    public void schoolsPagedWithDetail() {
        CMSchoolManager schools = openTile(signIn("ctmanager", "123456"), "学校管理", CMSchoolManager.class);
        // The first page holds ten schools.
        waitRows(schools, 10);
        assertNotNull(shown(schools, "青山实验学校"));
        assertNull(shown(schools, "刘洋")); // not the administrators
        // A pull with true asks for the next page, which brings the list to 12 rows, so the server
        // holds 12 schools in all.
        pull(schools, R.id.listview, true);
        waitRows(schools, 12);
        pull(schools, R.id.listview, true);
        // With all 12 shown, a further pull adds no rows and only shows the last-page toast.
        assertEquals("已经是最后一页了", lastToast());

        tapItem(schools, R.id.listview, "东城小学");
        CMSchoolDetail detail = follow(schools, CMSchoolDetail.class);
        assertNotNull(shown(detail, "0571-88000002"));
        assertNotNull(shown(detail, "浙江省温州市"));
        // Opening a row's detail marks that row read, while rows never opened stay unread.
        assertTrue(read(schools, "东城小学"));
        assertFalse(read(schools, "青山实验学校"));

        // With no school left, a pull from the start shows no data and stops refreshing.
        emptyTable("schools");
        // pullDown returns the pull-to-refresh widget, so the test can check that the widget
        // stopped refreshing after the empty result.
        PullToRefreshBase<?> list = pullDown(schools);
        waitForToast("暂无数据");
        assertFalse(list.isRefreshing());
    }

    @Test
    public void schoolAdministratorsPagedWithDetail() {
        CMSchoolAdmin admins = openTile(signIn("ctmanager", "123456"), "学校管理员", CMSchoolAdmin.class);
        waitRows(admins, 10);
        pull(admins, R.id.listview, true);
        // The second page adds three administrators, making 13 in all.
        waitRows(admins, 13);

        tapItem(admins, R.id.listview, "吴红");
        CMSchoolAdminDetail detail = follow(admins, CMSchoolAdminDetail.class);
        assertNotNull(shown(detail, "13857100056"));
        assertNotNull(shown(detail, "青山实验学校"));
    }

    @Test
    public void terminalsOfTheChosenSchoolPagedWithDetail() {
        CMRollMachineManager machines = openTile(signIn("ctmanager", "123456"), "考勤机管理", CMRollMachineManager.class);
        waitRows(machines, 10);
        assertNotNull(shown(machines, "KQ00001"));
        pull(machines, R.id.listview, true);
        waitRows(machines, 12);

        tapItem(machines, R.id.listview, "2号考勤机");
        CMRollMachineDetail detail = follow(machines, CMRollMachineDetail.class);
        assertNotNull(shown(detail, "教学楼一楼"));
        assertNotNull(shown(detail, "离校")); // style 1
        assertNotNull(shown(detail, "外电")); // power 1

        // the query menu opens the drawer, whose spinner picks another school
        clickMenu(machines, "查询");
        // The drawer is read through the activity's private field named menuDrawer, so renaming
        // that field breaks this check.
        assertTrue(((MenuDrawer) ReflectionHelpers.getField(machines, "menuDrawer")).isMenuVisible());
        assertNotNull(shown(machines, "青山实验学校"));
        // Entry 1 in the school spinner is the second school, which has only two terminals; none
        // of the first school's terminals remain.
        select(machines, R.id.sp_grade, 1);
        waitRows(machines, 2);
        assertNotNull(shown(machines, "KQ00014"));
        assertNull(shown(machines, "KQ00001"));
        // Back at the first school, its pages begin again.
        select(machines, R.id.sp_grade, 0);
        waitRows(machines, 10);
        pull(machines, R.id.listview, true);
        waitRows(machines, 12);
    }

    @Test
    public void pullsAfterTheServerFailed() {
        PaxyMain main = signIn("ctmanager", "123456");
        // The server is cut off before the screen opens, so the very first load fails.
        reachServer(false);
        CMRollMachineManager machines = openTile(main, "考勤机管理", CMRollMachineManager.class);
        waitForToast("获取数据失败");
        // After that failure, a pull from the start must still end with the widget no longer
        // refreshing.
        assertFalse(pullDown(machines).isRefreshing());

        // A pull after the schools' first page failed shows them.
        CMSchoolManager schools = openTile(main, "学校管理", CMSchoolManager.class);
        waitForToast("获取数据失败");
        // Once the server is reachable again, a pull with false reloads from the first page and
        // fills the list that failed to load.
        reachServer(true);
        pull(schools, R.id.listview, false);
        waitRows(schools, 10);
    }

    @Test
    public void accountsBySchoolAndRole() {
        CMAccountManager accounts = openTile(signIn("ctmanager", "123456"), "账户管理", CMAccountManager.class);
        // The default filter lists the parent account, shows its disabled state, and leaves out
        // the teacher account.
        waitShown(accounts, "kgparent");
        assertNotNull(shown(accounts, "停用"));
        assertNull(shown(accounts, "headteacher"));

        clickMenu(accounts, "查询");
        assertTrue(((MenuDrawer) ReflectionHelpers.getField(accounts, "menuDrawer")).isMenuVisible());
        select(accounts, R.id.spinner2, 1); // 老师
        waitShown(accounts, "headteacher");
        assertNull(shown(accounts, "kgparent"));
        select(accounts, R.id.spinner1, 1); // 东城小学 has no accounts
        waitForToast("暂无数据");
        assertNull(shown(accounts, "headteacher"));
    }
}

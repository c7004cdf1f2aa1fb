/*
 * Exercises the main screen after sign-in: the user's name and greeting, the update dialog when a
 * newer release is offered, the drawer's settings rows, the back key and exit. For eight user
 * types, it checks that each home tile starts the activity listed for it. The started helper takes
 * the next activity the main screen started, checks it is declared in the manifest and returns its
 * bare class name, so the tables compare plain names. The tile test keeps one sign-in screen
 * going: each type signs in, checks its tiles and exits, and the next type uses the sign-in screen
 * that exit opened.
 */
package cn.selvanor.cloud.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import java.util.Map;
import java.util.concurrent.Callable;

import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.AboutActivity;
import cn.selvanor.cloud.common.activity.AssistantSetting;
import cn.selvanor.cloud.common.activity.NotifycationSetting;
import cn.selvanor.cloud.common.activity.PaxyLogin;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.common.activity.SafeSetting;
import cn.selvanor.cloud.paxy.widget.InfoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen, exit, back, and the home tiles of the eight user types. */
public class MainScreenTest extends AppTestBase {

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so successive calls see
     * successive launches. resolveActivity gives null when no declared activity matches, and the
     * test then fails with the component named. The greedy pattern strips everything through the
     * last dot, so ".common.activity.PaxyLogin" becomes "PaxyLogin".
     */
    private static String started(PaxyMain main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertNotNull("not declared: " + next.getComponent(),
                context().getPackageManager().resolveActivity(next, 0));
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void userInfoUpdateCheckDrawerBackAndExit() {
        // the server has a newer release than the installed one
        offerNewerRelease();
        final PaxyMain main = signIn("parent", "123456");
        assertNotNull(find(main, "张伟"));
        assertNotNull(find(main, "家长您好"));
        // The condition is polled rather than asserted once, since the dialog need not be up when
        // signIn returns.
        waitUntil("update dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof InfoDialog;
            }
        });
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(find(update.getWindow().getDecorView(), "发现新版本", true));
        // The tile test reads this same flag as false when the server's version matches the
        // installed one.
        assertTrue(new PrefsHelper(context(), "version_info").getBoolean("haveNew"));
        update.findViewById(R.id.btn1).performClick();
        assertFalse(update.isShowing());

        // the drawer's settings page and its four rows
        main.findViewById(R.id.relative_setting).performClick();
        idleFor(500);
        assertEquals("设置", main.actionBar.getTitle());
        // Each row pairs the text to tap with the activity expected. started consumes one launch
        // per tap, so a row that starts nothing fails right there.
        String[][] rows = { { "消息通知", NotifycationSetting.class.getSimpleName() },
                { "辅助功能", AssistantSetting.class.getSimpleName() },
                { "隐私与安全", SafeSetting.class.getSimpleName() },
                { "关于我们", AboutActivity.class.getSimpleName() } };
        for (String[] row : rows) {
            tap(main, row[0]);
            assertEquals(row[1], started(main));
        }
        main.findViewById(R.id.relative_home).performClick();
        idleFor(500);
        assertEquals("首页", main.actionBar.getTitle());
        assertNotNull(shown(main, "家庭作业"));

        // back opens the drawer, back again asks for a second press (a third would end the process)
        int toasts = ShadowToast.shownToastCount();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Gives the drawer a second to open before the second press.
        idleFor(1000);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // exit: back to sign-in, no automatic sign-in next time
        main.findViewById(R.id.relative_exit).performClick();
        follow(main, PaxyLogin.class);
        assertTrue(main.isFinishing());
        assertFalse(new PrefsHelper(context(), "user_login_info").getBoolean("autoLogin"));
    }

    @Test
    public void homeTilesOfEachUserTypeOpenTheirScreens() {
        // Each row holds the login name, the greeting, then one "tile name:activity" entry per
        // tile in grid order, so a type has its length minus two tiles. The teacher row's seven
        // entries mean five tiles.
        String[][] types = {
            { "parent", "家长您好", "家庭作业:ParentHomework", "班级公告:ClassBulletin",
                "家校互动:ParentSearchQuestionList", "考勤记录:ParentAttendanceRecord", "课程表:ParentSyllabus",
                "请假管理:ParentLeaveList", "学习资料:ParentStudyData", "成绩查询:ParentStudentScoreList",
                "定位服务:ParentLocationService", "通讯录:Contacts", "摄像机列表:CameraList" },
            { "teacher", "老师您好", "家庭作业:Homework", "班级公告:ClassBulletin", "家校互动:OnlineQuiz",
                "课程表:Syllabus", "通讯录:Contacts" },
            { "headteacher", "班主任您好", "家庭作业:Homework", "班级公告:ClassBulletin", "家校互动:OnlineQuiz",
                "考勤记录:CTAttendanceRecord", "课程表:Syllabus", "请假单:CTLeaveList", "通讯录:Contacts",
                "班级学生:CTStudentInfo" },
            { "ctmanager", "客户经理您好", "学校管理:CMSchoolManager", "学校管理员:CMSchoolAdmin",
                "考勤机管理:CMRollMachineManager", "账户管理:CMAccountManager" },
            { "smanager", "校管理员您好", "学校管理:SMSchoolManager", "班级管理:SMClassManager",
                "学生管理:SMStudentManager", "教师管理:SMTeacherManager", "通讯录:Contacts" },
            { "kgparent", "家长您好", "宝宝食谱:KGBabyRecipe", "班级公告:ClassBulletin", "活动风采:KGActiveStyle",
                "通讯录:Contacts", "父母课堂:ParentingMonthly", "摄像机列表:CameraList" },
            { "kgteacher", "老师您好", "宝宝食谱:KGBabyRecipe", "班级公告:ClassBulletin", "活动风采:KGActiveStyle",
                "通讯录:Contacts" },
            { "kgmanager", "园长您好", "宝宝食谱:KGBabyRecipe", "班级公告:ClassBulletin", "活动风采:KGActiveStyle",
                "通讯录:Contacts" } };
        PaxyLogin login = openSignIn();
        for (String[] type : types) {
            signIn(login, type[0], "123456");
            PaxyMain main = waitForGreeting(follow(login, PaxyMain.class), type[1]);
            GridView grid = (GridView) main.findViewById(R.id.main_gv);
            assertEquals(type[0], type.length - 2, grid.getAdapter().getCount());
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Map<?, ?> tile = (Map<?, ?>) grid.getAdapter().getItem(i);
                assertTrue(grid.performItemClick(grid.getChildAt(i), i, i));
                // Name and activity are compared as one string, so a failure shows both the tile
                // and what it started.
                assertEquals(type[0], type[i + 2], tile.get("name") + ":" + started(main));
            }
            // the installed version is the server's: no update is marked
            waitUntil("version check", new Callable<Boolean>() {
                public Boolean call() {
                    return context().getSharedPreferences("version_info", 0).contains("haveNew");
                }
            });
            assertFalse(new PrefsHelper(context(), "version_info").getBoolean("haveNew"));
            main.findViewById(R.id.relative_exit).performClick();
            login = follow(main, PaxyLogin.class);
        }
    }
}

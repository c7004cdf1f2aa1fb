/*
 * Checks the sign-in screen's refusals in the order a user meets them, the region choice that sets
 * the server addresses, and the login values stored after a good sign-in. The second test signs in
 * with a name that holds three accounts and picks the parent one in the picker. It then checks
 * that the stored position makes the next launch open the same account.
 */
package cn.selvanor.cloud.start;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.ListView;

import java.util.List;
import java.util.concurrent.Callable;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.common.activity.PaxyLogin;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.paxy.widget.AccountListDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The sign-in screen, its refusals, regions and the account picker. */
public class SignInScreenTest extends AppTestBase {

    @Test
    public void refusalsThenRegionAndGoodLoginAreStored() {
        PaxyLogin login = openSignIn();
        // Refusals for empty fields are read straight after the tap; the wrong password and the
        // unknown user are waited for with waitForToast instead.
        signIn(login, "", "");
        assertEquals("请输入用户名", lastToast());
        signIn(login, "parent", "");
        assertEquals("请输入密码", lastToast());
        signIn(login, "parent", "999999");
        waitForToast("密码错误");
        signIn(login, "nobody", "123456");
        waitForToast("用户不存在");

        // the region list in the action bar sets the server addresses
        login.actionBar.setSelectedNavigationItem(1);
        idleFor(100);
        Applications app = (Applications) context();
        assertEquals("http://school-b.example/ZNXYRemote/login.do?", app.loginUrl);
        assertEquals("电子安防", login.actionBar.getTitle());
        PrefsHelper prefs = new PrefsHelper(context(), "user_login_info");
        assertEquals(1, prefs.getInt("area"));

        // All four stored addresses share that region's host, so the region chosen before sign-in
        // is what gets saved.
        signIn(login, "parent", "123456");
        waitForGreeting(follow(login, PaxyMain.class), "家长您好");
        assertTrue(prefs.getBoolean("autoLogin"));
        assertEquals("parent", prefs.getString("userName"));
        assertEquals("123456", prefs.getString("password"));
        assertEquals("http://school-b.example/ZNXYRemote/login.do?", prefs.getString("loginUrl"));
        assertEquals("http://school-b.example/ZNXYRemote/mobileRemote.do?", prefs.getString("remoteUrl"));
        assertEquals("http://school-b.example/ZNXYRemote/jpushReceipt.do?", prefs.getString("jpushReceiptUrl"));
        assertEquals("http://school-b.example/ZNXYRemote/wlbbMobileRemote.do?", prefs.getString("parenting_month_url"));
    }

    @Test
    public void severalAccountsArePickedAndTheSplashReopensThePickedOne() {
        PaxyLogin login = openSignIn();
        signIn(login, "hejing", "123456");
        waitUntil("account picker", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AccountListDialog;
            }
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        idleFor(100);
        List<ListView> lists = views(picker.getWindow().getDecorView(), ListView.class);
        // The last ListView among the dialog's views is taken as the account list.
        ListView list = lists.get(lists.size() - 1);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("中小学班主任", list.getAdapter().getItem(0));
        String parentRow = (String) list.getAdapter().getItem(1);
        // Only the start and end of the parent row are fixed; the assertion message shows the row
        // itself.
        assertTrue(parentRow, parentRow.startsWith("中小学") && parentRow.endsWith("家长"));
        assertTrue(((String) list.getAdapter().getItem(2)).startsWith("幼儿园"));

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(picker.isShowing());
        PaxyMain main = follow(login, PaxyMain.class);
        waitForGreeting(main, "家长您好");
        assertNotNull("a parent's tiles", find(main, "定位服务"));
        assertEquals("1", new PrefsHelper(context(), "user_login_info").getString("position"));

        // the next start signs in again and opens the same account (jumpPage)
        ((Applications) context()).user.userType = null;
        main = follow(launch(), PaxyMain.class);
        waitForGreeting(main, "家长您好");
        assertEquals("parent", ((Applications) context()).user.userType);
    }
}

package cn.selvanor.cloud.start;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.LoadingActivity;
import cn.selvanor.cloud.common.activity.PaxyLogin;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.paxy.widget.AccountListDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J03: the sign-in screen, its refusals, regions and the account picker. */
public class SignInScreenTest extends StartBase {

    private static void submit(PaxyLogin login, String user, String password) {
        type(login, R.id.editLoginName, user);
        type(login, R.id.editLoginPwd, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private static void waitForGreeting(final PaxyMain main, final String greeting) {
        waitUntil(greeting, new Callable<Boolean>() {
            public Boolean call() {
                return find(main, greeting) != null;
            }
        });
    }

    @Test
    public void refusalsThenRegionAndGoodLoginAreStored() {
        PaxyLogin login = openSignIn();
        submit(login, "", "");
        assertEquals("请输入用户名", lastToast());
        submit(login, "parent", "");
        assertEquals("请输入密码", lastToast());
        submit(login, "parent", "999999");
        waitForToast("密码错误");
        submit(login, "nobody", "123456");
        waitForToast("用户不存在");

        // the region list in the action bar sets the server addresses
        login.actionBar.setSelectedNavigationItem(1);
        idleFor(100);
        Applications app = (Applications) context();
        assertEquals("http://school-b.example/ZNXYRemote/login.do?", app.lastServerAddress);
        assertEquals("电子安防", login.actionBar.getTitle());
        PrefsHelper prefs = store("user_login_info");
        assertEquals(1, prefs.getInt("area"));

        submit(login, "parent", "123456");
        waitForGreeting(follow(login, PaxyMain.class), "家长您好");
        assertTrue(prefs.getBoolean("autoLogin"));
        assertEquals("parent", prefs.getString("userName"));
        assertEquals("123456", prefs.getString("password"));
        assertEquals("http://school-b.example/ZNXYRemote/login.do?", prefs.getString("loginUrl"));
        assertEquals("http://school-b.example/ZNXYRemote/mobileRemote.do?", prefs.getString("remoteUrl"));
        assertEquals("http://school-b.example/ZNXYRemote/jpushReceipt.do?", prefs.getString("jpushReceiptUrl"));
    }

    @Test
    public void severalAccountsArePickedAndTheSplashReopensThePickedOne() {
        PaxyLogin login = openSignIn();
        submit(login, "hejing", "123456");
        waitUntil("account picker", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AccountListDialog;
            }
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        idleFor(100);
        List<View> views = new ArrayList<View>();
        ListView list = null;
        for (View v : all(picker.getWindow().getDecorView(), views)) {
            if (v instanceof ListView) {
                list = (ListView) v;
            }
        }
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("中小学班主任", list.getAdapter().getItem(0));
        String parentRow = (String) list.getAdapter().getItem(1);
        assertTrue(parentRow, parentRow.startsWith("中小学") && parentRow.endsWith("家长"));
        assertTrue(((String) list.getAdapter().getItem(2)).startsWith("幼儿园"));

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(picker.isShowing());
        PaxyMain main = follow(login, PaxyMain.class);
        waitForGreeting(main, "家长您好");
        assertNotNull("a parent's tiles", find(main, "定位服务"));
        assertEquals("1", store("user_login_info").getString("position"));

        // the next start signs in again and opens the same account (jumpPage)
        ((Applications) context()).user.userType = null;
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idleFor(2100);
        main = follow(splash, PaxyMain.class);
        waitForGreeting(main, "家长您好");
        assertEquals("parent", ((Applications) context()).user.userType);
    }

    private static List<View> all(View root, List<View> out) {
        out.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                all(g.getChildAt(i), out);
            }
        }
        return out;
    }
}

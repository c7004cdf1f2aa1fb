/*
 * Follows the launch screen's three paths. A first run opens the guide, whose last-page button
 * records isFirstIn as false and goes to sign-in. A later start without a stored login goes
 * straight to sign-in. A stored login signs in again unless the server now refuses it, which
 * returns to sign-in with a toast.
 */
package cn.selvanor.cloud.start;

import static org.junit.Assert.*;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.GuideActivity;
import cn.selvanor.cloud.common.activity.LoadingActivity;
import cn.selvanor.cloud.common.activity.PaxyLogin;
import cn.selvanor.cloud.common.activity.PaxyMain;

import org.junit.Test;

/** The splash and auto-login, the first-run guide. */
public class SplashTest extends AppTestBase {

    @Test
    public void firstRunGuideEndsAtSignInAndIsNotShownAgain() {
        GuideActivity guide = follow(launch(), GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
        assertEquals(4, pager.getAdapter().getCount());
        // The current page's dot is the disabled one: dot 0 at the start, dot 3 after the pager is
        // moved.
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(3).isEnabled());
        // Each page gets a second to settle before the next one.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page);
            idleFor(1000);
        }
        assertFalse("the last page's dot is current", dots.getChildAt(3).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());

        tap(guide, "立即体验");
        assertTrue(guide.isFinishing());
        // Read with a default of true, so false proves the key was written.
        assertFalse(context().getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
        follow(guide, PaxyLogin.class);
        // the next start (no stored login) goes straight to sign-in
        follow(launch(), PaxyLogin.class);
    }

    @Test
    public void storedLoginSignsInAgainAndARefusedOneReturnsToSignIn() {
        signIn("teacher", "123456");
        waitForGreeting(follow(launch(), PaxyMain.class), "老师您好");

        // the password changed since it was stored: the server refuses it
        new PrefsHelper(context(), "user_login_info").putString("password", "654321");
        LoadingActivity splash = launch();
        follow(splash, PaxyLogin.class);
        assertEquals("登录失效,请重新登录", lastToast());
        assertTrue(splash.isFinishing());
    }
}

/*
 * Each step waits on what the previous screen started. nextOrNull peeks at the shadow's queue
 * without taking the intent, so follow still receives it. next waits until such a launch exists.
 * waitForReply ends on the next screen, the picker or a refusal. The configuration gives a 360 by
 * 640 dp screen at xhdpi, which is 720 by 1280 pixels, drawn by the native graphics mode so the
 * saved PNG shows real pixels.
 */
package cn.selvanor.cloud.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.common.activity.GuideActivity;
import cn.selvanor.cloud.common.activity.PaxyLogin;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.widget.AccountListDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program: the school server stand-in (by AppTestBase), then the app from its launcher
 * with its application class, and signs in as -Daccount (default parent) with -Dpassword (default
 * 123456); a login with several accounts takes the row -Dchoice (default 0) of the picker. It does
 * what the device and the user would do, prints each screen reached and saves a PNG of the last one
 * to -Dshot.path. Run: mvn test -Dtest=StartApp -Daccount=parent -Dpassword=123456
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        final String account = System.getProperty("account", "parent");
        String password = System.getProperty("password", "123456");
        int choice = Integer.parseInt(System.getProperty("choice", "0"));

        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line then throws.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        print(screen);
        idleFor(2100);

        // next waits until a launch is queued; only the guide gets the page walk.
        if (next(screen).equals(GuideActivity.class.getName())) {
            GuideActivity guide = follow(screen, GuideActivity.class);
            print(guide);
            ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
            // Moves to pages 1 to count minus 1 without animation, so the last page, whose button
            // is tapped next, is current. With four pages that is 1, 2, 3.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                idleFor(500);
            }
            print(guide);
            tap(guide, "立即体验");
            // The guide started sign-in, so the follow below reads the guide's launch instead of
            // the launcher's.
            screen = guide;
        }
        final PaxyLogin login = follow(screen, PaxyLogin.class);
        type(login, R.id.editLoginName, account);
        type(login, R.id.editLoginPwd, password);
        print(login);
        login.findViewById(R.id.btn_login).performClick();
        waitForReply(login, true);
        Dialog picker = ShadowDialog.getLatestDialog();
        if (picker instanceof AccountListDialog) {
            idleFor(100);
            print("AccountListDialog", picker.getWindow().getDecorView());
            ListView list = views(picker.getWindow().getDecorView(), ListView.class).get(0);
            list.performItemClick(list.getChildAt(choice), choice, choice);
            waitForReply(login, false);
        }
        // Nothing started means a refusal; the message then carries the last toast.
        assertNotNull("sign-in refused: " + lastToast(), nextOrNull(login));
        // "您好" is the part that every greeting in MainScreenTest's table shares.
        PaxyMain main = waitForGreeting(follow(login, PaxyMain.class), "您好");
        idleFor(500);
        print(main);
        save(main.getWindow().getDecorView());
    }

    /** Waits for the next screen, a refusal (its message, the button enabled again) or the picker. */
    private static void waitForReply(final PaxyLogin login, final boolean orPicker) {
        // A refusal counts once the button is enabled again and any toast exists. orPicker is
        // false after the picker, which would otherwise still be the latest dialog and end the
        // wait at once.
        waitUntil("the reply to the sign-in", new Callable<Boolean>() {
            public Boolean call() {
                return nextOrNull(login) != null
                        || (orPicker && ShadowDialog.getLatestDialog() instanceof AccountListDialog)
                        || (login.findViewById(R.id.btn_login).isEnabled() && toastShown());
            }
        });
    }

    private static boolean toastShown() {
        return org.robolectric.shadows.ShadowToast.getLatestToast() != null;
    }

    /**
     * peekNextStartedActivity leaves the intent queued; an intent without a component counts as
     * none.
     */
    private static String nextOrNull(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private static String next(final Activity from) {
        waitUntil("the next screen", new Callable<Boolean>() {
            public Boolean call() {
                return nextOrNull(from) != null;
            }
        });
        return nextOrNull(from);
    }

    private static void print(Activity a) {
        CharSequence title = a instanceof BaseActivity && ((BaseActivity) a).actionBar != null
                ? ((BaseActivity) a).actionBar.getTitle() : a.getTitle();
        System.out.println("== screen " + a.getClass().getName() + "  title: " + title);
        printTexts(a.getWindow().getDecorView());
    }

    private static void print(String name, View root) {
        System.out.println("== dialog " + name);
        printTexts(root);
    }

    /**
     * Collects the texts of shown TextViews with a visible area, in tree order. The LinkedHashSet
     * keeps first-seen order and drops repeats. Password fields are masked with one dot per
     * character, so "123456" gives six dots. Newlines become spaces so each text stays on one
     * output line.
     */
    private static void printTexts(View root) {
        Set<String> texts = new LinkedHashSet<String>();
        for (TextView tv : views(root, TextView.class)) {
            String text = tv.getText().toString().trim();
            if (tv.isShown() && tv.getGlobalVisibleRect(new Rect()) && text.length() > 0) {
                texts.add(tv.getTransformationMethod() instanceof PasswordTransformationMethod
                        ? text.replaceAll(".", "•") : text.replace('\n', ' '));
            }
        }
        System.out.println("   texts: " + String.join(" | ", texts));
    }

    /**
     * Draws the decor at its laid-out size into an ARGB_8888 bitmap; PNG is lossless, so the
     * quality of 100 is ignored. The default path is relative to the working directory, and the
     * stream is closed even if compression fails.
     */
    private static void save(View decor) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        String path = System.getProperty("shot.path", "target/shot.png");
        FileOutputStream out = new FileOutputStream(path);
        try {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        } finally {
            out.close();
        }
        System.out.println("== saved " + path + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }
}

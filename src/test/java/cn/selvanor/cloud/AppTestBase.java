package cn.selvanor.cloud;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.selvanor.cloud.common.activity.LoadingActivity;
import cn.selvanor.cloud.common.activity.PaxyLogin;
import cn.selvanor.cloud.common.activity.PaxyMain;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** Runs the app against the school server stand-in, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, letting the app's requests come back. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(final Activity from, Class<T> expected) {
        waitUntil(expected.getSimpleName() + " started", new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(from).peekNextStartedActivity();
                return next != null && next.getComponent() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher as a returning user meets it: the splash, then the sign-in screen. */
    protected static PaxyLogin openSignIn() {
        context().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).commit();
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idleFor(2100);
        return follow(splash, PaxyLogin.class);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Signs in from the launcher and returns the main screen once the user's details are shown. */
    protected static PaxyMain signIn(String user, String password) {
        PaxyLogin login = openSignIn();
        type(login, R.id.editLoginName, user);
        type(login, R.id.editLoginPwd, password);
        login.findViewById(R.id.btn_login).performClick();
        final PaxyMain main = follow(login, PaxyMain.class);
        waitUntil("user info", new Callable<Boolean>() {
            public Boolean call() {
                return find(main, "您好") != null;
            }
        });
        return main;
    }

    protected static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (t == null && latest != null && latest.getView() != null) {
            // The app's CustomToast keeps its text in its own view.
            TextView tv = find(latest.getView(), "", false);
            t = tv == null ? null : tv.getText();
        }
        return t == null ? null : t.toString();
    }

    protected static void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }

    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first shown TextView whose text contains {@code text}. */
    protected static TextView shown(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text, true);
    }

    /** The first TextView, shown or not (a closed drawer's), whose text contains {@code text}. */
    protected static TextView find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text, false);
    }

    protected static TextView find(View root, String text, boolean onlyShown) {
        List<View> all = new ArrayList<View>();
        collect(root, all);
        for (View v : all) {
            if (v instanceof TextView && (!onlyShown || v.isShown())
                    && ((TextView) v).getText().toString().contains(text)) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** Taps the row or tile of an AdapterView that shows {@code text}. */
    protected static void tapItem(Activity a, int listId, String text) {
        View v = a.findViewById(listId);
        if (v instanceof com.handmark.pulltorefresh.library.PullToRefreshBase) {
            v = ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) v).getRefreshableView();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
        View found = null;
        for (int i = 0; i < list.getChildCount() && found == null; i++) {
            if (find(list.getChildAt(i), text, false) != null) {
                found = list.getChildAt(i);
                assertTrue(list.performItemClick(found, list.getFirstVisiblePosition() + i,
                        list.getItemIdAtPosition(list.getFirstVisiblePosition() + i)));
            }
        }
        assertNotNull("no row shows " + text, found);
    }

    /**
     * Pulls a pull-to-refresh list from its end (the next page) or its start (a reload) and lets
     * go, as the library does on release; a pull from the end needs the list to allow it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pull(Activity a, int listId, boolean fromEnd) {
        com.handmark.pulltorefresh.library.PullToRefreshBase ptr =
                (com.handmark.pulltorefresh.library.PullToRefreshBase) a.findViewById(listId);
        if (fromEnd) {
            assertTrue("the list allows no pull from the end", ptr.getMode().showFooterLoadingLayout());
        }
        org.robolectric.util.ReflectionHelpers.setField(ptr, "mCurrentMode", fromEnd
                ? com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END
                : com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener)
                org.robolectric.util.ReflectionHelpers.getField(ptr, "mOnRefreshListener")).onRefresh(ptr);
    }

    /** Taps the shown view whose text contains {@code text} (or its clickable parent). */
    protected static void tap(Activity a, String text) {
        View v = shown(a, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        assertTrue(v.performClick());
    }
}

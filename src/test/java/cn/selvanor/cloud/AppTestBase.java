package cn.selvanor.cloud;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

/** Runs the app against the school server stand-in, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SchoolServer server;

    /** The day (yyyy-MM-dd) the server takes as today; null for the real date. */
    protected String today() {
        return null;
    }

    /**
     * Runs before each test, and the date is set before the server starts.
     */
    @Before
    public void startServer() throws Exception {
        if (today() != null) {
            System.setProperty("schoolserver.today", today());
        }
        // Port 0 takes whatever port is free, and port() reports the one taken.
        server = SchoolServer.start(0);
        // HttpURLConnection reads these properties, so the app's requests to any host reach the
        // local server. They stay set after the test.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
        if (today() != null) {
            // Cleared so that a later test without today() gets the real date.
            System.clearProperty("schoolserver.today");
        }
    }

    /** Has the server offer release 1.1 (version 2), newer than the installed app's version 1. */
    protected void offerNewerRelease() {
        // data is the server's private store, reached by reflection; the field and method names
        // must match the server's own.
        Object data = ReflectionHelpers.getField(server, "data");
        JsonObject apk = ReflectionHelpers.callInstanceMethod(data, "object",
                ReflectionHelpers.ClassParameter.from(String.class, "apk"));
        apk.addProperty("version_num", 2);
        apk.addProperty("apkVersion", "1.1");
        apk.addProperty("file", "cloud-1.1.apk");
    }

    /** The rows of the stand-in server's table, for a test to change the school's data. */
    protected JsonArray serverRows(String table) {
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(server, "data"), "table",
                ReflectionHelpers.ClassParameter.from(String.class, table));
    }

    /** Removes every row of the stand-in server's table. */
    protected void emptyTable(String table) {
        // This clears the JsonArray's own list, so the table is emptied in place.
        serverRows(table).asList().clear();
    }

    /** Points the app at the stand-in server, or at a port where no server answers. */
    protected void reachServer(boolean reachable) {
        // Nothing listens on port 1, so the app's requests fail to connect.
        System.setProperty("http.proxyPort", reachable ? String.valueOf(server.port()) : "1");
    }

    /** Runs the main looper until the condition holds, letting the app's requests come back. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        // The deadline is 15 seconds from now.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // Runs the callbacks that the app's background requests posted to the main thread.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is an Error and passes the catch below
                    // unchanged; an exception from the condition is wrapped instead.
                    fail("timed out waiting for " + what);
                }
                // The pause gives the requests' own threads time to answer.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's clock and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates the activity that {@code from} started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return open(from, expected).get();
    }

    /** As follow, keeping the activity's controller (to stop it or come back to it). */
    protected static <T extends Activity> ActivityController<T> open(final Activity from, Class<T> expected) {
        waitUntil(expected.getSimpleName() + " started", new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(from).peekNextStartedActivity();
                return next != null && next.getComponent() != null;
            }
        });
        // getNextStartedActivity takes the intent off the queue, so the next follow waits for a
        // newer one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, as the system would before showing the screen.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Taps a tile of the home grid and returns the screen it opens. */
    protected static <T extends Activity> T openTile(Activity main, String tile, Class<T> screen) {
        tapItem(main, R.id.main_gv, tile);
        return follow(main, screen);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app from its launcher and lets the splash run its time. */
    protected static LoadingActivity launch() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // 2.1 seconds of looper time, so the splash's delayed step runs.
        idleFor(2100);
        return splash;
    }

    /** The launcher as a returning user meets it: the splash, then the sign-in screen. */
    protected static PaxyLogin openSignIn() {
        // commit writes at once, before launch reads the preference.
        context().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).commit();
        return follow(launch(), PaxyLogin.class);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills in the sign-in form and sends it. */
    protected static void signIn(PaxyLogin login, String user, String password) {
        type(login, R.id.editLoginName, user);
        type(login, R.id.editLoginPwd, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Waits until the main screen greets the user, as it does once the user's details arrived. */
    protected static PaxyMain waitForGreeting(final PaxyMain main, final String greeting) {
        waitUntil(greeting, new Callable<Boolean>() {
            public Boolean call() {
                return find(main, greeting) != null;
            }
        });
        return main;
    }

    /** Signs in from the launcher and returns the main screen once the user's details are shown. */
    protected static PaxyMain signIn(String user, String password) {
        PaxyLogin login = openSignIn();
        signIn(login, user, password);
        // Waits on the greeting because the user's details arrive after the main screen opens.
        return waitForGreeting(follow(login, PaxyMain.class), "您好");
    }

    /**
     * Puts the device on a network of the type (ConnectivityManager.TYPE_*) and subtype, or on none
     * for a negative type, and tells the app as the system does.
     */
    protected static void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the receivers run.
        idleFor(10);
    }

    /** The push service's broadcast of action with the extra (JSON); returns the screen it started, or null. */
    protected static Intent push(String action, String extra) {
        Intent intent = new Intent(action);
        // The category is the app's package.
        intent.addCategory(context().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        context().sendBroadcast(intent);
        idleFor(10);
        // Takes the activity off the queue, so this is null when the broadcast started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

    /** Waits for a toast with this text; the toasts seen so far are then forgotten, so a later wait needs a new one. */
    protected static void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
        ShadowToast.reset();
    }

    /** The views of the type under root (root included), in tree order. */
    protected static <T> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        // Root first, then each child's subtree, which gives depth-first, pre-order.
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(views(g.getChildAt(i), type));
            }
        }
        return out;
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
        for (TextView v : views(root, TextView.class)) {
            if ((!onlyShown || v.isShown()) && v.getText().toString().contains(text)) {
                return v;
            }
        }
        return null;
    }

    /** Waits until a shown view holds the text. */
    protected static void waitShown(final Activity a, final CharSequence text) {
        waitUntil("'" + text + "' shown", new Callable<Boolean>() {
            public Boolean call() {
                return shown(a, text.toString()) != null;
            }
        });
    }

    /** The AdapterView with the id (a pull-to-refresh view's list inside). */
    protected static AdapterView<?> adapterView(Activity a, int listId) {
        View v = a.findViewById(listId);
        return (AdapterView<?>) (v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : v);
    }

    /** The row of an AdapterView that shows {@code text}. */
    protected static View row(Activity a, int listId, String text) {
        AdapterView<?> list = adapterView(a, listId);
        // Only rows laid out now are searched, so a row scrolled out of sight is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text, false) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row or tile of an AdapterView that shows {@code text}. */
    protected static void tapItem(Activity a, int listId, String text) {
        AdapterView<?> list = adapterView(a, listId);
        View found = row(a, listId, text);
        // Child indexes count from the first visible row, so the adapter position adds
        // getFirstVisiblePosition.
        int position = list.getFirstVisiblePosition() + list.indexOfChild(found);
        // performItemClick returns false when no item-click listener is set, and the assert
        // catches that.
        assertTrue(list.performItemClick(found, position, list.getItemIdAtPosition(position)));
    }

    /** True once the row of R.id.listview showing the text lost its unread mark. */
    protected static boolean read(Activity a, String text) {
        View icon = row(a, R.id.listview, text).findViewById(R.id.imgIcon);
        return icon.getVisibility() != View.VISIBLE || icon.getBackground() instanceof ColorDrawable;
    }

    /** The list of the pull-to-refresh view R.id.listview. */
    protected static ListView list(Activity a) {
        return (ListView) adapterView(a, R.id.listview);
    }

    /** The rows R.id.listview holds (loaded so far), its header and footer left out. */
    protected static int rows(Activity a) {
        ListView list = list(a);
        // getCount includes the header and footer views added to the ListView.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static void waitRows(final Activity a, final int count) {
        waitUntil(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return rows(a) == count;
            }
        });
        // Lets the list's follow-up callbacks run.
        idleFor(10);
    }

    /**
     * Picks the spinner's entry; its listener hears it once, on the next layout, as on a device
     * (Robolectric's setSelection(int) would also call it at once, sending every request twice).
     */
    protected static void select(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position, false);
        idleFor(10);
    }

    /**
     * Pulls a pull-to-refresh list from its end (the next page) or its start (a reload) and lets
     * go, as the library does on release; a pull from the end needs the list to allow it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pull(Activity a, int listId, boolean fromEnd) {
        PullToRefreshBase ptr = (PullToRefreshBase) a.findViewById(listId);
        if (fromEnd) {
            // Checked first, because setting the mode by reflection below would not stop a pull
            // the list forbids.
            assertTrue("the list allows no pull from the end", ptr.getMode().showFooterLoadingLayout());
        }
        // The direction is set by hand before the listener is called, as a release would.
        ReflectionHelpers.setField(ptr, "mCurrentMode",
                fromEnd ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
        ((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(ptr, "mOnRefreshListener")).onRefresh(ptr);
    }

    /** Pulls R.id.listview down as a release does, so it shows refreshing until the screen completes it. */
    protected static PullToRefreshBase<?> pullDown(Activity a) {
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) a.findViewById(R.id.listview);
        list.setRefreshing(false);
        pull(a, R.id.listview, false);
        return list;
    }

    /** Taps the shown view whose text contains {@code text} (or its clickable parent). */
    protected static void tap(Activity a, String text) {
        View v = shown(a, text);
        assertNotNull("no view shows " + text, v);
        // Climbs to the first clickable ancestor and stops at the root.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        assertTrue(v.performClick());
    }

    /** The visible item with the title, one in a submenu before the submenu's own item. */
    private static MenuItem findItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Submenus are searched first, so an item inside one wins over a parent with the same
            // title. Hidden items are skipped.
            MenuItem sub = item.hasSubMenu() ? findItem(item.getSubMenu(), title) : null;
            if (sub != null) {
                return sub;
            }
            if (item.isVisible() && title.equals(String.valueOf(item.getTitle()))) {
                return item;
            }
        }
        return null;
    }

    /** The shown menu item (action bar, its submenus, an action mode) with the title, or null. */
    protected static MenuItem menuItem(Activity a, CharSequence title) {
        // Lets the menu be built and laid out before the search.
        idleFor(100);
        for (ActionMenuView v : views(a.getWindow().getDecorView(), ActionMenuView.class)) {
            // Menus in hidden bars are skipped.
            MenuItem item = v.isShown() ? findItem(v.getMenu(), title.toString()) : null;
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** Waits for the menu item, then taps it as the action bar or its popup does. */
    protected static void clickMenu(final Activity a, final CharSequence title) {
        waitUntil("menu item " + title, new Callable<Boolean>() {
            public Boolean call() {
                return menuItem(a, title) != null;
            }
        });
        ReflectionHelpers.callInstanceMethod(menuItem(a, title), "invoke");
        // Half a second of looper time for whatever the item starts.
        idleFor(500);
    }
}

package cn.selvanor.cloud.kindergarten;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.AdapterView;
import android.widget.Spinner;

import cn.selvanor.cloud.AppTestBase;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboSubMenu;

/** Helpers shared by the kindergarten tests: the screens' action-bar menus and spinners. */
abstract class KgBase extends AppTestBase {
    /** A test menu whose submenus know their own item, as the action bar's do. */
    static final class SubMenus extends RoboMenu {
        private final Context context;

        SubMenus(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public SubMenu addSubMenu(CharSequence title) {
            return addSubMenu(0, 0, 0, title);
        }

        @Override
        public SubMenu addSubMenu(int group, int id, int order, CharSequence title) {
            final MenuItem item = add(group, id, order, title);
            RoboSubMenu sub = new RoboSubMenu(context) {
                @Override
                public MenuItem getItem() {
                    return item;
                }
            };
            ((RoboMenuItem) item).setSubMenu(sub);
            return sub;
        }
    }

    /** The screen's options menu as the action bar builds it now. */
    static Menu menu(Activity a) {
        RoboMenu menu = new SubMenus(a);
        a.onCreateOptionsMenu(menu);
        return menu;
    }

    static MenuItem menuItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(String.valueOf(item.getTitle()))) {
                return item;
            }
            MenuItem found = item.hasSubMenu() ? menuItem(item.getSubMenu(), title) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the action-bar (or overflow submenu) item titled {@code title}. */
    static void tapMenu(Activity a, String title) {
        MenuItem item = menuItem(menu(a), title);
        assertNotNull("no menu item " + title, item);
        ((RoboMenuItem) item).click();
        idleFor(10);
    }

    /** Picks the spinner entry showing {@code text}. */
    static void choose(Activity a, int spinnerId, String text) {
        Spinner spinner = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                idleFor(50);
                return;
            }
        }
        fail("spinner has no " + text);
    }

    /** Creates the activity that {@code from} started last and keeps its controller, for the way back. */
    static <T extends Activity> ActivityController<T> open(final Activity from, Class<T> expected) {
        waitUntil(expected.getSimpleName() + " started", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Leaves {@code screen} with the back key and returns to {@code to}, which was stopped meanwhile. */
    static void back(ActivityController<?> screen, ActivityController<?> to) {
        to.pause().stop();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        to.restart().resume();
        idleFor(10);
    }

    static void waitShown(final Activity a, final String text) {
        waitUntil(text, new Callable<Boolean>() {
            public Boolean call() {
                return shown(a, text) != null;
            }
        });
    }
}

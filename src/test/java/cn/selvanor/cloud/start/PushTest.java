/*
 * Feeds the push service's broadcasts through the push helper and checks what follows. A received
 * notification is acknowledged in the server's receipts table, and an opened one starts the screen
 * named by its "result". When signed in, that screen is started directly with
 * FLAG_ACTIVITY_NEW_TASK. When signed out and offline, the splash is started with the type in its
 * extras, and once the network is back it leads through the main screen to that screen.
 */
package cn.selvanor.cloud.start;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.concurrent.Callable;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.LoadingActivity;
import cn.selvanor.cloud.common.activity.PaxyLogin;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.ClassBulletin;
import cn.selvanor.cloud.paxy.activity.parent.ParentLeaveList;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudentScoreList;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The push broadcasts, sent here as the push service would send them. */
public class PushTest extends AppTestBase {

    /**
     * Checks that a launch was made to the expected class, then builds that class from the same
     * intent so its extras reach the new screen. setup() takes the screen through create, start
     * and resume.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertNotNull(expected.getSimpleName() + " not started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void signedInPushOpensItsScreenAndIsAcknowledged() {
        signIn("parent", "123456");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"messageId\":\"m-77\"}");
        // The table is polled, not read once, for the message id.
        waitUntil("receipt", new Callable<Boolean>() {
            public Boolean call() {
                return server.table("receipts").contains("m-77");
            }
        });
        assertTrue(server.table("receipts").contains("\"mark\":\"android\""));

        Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"classBoard\"}");
        // Android requires this flag when an activity is started from outside an activity, such as
        // from a broadcast receiver.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        waitShown(open(opened, ClassBulletin.class), "寒假安排");
        waitShown(open(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"parentVacate\"}"),
                ParentLeaveList.class), "发烧去医院");

        assertNull("a type naming no screen opens nothing",
                push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"unknownType\"}"));
    }

    @Test
    public void pushOpenedOfflineGoesThroughTheSplashToItsScreen() {
        PaxyMain main = signIn("parent", "123456");
        main.findViewById(R.id.relative_exit).performClick();
        follow(main, PaxyLogin.class);

        network(-1, 0);
        Intent splashIntent = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"examScore\"}");
        assertTrue(splashIntent.getBooleanExtra("isNotify", false));
        assertEquals("examScore", splashIntent.getStringExtra("notifyType"));
        network(ConnectivityManager.TYPE_WIFI, 0);

        LoadingActivity splash = open(splashIntent, LoadingActivity.class);
        // Waits 2100 ms, the same time StartApp gives the launcher screen.
        idleFor(2100);
        PaxyMain again = follow(splash, PaxyMain.class);
        follow(again, ParentStudentScoreList.class);
    }
}

package cn.selvanor.cloud.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.concurrent.Callable;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.LoadingActivity;
import cn.selvanor.cloud.common.activity.PaxyLogin;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.ClassBulletin;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudentScoreList;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J08, J09, J64: the push broadcasts, sent here as the push service would send them. */
public class PushTest extends StartBase {

    private static void push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.addCategory("cn.selvanor.cloud");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        context().sendBroadcast(intent);
        idleFor(10);
    }

    private static Intent nextStarted() {
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertNotNull(expected.getSimpleName() + " not started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void signedInPushOpensItsScreenAndIsAcknowledged() {
        signIn("parent", "123456");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"messageId\":\"m-77\"}");
        waitUntil("receipt", new Callable<Boolean>() {
            public Boolean call() {
                return server.table("receipts").contains("m-77");
            }
        });
        assertTrue(server.table("receipts").contains("\"mark\":\"android\""));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"classBoard\"}");
        Intent opened = nextStarted();
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        final ClassBulletin bulletin = open(opened, ClassBulletin.class);
        waitUntil("bulletins", new Callable<Boolean>() {
            public Boolean call() {
                return shown(bulletin, "寒假安排") != null;
            }
        });

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"unknownType\"}");
        assertNull("a type naming no screen opens nothing", nextStarted());
    }

    @Test
    public void pushOpenedOfflineGoesThroughTheSplashToItsScreen() {
        PaxyMain main = signIn("parent", "123456");
        main.findViewById(R.id.relative_exit).performClick();
        follow(main, PaxyLogin.class);

        setNetwork(false);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"result\":\"examScore\"}");
        Intent splashIntent = nextStarted();
        assertTrue(splashIntent.getBooleanExtra("isNotify", false));
        assertEquals("examScore", splashIntent.getStringExtra("notifyType"));
        setNetwork(true);

        LoadingActivity splash = open(splashIntent, LoadingActivity.class);
        idleFor(2100);
        PaxyMain again = follow(splash, PaxyMain.class);
        follow(again, ParentStudentScoreList.class);
    }
}

/*
 * Tests the About screen reached from the settings drawer. With a newer release on the server, the
 * update check at sign-in offers it in a dialog, and the About screen offers it again. Accepting
 * downloads the APK into the application's download folder, and the notification's intent then
 * opens that file with ACTION_VIEW. With no newer release, no dialog appears, and the guide
 * replayed from About closes at its last page without starting another screen.
 */
package cn.selvanor.cloud.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.AboutActivity;
import cn.selvanor.cloud.common.activity.GuideActivity;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.widget.InfoDialog;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AboutTest extends SettingsTestBase {

    /**
     * Clicks the view in the dialog that shows the text. performClick returns true only when a
     * click listener ran, so text with no handler fails the assertion.
     */
    private static void tapIn(Dialog dialog, String text) {
        assertTrue(find(dialog.getWindow().getDecorView(), text, true).performClick());
    }

    @Test
    public void updateRowDownloadsTheNewerApk() throws Exception {
        // the server has a newer release than the installed one
        offerNewerRelease();
        PaxyMain main = signIn("parent", "123456");
        // the check at start found it and offered it
        Dialog offered = ShadowDialog.getLatestDialog();
        // The offer is already a showing InfoDialog right after sign-in, so the check runs during
        // sign-in without any tap.
        assertTrue(offered instanceof InfoDialog && offered.isShowing());
        tapIn(offered, "暂不更新");
        assertFalse(offered.isShowing());

        AboutActivity about = openSetting(main, R.id.about_us, AboutActivity.class);
        assertNotNull(shown(about, "1.0"));
        assertNotNull(shown(about, "有新版本,请点击下载"));
        about.findViewById(R.id.update).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the update row opens a new dialog carrying the release notes, not the one
        // dismissed above.
        assertNotSame(offered, dialog);
        assertNotNull(find(dialog.getWindow().getDecorView(), "修复已知问题", true));
        tapIn(dialog, "立即更新");
        assertFalse(dialog.isShowing());

        // the APK arrives in the download folder; the notification then offers to install it
        final File apk = new File(((Applications) context()).downloadPath, "1.1.apk");
        final NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The download counts as done once notification 0 carries a content intent. Only then is
        // the APK opened.
        waitUntil("download finished", new Callable<Boolean>() {
            public Boolean call() {
                Notification n = shadowOf(nm).getNotification(0);
                return n != null && n.contentIntent != null;
            }
        });
        // Opening the file as a zip checks that the download is a readable archive holding the
        // expected entry.
        ZipFile zip = new ZipFile(apk);
        assertNotNull(zip.getEntry("assets/update.txt"));
        zip.close();
        Intent install = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void currentVersionAndTheGuideReplay() {
        PaxyMain main = signIn("teacher", "123456");
        // Without offerNewerRelease, the check at sign-in finds nothing newer, so no dialog is
        // created.
        assertNull("no update offered", ShadowDialog.getLatestDialog());
        AboutActivity about = openSetting(main, R.id.about_us, AboutActivity.class);
        assertNotNull(shown(about, "已是最新版本"));
        about.findViewById(R.id.update).performClick();
        // With nothing newer, the update row opens no dialog either.
        assertNull(ShadowDialog.getLatestDialog());

        // the guide row replays the guide, which closes at its end without signing in again
        about.findViewById(R.id.mark).performClick();
        GuideActivity guide = follow(about, GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // The last page holds the closing button. Idling lets the pager settle before the tap.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idleFor(1000);
        tap(guide, "立即体验");
        assertTrue(guide.isFinishing());
        // No activity is started, so closing the guide leaves the user back on About.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}

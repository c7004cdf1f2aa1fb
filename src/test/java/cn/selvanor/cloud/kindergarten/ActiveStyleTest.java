/*
 * Tests the kindergarten album feature: the album grid, the photo pager, and the forms for adding
 * an album or a photo, as both a teacher and a parent. The helpers do three jobs: they wait until
 * the grid has laid out an expected number of cells, they pick the pager page that is on screen by
 * comparing its left edge with the scroll offset, and they find an album's cover image through its
 * title cell. back() drives the lifecycle of both activities by hand, because the controllers move
 * only the activities they are told to move. MediaScanner stands in for the platform's media
 * provider; the camera test registers it under the MediaStore authority and writes a JPEG to the
 * path it recorded, which plays the part of the camera's output file.
 */
package cn.selvanor.cloud.kindergarten;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.PaxyMain;
import cn.selvanor.cloud.paxy.activity.common.KGActiveStyle;
import cn.selvanor.cloud.paxy.activity.common.KGActiveStyleDetail;
import cn.selvanor.cloud.paxy.activity.common.KGAddActiveStyle;
import cn.selvanor.cloud.paxy.activity.common.KGAddActiveStyleDetail;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

public class ActiveStyleTest extends AppTestBase {
    /**
     * The pull-to-refresh wrapper is unwrapped to reach the GridView that holds the cells.
     */
    static GridView grid(KGActiveStyle albums) {
        return ((PullToRefreshGridView) albums.findViewById(R.id.gridview)).getRefreshableView();
    }

    static KGActiveStyle openAlbums(PaxyMain main, int count) {
        tapItem(main, R.id.main_gv, "活动风采");
        // The controller is returned only after the album count matches.
        return albums(open(main, KGActiveStyle.class), count).get();
    }

    static ActivityController<KGActiveStyle> albums(final ActivityController<KGActiveStyle> c, final int count) {
        waitUntil(count + " albums", new Callable<Boolean>() {
            public Boolean call() {
                // getChildCount counts only the cells the grid has laid out, so the count matches
                // only while every album is on screen at once.
                return grid(c.get()).getAdapter() != null && grid(c.get()).getChildCount() == count;
            }
        });
        return c;
    }

    /** The picture of the page the album pager shows. */
    static Bitmap shownPhoto(KGActiveStyleDetail photos) {
        ViewPager pager = (ViewPager) photos.findViewById(R.id.jazzy_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager keeps pages beside the current one as children, so the shown page is the
            // child whose left edge equals the scroll offset.
            if (page.getLeft() == pager.getScrollX()) {
                Drawable d = ((ImageView) page.findViewById(R.id.iv_active_style)).getDrawable();
                // Null until the page's image is a bitmap, for example while it is still loading.
                return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
            }
        }
        return null;
    }

    static Bitmap photoAt(final KGActiveStyleDetail photos, int index) {
        ((ViewPager) photos.findViewById(R.id.jazzy_pager)).setCurrentItem(index, false);
        waitUntil("photo " + index, new Callable<Boolean>() {
            public Boolean call() {
                return shownPhoto(photos) != null;
            }
        });
        return shownPhoto(photos);
    }

    static Bitmap coverOf(final KGActiveStyle albums, final String theme) {
        waitUntil("cover of " + theme, new Callable<Boolean>() {
            public Boolean call() {
                // Covers load asynchronously; the wait ends once the cover is a bitmap drawable
                // rather than empty or a placeholder.
                return cover(albums, theme).getDrawable() instanceof BitmapDrawable;
            }
        });
        return ((BitmapDrawable) cover(albums, theme).getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell the photos apart
    public void teacherAddsAnAlbumAndSetsTheCover() {
        PaxyMain main = signIn("kgteacher", "123456");
        // Wi-Fi is set so that images are loaded without the mobile-network setting.
        network(ConnectivityManager.TYPE_WIFI, 0);
        tapItem(main, R.id.main_gv, "活动风采");
        ActivityController<KGActiveStyle> list = albums(open(main, KGActiveStyle.class), 3);
        KGActiveStyle albums = list.get();

        clickMenu(albums, "添加活动");
        ActivityController<KGAddActiveStyle> add = open(albums, KGAddActiveStyle.class);
        final KGAddActiveStyle form = add.get();
        waitUntil("classes", new Callable<Boolean>() {
            public Boolean call() {
                return menuItem(form, "提交") != null;
            }
        });
        // A teacher's form defaults to the teacher's own class.
        assertEquals("小一班", ((Spinner) form.findViewById(R.id.sp_class)).getSelectedItem());
        type(form, R.id.et_title, "六一儿童节");
        clickMenu(form, "提交");
        // A title alone is rejected; the content is required as well.
        waitForToast("请输入标题和内容");
        type(form, R.id.et_content, "小一班的节目表演。");
        clickMenu(form, "提交");
        waitForToast("提交成功");
        back(add, list);
        albums(list, 4);
        // Back on the list, the new album appears as the first cell, and the grid holds four.
        assertEquals("六一儿童节", ((TextView) grid(albums).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The old cover is kept so that later checks can compare pixels with it.
        Bitmap oldCover = coverOf(albums, "秋游植物园");
        assertTrue(cover(albums, "秋游植物园").performClick());
        ActivityController<KGActiveStyleDetail> detail = open(albums, KGActiveStyleDetail.class);
        KGActiveStyleDetail photos = detail.get();
        waitShown(photos, "1/3");
        // The first photo of the album is its current cover.
        assertTrue(oldCover.sameAs(photoAt(photos, 0)));
        final Bitmap second = photoAt(photos, 1);
        assertFalse(oldCover.sameAs(second));
        waitShown(photos, "2/3");
        // The second photo, now on screen, becomes the cover.
        clickMenu(photos, "设为封面");
        waitForToast("设置封面成功");
        // Moving to the third photo before deleting it leaves two photos, hence 1/2 below.
        photoAt(photos, 2);
        clickMenu(photos, "删除图片");
        waitForToast("删除图片成功");
        back(detail, list);
        final KGActiveStyle shown = albums;
        // The list may reload the cover after returning, so the comparison is retried until the
        // new pixels show.
        waitUntil("the new cover", new Callable<Boolean>() {
            public Boolean call() {
                return second.sameAs(coverOf(shown, "秋游植物园"));
            }
        });
        assertTrue(cover(albums, "秋游植物园").performClick());
        photos = open(albums, KGActiveStyleDetail.class).get();
        waitShown(photos, "1/2");
        assertTrue(oldCover.sameAs(photoAt(photos, 0)));
        // Deleting the third photo keeps the first two in their order.
        assertTrue(second.sameAs(photoAt(photos, 1)));
    }

    /** Leaves {@code screen} with the back key and returns to {@code to}, which was stopped meanwhile. */
    static void back(ActivityController<?> screen, ActivityController<?> to) {
        // to is paused and stopped here so that its restart and resume below follow a stop, as the
        // Android lifecycle requires.
        to.pause().stop();
        // The back press lets the screen handle leaving itself before its controller tears it
        // down.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        to.restart().resume();
        // Gives the looper time for work posted when to resumes.
        idleFor(10);
    }

    static ImageView cover(KGActiveStyle albums, String theme) {
        // The cover is found through the title cell's parent, so the title and the image must
        // share that parent view.
        View cell = shown(albums, theme);
        // The theme is the failure message when no cell shows it.
        assertNotNull(theme, cell);
        return (ImageView) ((View) cell.getParent()).findViewById(R.id.image);
    }

    @Test
    public void parentBrowsesAlbums() {
        PaxyMain main = signIn("kgparent", "123456");
        network(ConnectivityManager.TYPE_WIFI, 0);
        final KGActiveStyle albums = openAlbums(main, 3);
        // The parent's list opens with 生日会 as its first album.
        assertEquals("生日会", ((TextView) grid(albums).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        waitUntil("covers", new Callable<Boolean>() {
            public Boolean call() {
                return cover(albums, "秋游植物园").getDrawable() instanceof BitmapDrawable;
            }
        });
        assertTrue(cover(albums, "秋游植物园").performClick());
        KGActiveStyleDetail photos = follow(albums, KGActiveStyleDetail.class);
        waitShown(photos, "1/3");
        // A parent gets no add-photo menu item.
        assertNull(menuItem(photos, "添加相片"));
        // A parent can still tap 设为封面, but the request fails with the generic failure toast.
        clickMenu(photos, "设为封面");
        waitForToast("获取数据失败");

        // On a mobile network the covers stay empty unless the 3gImage setting is on.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        KGActiveStyle onMobile = openAlbums(main, 3);
        // The test waits a fixed time here because it asserts that no image arrives.
        idleFor(500);
        assertNull(cover(onMobile, "手工课").getDrawable());
        ((Applications) context()).settingsStore.putBoolean("3gImage", true);
        final KGActiveStyle allowed = openAlbums(main, 3);
        waitUntil("covers on 3G", new Callable<Boolean>() {
            public Boolean call() {
                return cover(allowed, "手工课").getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    /**
     * The device's media scanner: the platform has it turn the camera's file: output (the app
     * targets SDK 22) into a content: uri; the camera then writes that file.
     */
    public static final class MediaScanner extends ContentProvider {
        /**
         * Holds the path given as arg to the latest call; the camera test writes its picture
         * there.
         */
        static File scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = new File(arg);
            Bundle out = new Bundle();
            // Every call returns the same content uri under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * The rest of the provider is inert: there are no rows, no type, and no changes.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps the photo, then {@code button} in the choice popup; returns the intent it started. */
    static Intent choose(KGAddActiveStyleDetail form, int button) {
        assertTrue(form.findViewById(R.id.iv_pic).performClick());
        // The choice popup is taken from the application shadow as the latest popup window shown.
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choice.isShowing());
        assertTrue(choice.getContentView().findViewById(button).performClick());
        // Tapping either button must dismiss the popup.
        assertFalse(choice.isShowing());
        // The intent returned is the next activity started for a result, that is, the camera or
        // the gallery.
        return shadowOf(form).getNextStartedActivityForResult().intent;
    }

    /** What the camera or the gallery holds: a small JPEG. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A 64 by 48 image with a filled 32 by 24 rectangle, so the picture is not blank.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 32, 24);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    @Test
    public void teacherAddsPhotosFromCameraAndGallery() throws Exception {
        PaxyMain main = signIn("kgteacher", "123456");
        network(ConnectivityManager.TYPE_WIFI, 0);
        tapItem(main, R.id.main_gv, "活动风采");
        ActivityController<KGActiveStyle> list = albums(open(main, KGActiveStyle.class), 3);
        // 手工课 starts with three photos.
        assertTrue(cover(list.get(), "手工课").performClick());
        ActivityController<KGActiveStyleDetail> detail = open(list.get(), KGActiveStyleDetail.class);
        waitShown(detail.get(), "1/3");

        clickMenu(detail.get(), "添加相片");
        ActivityController<KGAddActiveStyleDetail> add = open(detail.get(), KGAddActiveStyleDetail.class);
        KGAddActiveStyleDetail form = add.get();
        clickMenu(form, "提交");
        // Submitting before any picture is uploaded is refused.
        waitForToast("请先上传图片");

        // The provider must be registered before the camera choice, so that the file: output is
        // turned into a content: uri.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Intent shot = choose(form, R.id.btn_pic);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        assertNotNull(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Writes the JPEG to the path the scanner recorded, doing what the camera would do.
        picture(MediaScanner.scanned);
        // The camera result carries no data intent, so the form relies on the output file it asked
        // for.
        shadowOf(form).receiveResult(shot, Activity.RESULT_OK, null);
        waitForToast("上传图片成功");
        type(form, R.id.et_title, "做贴画");
        clickMenu(form, "提交");
        waitForToast("提交成功");

        Intent pick = choose(form, R.id.btn_select);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = picture(new File(context().getCacheDir(), "party.jpg"));
        Uri uri = Uri.parse("content://gallery.example/images/77");
        // The cursor maps the gallery uri to the file's path through the DATA column, which is how
        // the form resolves the pick.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DATA));
        row.setResults(new Object[][] {{file.getAbsolutePath()}});
        shadowOf(context().getContentResolver()).setCursor(uri, row);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitForToast("上传图片成功");
        type(form, R.id.et_title, "树叶贴画");
        type(form, R.id.et_content, "小朋友的作品");
        clickMenu(form, "提交");
        waitForToast("提交成功");

        back(add, detail);
        back(detail, list);
        albums(list, 3);
        assertTrue(cover(list.get(), "手工课").performClick());
        KGActiveStyleDetail photos = open(list.get(), KGActiveStyleDetail.class).get();
        // The two photos that were added bring the album to five.
        waitShown(photos, "1/5");
        assertNotNull(photoAt(photos, 3));
        assertNotNull(photoAt(photos, 4));

        // the session has ended: an upload then leads to the sign-in dialog
        server.stop();
        // A new server instance replaces the stopped one, so the app's session is no longer valid
        // when the next upload runs.
        server = SchoolServer.start(0);
        reachServer(true);
        clickMenu(photos, "添加相片");
        form = open(photos, KGAddActiveStyleDetail.class).get();
        pick = choose(form, R.id.btn_select);
        // A fresh cursor is set for the same uri for this second pick.
        row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.MediaColumns.DATA));
        row.setResults(new Object[][] {{file.getAbsolutePath()}});
        shadowOf(context().getContentResolver()).setCursor(uri, row);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitUntil("session dialog", new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The dialog's text is searched through its decor view for the session-timeout
                // message.
                return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "会话超时", true) != null;
            }
        });
    }
}

package cn.selvanor.cloud.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.selvanor.cloud.AppTestBase;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.ipcamera.activity.CameraList;
import cn.selvanor.cloud.ipcamera.activity.CameraPlay;
import cn.selvanor.cloud.ipcamera.config.CameraConfig;
import cn.selvanor.cloud.ipcamera.service.BridgeService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The campus cameras: the kindergarten parent's 摄像机列表 tile, a camera's row, its picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest extends AppTestBase {

    /** The viewers the server holds for a camera, as doQueueUp and exitCamera left them. */
    @SuppressWarnings("unchecked")
    private Set<String> viewers(String cameraId) {
        // Reads the server's in-memory viewers map by reflection; a camera with no entry counts as
        // having no viewers, so the waits below also work before anyone has queued.
        Object data = ReflectionHelpers.getField(server, "data");
        Set<String> set = ((Map<String, Set<String>>) ReflectionHelpers.getField(data, "viewers")).get(cameraId);
        return set == null ? java.util.Collections.<String>emptySet() : set;
    }

    @Test
    public void listQueuesConnectsPlaysAndLeaves() {
        // CameraConfig.tid is static and outlives earlier tests, so it is cleared first; the
        // assertNull after the refusal and the wait for the camera's id then see only this test's
        // value.
        CameraConfig.tid = null;
        final CameraList list = openTile(signIn("kgparent", "123456"), "摄像机列表", CameraList.class);
        waitShown(list, "小一班活动室");
        assertEquals("摄像机列表", list.actionBar.getTitle());
        assertNotNull(shown(list, "学校大门"));
        assertNull("another class's camera", find(list, "一年级(1)班教室"));
        assertNotNull(shown(list, "停用"));

        // Another phone holds the camera's only viewer slot: the server answers "full".
        list.commonImplement.doQueueUp(new android.os.Handler(), "2", "300", "other-phone");
        // doQueueUp answers on its own handler, so the test waits until the server has recorded
        // the other phone before tapping; otherwise the tap could take the slot first.
        waitUntil("other phone queued", new Callable<Boolean>() {
            public Boolean call() {
                return viewers("2").contains("other-phone");
            }
        });
        tapItem(list, R.id.listview, "小一班活动室");
        waitForToast("已超过连接人数,请稍后再试");
        // A refused queue must leave no camera id set.
        assertNull(CameraConfig.tid);

        // It leaves; the user's tap now queues and connects through the camera SDK.
        list.commonImplement.exitCamera("other-phone", "2");
        waitUntil("other phone left", new Callable<Boolean>() {
            public Boolean call() {
                return viewers("2").isEmpty();
            }
        });
        tapItem(list, R.id.listview, "小一班活动室");
        waitUntil("queued", new Callable<Boolean>() {
            public Boolean call() {
                return "VSTC-100002-ABCDE".equals(CameraConfig.tid);
            }
        });
        // The signed-in user is now the camera's single viewer, and the other phone is no longer
        // listed.
        assertEquals(Arrays.asList(list.userId), Arrays.asList(viewers("2").toArray()));

        // The SDK reports the connection states through the bridge service, as the device would.
        BridgeService bridge = Robolectric.setupService(BridgeService.class);
        // The test expects state 0 of message 240 to show the connecting toast, state 8 the
        // password toast without starting anything, and only state 2 to start CameraPlay.
        bridge.onMessageNotify(CameraConfig.tid, 240, 0);
        waitForToast("正在连接...");
        bridge.onMessageNotify(CameraConfig.tid, 240, 8);
        waitForToast("设备密码错误");
        // A wrong password must not open the play screen.
        assertNull(shadowOf(list).peekNextStartedActivity());
        bridge.onMessageNotify(CameraConfig.tid, 240, 2);
        ActivityController<CameraPlay> controller = open(list, CameraPlay.class);
        CameraPlay play = controller.get();
        assertEquals("监控画面", play.actionBar.getTitle());

        // Stream type 1 shows the GL view; a raw YUV frame is converted and drawn (a red frame).
        bridge.onMessageNotify(CameraConfig.tid, 242, 1);
        // Lets the main looper run what the bridge posted before the visibility is checked.
        idleFor(10);
        assertEquals(View.VISIBLE, play.findViewById(R.id.myhsurfaceview).getVisibility());
        // 16 by 16 pixels at 12 bits each gives 384 bytes: 256 bytes of luma, then two 8 by 8
        // chroma planes of 64 bytes each.
        byte[] yuv = new byte[16 * 16 * 3 / 2];
        Arrays.fill(yuv, 0, 256, (byte) 81);
        Arrays.fill(yuv, 256, 320, (byte) 90);
        Arrays.fill(yuv, 320, 384, (byte) 240);
        bridge.onVideoData(yuv, 1, yuv.length, 16, 16);
        idleFor(10);
        ImageView standard = (ImageView) play.findViewById(R.id.vedioview_standard);
        assertEquals(View.VISIBLE, standard.getVisibility());
        // getPixel(160, 120) needs a bitmap of at least 161 by 121, so the 16 by 16 frame must be
        // drawn scaled up. The colour is checked with a margin because the conversion rounds.
        int pixel = ((BitmapDrawable) standard.getDrawable()).getBitmap().getPixel(160, 120);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 40 && Color.blue(pixel) < 40);

        // A JPEG frame is decoded into the live image, and the GL view goes.
        Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bridge.onVideoData(jpeg.toByteArray(), 2, jpeg.size(), 40, 30);
        idleFor(10);
        ImageView live = (ImageView) play.findViewById(R.id.vedioview);
        assertEquals(View.VISIBLE, live.getVisibility());
        // The JPEG is shown at its own 40 pixel width and is not scaled.
        assertEquals(40, ((BitmapDrawable) live.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, play.findViewById(R.id.myhsurfaceview).getVisibility());

        // Leaving sends exitCamera: the server frees the slot.
        play.onBackPressed();
        assertTrue(play.isFinishing());
        // After onBackPressed the controller drives the remaining lifecycle steps. The wait passes
        // only once the exit call has reached the server and emptied the camera's viewers.
        controller.pause().stop().destroy();
        waitUntil("exitCamera reached the server", new Callable<Boolean>() {
            public Boolean call() {
                return viewers("2").isEmpty();
            }
        });
    }
}

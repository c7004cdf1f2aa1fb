/*
 * Exercises ImageViewTouch under Robolectric by sending synthetic touch streams and reading back
 * its scale and image matrix. The down and time fields carry the timestamps that event() puts on
 * each MotionEvent. pinchOut, drag and doubleTap each set these fields first and advance them
 * between events. idle then runs the main looper's clock forward so posted work and gesture
 * timeouts complete. The single test chains the gestures on one view, so each step starts from the
 * zoom and offset the previous one left.
 */
package cn.selvanor.cloud.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.ui.bitmap.BitmapDrawer;

import cn.selvanor.cloud.paxy.widget.ImageViewTouch;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The zoomable image view (paxy/widget with the easing curves and BitmapDrawer), through its public calls. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {
    /**
     * Down time of the gesture in progress; every event of one gesture shares it.
     */
    private long down;
    /**
     * Event time of the next event, advanced by the gesture helpers between dispatches.
     */
    private long time;

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The picture's rectangle on the view as drawn. */
    private static RectF shown(ImageViewTouch view) {
        // 600 by 300 is the bitmap set in the test, so the mapped rectangle is where the whole
        // bitmap lands in view coordinates.
        RectF r = new RectF(0, 0, 600, 300);
        view.getImageMatrix().mapRect(r);
        return r;
    }

    private MotionEvent event(int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per finger; pointer ids are 0, 1 and so on, in
        // pair order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Meta state and button state are 0, precision is 1 on both axes, and device, edge flags,
        // source and flags are all 0.
        return MotionEvent.obtain(down, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers from (50,50) and (250,250) spread apart to the view's corners. */
    private void pinchOut(ImageViewTouch view) {
        down = time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        time += 10;
        // The pointer index, shifted left by 8 into the action, marks the second finger (index 1)
        // as the one going down.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 50, 50, 250, 250));
        for (int i = 1; i <= 10; i++) {
            time += 20;
            // At i = 10 the fingers reach (0,0) and (300,300). Their distance grows from about 283
            // to about 424, a ratio of 1.5, while the midpoint stays at (150,150).
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50 - 5 * i, 50 - 5 * i, 250 + 5 * i, 250 + 5 * i));
        }
        time += 20;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << 8), 0, 0, 300, 300));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 0, 0));
        // Runs half a second of looper time so whatever the view posted after the release is done.
        idle(500);
    }

    /** One finger dragged slowly by dx and held before it lifts. */
    private void drag(ImageViewTouch view, float dx) {
        down = time = SystemClock.uptimeMillis() + 1000;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 150));
        for (int i = 1; i <= 10; i++) {
            time += 200;
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150 + dx * i / 10, 150));
        }
        time += 200;
        // Steps 200 ms apart keep the drag slow, and this last move repeats the end point, so the
        // release has no speed left to fling with.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150 + dx, 150));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150 + dx, 150));
        idle(1000);
    }

    private void doubleTap(ImageViewTouch view) {
        down = time = SystemClock.uptimeMillis() + 1000;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 150));
        time += 50;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150, 150));
        // The second tap goes down 100 ms after the first lifts, at the same point, so the two are
        // read as a double tap.
        down = time += 100;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 150));
        time += 50;
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150, 150));
        idle(1000);
    }

    @Test
    public void showsTheBitmapZoomsAndScrolls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewTouch view = new ImageViewTouch(activity);
        // Set before the view has a size: it is fitted at the first layout.
        view.setImageBitmap(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(view, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(frame);
        idle(100);
        assertTrue(view.getDrawable() instanceof BitmapDrawer);
        assertEquals(1f, view.getScale(), 0.001f);
        // The 600 by 300 bitmap is fitted to the 300 by 300 view at half size, 300 by 150, and
        // centred vertically: top (300 - 150) / 2 = 75, bottom 225. Scale 1 stands for this fitted
        // state.
        assertEquals(new RectF(0, 75, 300, 225), shown(view));

        pinchOut(view);
        float pinched = view.getScale();
        assertTrue("pinch zoomed to " + pinched, pinched > 1.2f);
        RectF r = shown(view);
        // A pinch symmetric about the view's centre leaves the picture centred horizontally within
        // a pixel.
        assertEquals(150, r.centerX(), 1);
        assertTrue(r.width() > 300);

        // Zoomed in, a drag moves the picture but never past its edge.
        drag(view, 1000);
        // A 1000-pixel drag to the right stops with the picture's left edge on the view's left
        // edge.
        assertEquals(0, shown(view).left, 0.5f);
        drag(view, -40);
        assertEquals(-40, shown(view).left, 1f);
        // Dragging only moves the picture; the zoom stays at the pinched value.
        assertEquals(pinched, view.getScale(), 0.001f);

        // A double tap zooms a step further in; at the top it goes back to the fitted picture.
        doubleTap(view);
        // Each double tap is expected to add a third of the maximum scale. The second tap lands on
        // the maximum itself, and the third returns to scale 1 and the fitted rectangle.
        float step = view.getMaxScale() / 3;
        assertEquals(pinched + step, view.getScale(), 0.01f);
        doubleTap(view);
        assertEquals(view.getMaxScale(), view.getScale(), 0.01f);
        doubleTap(view);
        assertEquals(1f, view.getScale(), 0.01f);
        assertEquals(new RectF(0, 75, 300, 225), shown(view));
    }
}

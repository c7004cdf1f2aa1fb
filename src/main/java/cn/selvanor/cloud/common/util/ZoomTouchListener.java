package cn.selvanor.cloud.common.util;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * WebView的双指缩放: 两指距离变大时放大,变小时缩小。单指触摸交给WebView自己处理(滚动)。
 */
public class ZoomTouchListener implements View.OnTouchListener {

    /** 距离变化超过该比例才缩放一次 */
    private static final float STEP = 1.25f;

    private final WebView webView;
    private float lastDistance;

    public ZoomTouchListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getPointerCount() < 2) {
            lastDistance = 0;
            return false;
        }
        float distance = distance(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_POINTER_DOWN:
            lastDistance = distance;
            break;
        case MotionEvent.ACTION_MOVE:
            if (lastDistance > 0 && distance > lastDistance * STEP) {
                webView.zoomIn();
                lastDistance = distance;
            } else if (lastDistance > 0 && distance * STEP < lastDistance) {
                webView.zoomOut();
                lastDistance = distance;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            lastDistance = 0;
            break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}

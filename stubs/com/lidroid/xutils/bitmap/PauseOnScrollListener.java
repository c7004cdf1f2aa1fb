// Stands in for xUtils 2 PauseOnScrollListener: holds image loads while a list is flung.
package com.lidroid.xutils.bitmap;

import android.widget.AbsListView;

import com.lidroid.xutils.BitmapUtils;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final BitmapUtils bitmapUtils;

    public PauseOnScrollListener(BitmapUtils bitmapUtils) {
        this.bitmapUtils = bitmapUtils;
    }

    /**
     * Pauses on fling only, while xUtils 2 takes pauseOnScroll and pauseOnFling flags.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            bitmapUtils.pause();
        } else {
            bitmapUtils.resume();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

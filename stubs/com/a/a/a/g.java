// Stands in for xUtils 2 PauseOnScrollListener: holds image loads while a list is flung.
package com.a.a.a;

import android.widget.AbsListView;

import com.a.a.a_2;

public class g implements AbsListView.OnScrollListener {
    private final a_2 bitmapUtils;

    public g(a_2 bitmapUtils) {
        this.bitmapUtils = bitmapUtils;
    }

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

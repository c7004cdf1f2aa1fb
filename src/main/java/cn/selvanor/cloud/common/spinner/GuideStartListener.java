package cn.selvanor.cloud.common.spinner;

import android.view.View;

final class GuideStartListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The guide is dismissed before its callback runs, so the callback sees it already closed.
        adapter.dismissGuide();
        adapter.onGuideDismissed();

    }

    GuideStartListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }
    private final GuidePagerAdapter adapter;
}

package cn.selvanor.cloud.common.spinner;

import android.view.View;

final class DialogButtonListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The guide is dismissed before its callback runs, so the callback sees it already closed.
        dialog.dismissGuide();
        dialog.onGuideDismissed();

    }

    DialogButtonListener(GuidePagerAdapter dialog) {
        this.dialog = dialog;
    }
    private final GuidePagerAdapter dialog;
}

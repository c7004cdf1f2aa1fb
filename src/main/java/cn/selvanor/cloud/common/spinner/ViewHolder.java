/*
 * Row cache for the tv_name TextView, created and read by StringSpinnerAdapter.getView through the
 * row's tag.
 */
package cn.selvanor.cloud.common.spinner;

import android.widget.TextView;

final class ViewHolder {

    ViewHolder(StringSpinnerAdapter adapter) {
        this.adapter = adapter;
    }

    final StringSpinnerAdapter adapter;
    public TextView nameText;
}

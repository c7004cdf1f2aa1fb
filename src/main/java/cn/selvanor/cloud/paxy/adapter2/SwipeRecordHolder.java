package cn.selvanor.cloud.paxy.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder cached in a row's tag so the child views are looked up only once.
 */
public final class SwipeRecordHolder {

    public TextView  name;
    public TextView  cardId;
    public TextView  swipeText;
    public ImageView icon;
    /**
     * Adapter that created this holder.
     */
    final SwipeRecordAdapter owner;

    public SwipeRecordHolder(SwipeRecordAdapter owner) {
        this.owner = owner;
    }
}

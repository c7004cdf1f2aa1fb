package cn.selvanor.cloud.paxy.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of a question row between recycles.
 */
final class QuestionHolder {

    public TextView  title;
    public TextView  content;
    public TextView  questionName;
    public TextView  date;
    public ImageView icon;
    /**
     * Adapter that created this holder.
     */
    final QuestionAdapter owner;

    QuestionHolder(QuestionAdapter owner) {
        this.owner = owner;
    }
}

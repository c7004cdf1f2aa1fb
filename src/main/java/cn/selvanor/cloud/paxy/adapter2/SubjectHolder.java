package cn.selvanor.cloud.paxy.adapter2;

import android.widget.TextView;

/**
 * Caches the subject-name view in a recycled row.
 */
final class SubjectHolder {

    public TextView subjectName;

    /**
     * Adapter that created this holder.
     */
    final SubjectAdapter owner;

    SubjectHolder(SubjectAdapter owner) {
        this.owner = owner;
    }
}

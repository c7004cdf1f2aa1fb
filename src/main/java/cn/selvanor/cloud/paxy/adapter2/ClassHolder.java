package cn.selvanor.cloud.paxy.adapter2;

import android.widget.TextView;

/**
 * Caches the class-name view in a recycled row.
 */
final class ClassHolder {

    public TextView className;

    /**
     * Adapter that created this holder.
     */
    final ClassAdapter owner;

    ClassHolder(ClassAdapter owner) {
        this.owner = owner;
    }
}

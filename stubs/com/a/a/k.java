// Stands in for xUtils 2 ViewUtils: fills the @com.a.a.f.a.d fields of an object from a view tree.
package com.a.a;

import android.app.Activity;
import android.view.View;

import com.a.a.f.a.d;

import java.lang.reflect.Field;

public class k {
    public static void a(Activity activity) {
        a(activity, activity.getWindow().getDecorView());
    }

    /** Sets every field marked @d in target's class and its superclasses to root.findViewById(id). */
    public static void a(Object target, View root) {
        for (Class<?> type = target.getClass(); type != null
                && !type.getName().startsWith("android."); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                d inject = field.getAnnotation(d.class);
                if (inject == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, root.findViewById(inject.a()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

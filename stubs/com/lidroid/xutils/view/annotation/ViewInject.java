// Stands in for xUtils 2 @ViewInject: marks a field that com.lidroid.xutils.ViewUtils fills with findViewById(value).
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    /**
     * xUtils 2 also has parentId.
     */
    int value();
}

// Stand-in for jfeinstein10's com.jfeinstein.jazzyviewpager.JazzyViewPager (a ViewPager with page transition effects).
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pages as the support ViewPager does, without transition effects.
 */
public class JazzyViewPager extends ViewPager {

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

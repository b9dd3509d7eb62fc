/*
 * A ViewPager whose one-argument setCurrentItem switches pages without smooth scrolling; calling
 * the two-argument form with true still animates.
 */
package com.ls.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose page changes jump without the scroll animation.
 */
public class NoAnimateViewPager extends ViewPager {

    public NoAnimateViewPager(Context context) {
        super(context);
    }

    public NoAnimateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}

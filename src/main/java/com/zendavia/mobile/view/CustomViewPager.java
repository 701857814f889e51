/*
 * A ViewPager whose touch paging stays off until setCanScroll(true). Both touch hooks pass events
 * to ViewPager only while canScroll is set, and otherwise report them as unhandled.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */

public class CustomViewPager extends ViewPager {

    private boolean canScroll;//默认不能滚动

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canScroll() {
        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An exception from ViewPager's handling is printed, and the event is then reported as not
        // intercepted instead of being thrown on.
        try {
            if (canScroll) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false also lets child views keep receiving touches while paging is off.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (canScroll) {
                return super.onTouchEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

}

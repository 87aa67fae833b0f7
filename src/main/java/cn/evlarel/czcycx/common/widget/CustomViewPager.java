package cn.evlarel.czcycx.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可控制滑动事件的ViewPager
 */

public class CustomViewPager extends ViewPager {

    private boolean scanScrollEnabled = true; // 是否可以滑动

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scan) {
        this.scanScrollEnabled = scan;
    }

    /**
     * While scrolling is disabled neither method reaches super, so swipes never change pages and
     * touch events pass on to children and parents.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScrollEnabled && super.onTouchEvent(ev);
    }

}

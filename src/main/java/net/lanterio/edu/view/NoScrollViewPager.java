/*
 * ViewPager whose swipe paging can be switched off. scrollEnabled starts false, so swiping stays
 * off until setScroll(true) is called.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 描述：不能滑动的viewpager
 *
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NoScrollViewPager(Context context) {
        super(context);
    }
    private boolean scrollEnabled;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the children inside the pages.
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the touch without paging, so it does not reach views behind the
        // pager.
        if (scrollEnabled) {

            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }

    /**
     *
     * @param enabled true能滑动， false不能滑动
     */
    public void setScroll(boolean enabled) {
        scrollEnabled = enabled;
    }
}

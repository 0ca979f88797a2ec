package net.lanterio.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for pages of varying height inside a scrolling screen. Without a fixed height it
 * takes the height of the page it shows (call requestLayout when the page changes), and while the
 * user drags it sideways the scrolling parents don't take the touch.
 */
public class CustomTouchViewPager extends ViewPager {

    private float downX;
    private float downY;

    public CustomTouchViewPager(Context context) {
        super(context);
    }

    public CustomTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass also adds the pages, so their heights can be read afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getChildCount() > 0) {
            int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int tallest = 0;
            int current = -1;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, unspecified);
                tallest = Math.max(tallest, child.getMeasuredHeight());
                // Pages are laid out side by side, page n starting at n page widths.
                if (pageWidth > 0 && child.getWidth() > 0
                        && child.getLeft() - getPaddingLeft() == getCurrentItem() * pageWidth) {
                    current = child.getMeasuredHeight();
                }
            }
            // Before the first layout no page has its place yet, so the tallest one is used.
            int height = (current >= 0 ? current : tallest) + getPaddingTop() + getPaddingBottom();
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (parent != null) {
                    // A mostly sideways move belongs to the pager, a mostly vertical one to the
                    // scrolling parent.
                    boolean sideways = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
                    parent.requestDisallowInterceptTouchEvent(sideways);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

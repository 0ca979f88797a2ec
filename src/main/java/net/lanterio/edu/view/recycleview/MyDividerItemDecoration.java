/*
 * Reserves one pixel after each item and paints it with the view_gray color: getItemOffsets makes
 * room below each row (vertical) or right of each item (horizontal), and onDraw fills that strip
 * for every attached child, beneath the item views.
 */
package net.lanterio.edu.view.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import net.lanterio.edu.R;

/**
 * A one-pixel light divider between the rows of a list. orientation is the list's: 1 (vertical)
 * draws a line under each row, 0 (horizontal) a line right of each item.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final Paint paint = new Paint();
    /**
     * Measured in raw pixels, not dp, so the line is one physical pixel on every screen density.
     */
    private final int size = 1;

    public MyDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(ContextCompat.getColor(context, R.color.view_gray));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is handled as horizontal.
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // The line starts after the child's bottom margin; for example bottom 200 with
                // margin 8 fills 208 to 209.
                int top = child.getBottom() + lp.bottomMargin;
                // It spans the list's padded width rather than the child's width.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}

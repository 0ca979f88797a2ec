/*
 * One TextView row per padded item goes into a single vertical LinearLayout, and the view fixes
 * its own height to the visible rows. While scrolling, the highlight follows the middle row. When
 * a touch is released, a polling check waits for the fling to stop, snaps to the nearest row and
 * only then reports the choice to the listener. selectedIndex is shared by these paths and by
 * refreshRows.
 */
package net.lanterio.edu.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.base.GetConfigReq;

/**
 * A vertical wheel that picks one name from a list. `offset` empty rows pad the list above and
 * below, so the wheel shows offset * 2 + 1 rows and the middle one is the selection. Indexes
 * (getSeletedIndex, onSelected) count the padding rows too: the first item is at `offset`.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private final LinearLayout rows;
    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    private int offset = 1;
    private int selectedIndex = 1;
    private OnWheelViewListener listener;

    /** Checks whether a fling has ended, then snaps to the nearest row. */
    private final Runnable scrollStopCheck = new Runnable() {
        // A value of -1 means there is no earlier reading, so the first run always waits one more
        // round.
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // The wheel is still moving, so it checks again in 50 ms; it counts as stopped only
            // when two readings 50 ms apart match.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            // Rounds to the nearest row: with 120 px rows, y 170 gives 1.42, which is row 1, and y
            // 190 gives 1.58, which is row 2.
            snapTo(Math.round(y / (float) itemHeight));
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Row height in pixels, for example 40 dp at density 3 is 120 px; all scroll math uses
        // this value.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /** Number of empty rows above and below the items (set before setItems). */
    public void setOffset(int offset) {
        this.offset = offset;
        // The selection goes back to the first item; call this before setItems, which pads with
        // the current offset.
        this.selectedIndex = offset;
    }

    /** Shows the category names of the given entries. */
    public void setItems(List<GetConfigReq.DatasBean> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        for (GetConfigReq.DatasBean bean : list) {
            items.add(bean.getCategoryName());
        }
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        // Rows are rebuilt in the order of items, so child i of rows matches items.get(i) and
        // selectedIndex.
        rows.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setSingleLine(true);
            row.setText(item);
            rows.addView(row);
        }
        requestLayout();
        refreshRows();
    }

    /** Selects the item at the given list position (without the padding rows). */
    public void setSeletion(final int position) {
        // Position 0 is index offset. Scrolling down by position rows puts that item in the middle
        // row; the scroll is posted so it runs after layout gives the rows their height.
        selectedIndex = position + offset;
        refreshRows();
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    /** The selected row, counting the padding rows above the first item. */
    public int getSeletedIndex() {
        return selectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An offset of 1 gives 3 rows; EXACTLY replaces whatever height the parent offered.
        int height = itemHeight * (offset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The top visible row plus offset is the middle row: t 250 with 120 px rows and offset 1
        // gives 2 + 1 = 3. Padding rows are never taken, and the listener hears nothing until
        // snapTo.
        int index = Math.round(t / (float) itemHeight) + offset;
        if (index != selectedIndex && index >= offset && index < items.size() - offset) {
            selectedIndex = index;
            refreshRows();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Drops any pending check so repeated releases run only one poll.
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void snapTo(int row) {
        // Index of the last real item: 5 items with offset 1 give 7 - 2 - 1 = 4. Rows are clamped
        // to 0..last, and to 0 when the list is empty.
        int last = items.size() - offset * 2 - 1;
        row = Math.max(0, Math.min(row, Math.max(last, 0)));
        smoothScrollTo(0, row * itemHeight);
        selectedIndex = row + offset;
        refreshRows();
        // Keeps get in range when there is nothing to show, as with offset 0 and an empty list.
        if (listener != null && selectedIndex < items.size()) {
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshRows() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}

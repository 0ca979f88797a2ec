/*
 * A vertical wheel picker that draws each item's category name, with the item at selectedIndex
 * centred and the rest stacked above and below it, each growing and fading in by a parabola of its
 * distance from the centre. Dragging changes moveOffset. Once that passes half a row, the list
 * itself is rotated by one item and the offset is pulled back, so selectedIndex stays put while
 * items move through it. On release a Timer posts a message every 10 ms to the Handler, which
 * eases the offset back to zero and then passes the centred item to OnSelectListener. Nothing is
 * drawn until onMeasure has run and there is data.
 */
package net.lanterio.edu.view.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lanterio.edu.base.GetConfigReq;

public class PickerScrollView extends View {

    /**
     * Starting values only, because onMeasure replaces both text sizes from the view height.
     */
    private float maxTextSize = 20;

    private float minTextSize = 10;

    /**
     * Paint alpha range (0 to 255) that the parabola scale maps onto, with full opacity only at
     * the centre.
     */
    private float maxAlpha = 255;

    private float minAlpha = 120;

    private int textColor = 0x333333;

    private int viewWidth;
    private int viewHeight;

    /**
     * Pixel shift of every row from rest, where positive moves rows down; while dragging it is
     * kept near half a row spacing or less, and after release it is eased to 0.
     */
    private float moveOffset = 0;

    /**
     * Rotated in place while scrolling; since setData stores the caller's list itself, the caller
     * sees the new order.
     */
    private List<GetConfigReq.DatasBean> dataList;
    /**
     * Position of the centred row: items from 0 up to it are drawn above the centre and later ones
     * below.
     */
    private int selectedIndex;

    private boolean measured = false;

    private OnSelectListener selectListener;

    private Paint paint;

    private Timer timer;
    private ScrollTask scrollTask;
    /**
     * Bound to the looper of the thread that builds the view, so ticks sent from the timer thread
     * change moveOffset and redraw on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Under 2 px the row snaps to rest, the animation stops and the selection is reported,
            // so the listener fires only once the motion has finished.
            if (Math.abs(moveOffset) < 2) {
                moveOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // Steps 2 px toward zero with the sign kept: 7 → 5 → 3 → 1, and the next tick
                // snaps 1 to 0.
                moveOffset = moveOffset - moveOffset / Math.abs(moveOffset) * 2;
            }
            invalidate();
        }
    };


    public PickerScrollView(Context context) {
        super(context);
        initView();
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }

    private void notifySelected() {
        if (selectListener != null) {
            // Rotations keep the centred item at selectedIndex, so this is the item shown in the
            // middle.
            selectListener.onSelect(dataList.get(selectedIndex));
        }
    }

    public void setData(List<GetConfigReq.DatasBean> data) {
        this.dataList = data;
        // The first item starts in the centre, with no rows above it.
        selectedIndex = 0;
        invalidate();
    }

    public void setSelectedIndex(int selected) {
        selectedIndex = selected;
        Log.e("tag", "setSelected: ===" + selectedIndex);
        // Rotates the list so the chosen item sits at index size/2, with equal rows above and
        // below. E.g. size 5 with selected 4 gives shift = -2: two rotations leave index 2. Selected
        // must be within 0..size-1.
        int shift = dataList.size() / 2- selectedIndex;

        if (shift < 0) {
            for (int i = 0; i < -shift; i++) {
                moveFirstToLast();
                // Each rotation shifts every item one slot toward the front, so the index drops by
                // one to keep pointing at the chosen item.
                selectedIndex--;
                Log.e("tag", "setSelected: " + selectedIndex + "====" + shift);

            }
        } else if (shift > 0) {
            for (int i = 0; i < shift; i++) {
                moveLastToFirst();
                selectedIndex++;
                Log.e("tag", "setSelectedvvvvvvv: " + selectedIndex + "====" + shift);
            }

        }
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Selects by name, not by position: the int becomes its decimal text, so 12 looks for an item
     * named "12".
     */
    public void setSelecteds(int selected) {
        for (int i = 0; i < dataList.size(); i++) {
            // Matches the shown text; uses the first match; with no match nothing changes.
            if(dataList.get(i).getCategoryName().equals(selected+"")){
                Log.e("tag", "setSelecteds: " );
                setSelectedIndex(i);
                return;
            }
        }

    }

    private void moveFirstToLast() {
        // Needs a non-empty list, since get(0) throws on an empty one.
        GetConfigReq.DatasBean tmp = dataList.get(0);
        dataList.remove(0);
        dataList.add(tmp);
    }

    private void moveLastToFirst() {
        GetConfigReq.DatasBean tmp = dataList.get(dataList.size() - 1);
        dataList.remove(dataList.size() - 1);
        dataList.add(0, tmp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = this.getMeasuredHeight();
        viewWidth = this.getMeasuredWidth();
        // 按照View的高度计算字体大小
        maxTextSize = viewHeight / 8f;
        // E.g. a height of 400 gives 50 and 25 px, which makes the row spacing of 2.8 × min equal
        // to 70 px.
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }

    private void initView() {
        timer = new Timer();
        dataList = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreated because a cancelled Timer cannot schedule again, and detaching cancels it.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Drops ticks already queued, so no frame of the animation runs after detach.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are unknown before measuring, so drawing waits for it.
        if (measured && !dataList.isEmpty()) {
            drawItems(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        // 绘制中间项
        float scale = parabola(viewHeight / 4f, moveOffset);
        // The scale is 1 at rest and falls with the drag: at height 400 with offset 50 it is 0.75,
        // giving size 25 + 25 × 0.75 = 43.75 and alpha 120 + 135 × 0.75 ≈ 221.
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + moveOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Font top is negative and bottom positive, so subtracting their midpoint centres the
        // glyphs on y instead of sitting the baseline there.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(dataList.get(selectedIndex).getCategoryName(), x, baseline, paint);

        // 绘制上方data
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            Log.e("tag", "drawData: " + (selectedIndex - i));
            // Every item before selectedIndex is drawn, even ones off screen; beyond a quarter of
            // the height they get the minimum size and alpha.
            drawOffsetItem(canvas, i, -1);
        }
        // 绘制下方data
        for (int i = 1; (selectedIndex + i) < dataList.size(); i++) {
            Log.e("tag", "drawDatassssss: " + (selectedIndex + i) + "===" + ((selectedIndex + i) < dataList.size()));
            drawOffsetItem(canvas, i, +1);
        }

    }

    private void drawOffsetItem(Canvas canvas, int index, int type) {
        // Distance from the centre, where type −1 is above and +1 below: with min 25 and offset 0,
        // row 1 is 70 px away, and a downward drag of 20 brings the row above to 50 while pushing
        // the row below to 90.
        float d = 2.8f * minTextSize * index + type * moveOffset;
        float scale = parabola(viewHeight / 4f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        // Rows above are placed at centre − d and rows below at centre + d, so both follow the
        // finger.
        float y = (float) (viewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        int itemIndex = selectedIndex + type * index;
        String categoryName = dataList.get(itemIndex).getCategoryName();
        Log.e("tag", "drawOtherText: "+baseline);
        canvas.drawText(categoryName, (float) (viewWidth / 2.0), baseline, paint);

    }

    private float parabola(float zero, float x) {
        // 1 − (x/zero)² clamped at 0: with zero 100, x 0 gives 1, x 70 gives 0.51, and x ≥ 100
        // gives 0.
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;

            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private float lastTouchY;

    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        float move = event.getY() - lastTouchY;
        moveOffset += move;

        // Past half a row (35 px when min is 25) one item is rotated in and the offset is moved
        // back a full row, e.g. 40 becomes −30, so the drawing stays continuous. Only one row
        // rotates per event.
        if (moveOffset > 2.8f * minTextSize / 2) {
            moveLastToFirst();
            moveOffset -= 2.8f * minTextSize;
        } else if (moveOffset < -2.8f * minTextSize / 2) {
            moveFirstToLast();
            moveOffset += 2.8f * minTextSize;
        }

        // Each move adds only the change since the last event.
        lastTouchY = event.getY();
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // A tap, or a drag that ends exactly at rest, starts no animation and reports no
        // selection.
        if (Math.abs(moveOffset) < 0.0001) {
            moveOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // First tick is immediate, then one every 10 ms until the handler cancels the task.
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Runs on the Timer thread and only posts a message; all state changes happen in the handler.
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public interface OnSelectListener {
        void onSelect(GetConfigReq.DatasBean category);
    }
}

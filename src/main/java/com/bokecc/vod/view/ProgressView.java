/*
 * Draws a recording progress bar in three parts: a translucent background, a filled bar whose
 * width is duration divided by maxDuration, and a two-pixel white mark at minTime. Each setter
 * invalidates the view, so onDraw repaints with the new values.
 */
package com.bokecc.vod.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 文件说明：GIF 录制进度条。Draws the recorded share of maxDuration as a bar and marks minTime,
 * the shortest recording that may be saved; the bar turns green once minTime is reached.
 */
public class ProgressView extends View {
    private static final int BACKGROUND = Color.parseColor("#66000000");
    private static final int REACHED = Color.parseColor("#23C05E");
    private static final int NOT_REACHED = Color.parseColor("#F5A623");

    /**
     * Starts at 1 so the divisions in onDraw have a non-zero divisor before setMaxDuration is
     * called.
     */
    private int maxDuration = 1;
    private int minTime;
    private ProgressObject data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
        invalidate();
    }

    public void setData(ProgressObject data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(BACKGROUND);
        canvas.drawRect(0, 0, width, height, paint);
        // Clamped to maxDuration so the bar never runs past the view: 12000 of 10000 ms fills the
        // full width.
        int duration = data == null ? 0 : Math.min(data.getDuration(), maxDuration);
        // Compares the clamped duration. With minTime 3000, a duration of 2999 draws NOT_REACHED
        // and 3000 draws REACHED.
        paint.setColor(duration >= minTime ? REACHED : NOT_REACHED);
        canvas.drawRect(0, 0, width * (float) duration / maxDuration, height, paint);
        paint.setColor(Color.WHITE);
        // Example: width 600, minTime 3000 and maxDuration 10000 give minX 180, so the mark spans
        // x 179 to 181.
        float minX = width * (float) minTime / maxDuration;
        canvas.drawRect(minX - 1, 0, minX + 1, height, paint);
    }
}

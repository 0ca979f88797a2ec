/*
 * Draws a circular progress ring: a full background circle plus a progress arc in a second colour,
 * both stroked with the same width and round caps. Colours, stroke width, progress and maximum
 * come from R.styleable.CircleProgressBars, with fallbacks. They are set into the two Paint
 * objects once, at construction. onDraw turns progress / max into an arc that starts at the left
 * of the circle, and setProgress clamps to the range 0..max before redrawing.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.lanterio.edu.R;

public class CircularProgressBar extends View {
    // 颜色常量定义
    private static final int defaultProgressColor = Color.parseColor("#2A3F9E");
    private static final int defaultBackgroundColor = Color.parseColor("#CBD8F7");

    // 画笔
    private Paint bgPaint;
    private Paint progressPaint;

    // 属性
    private int progressColor; // 进度条颜色
    private int backgroundColor; // 背景颜色
    private float strokeWidth; // 进度条宽度
    private int progress; // 进度
    private int max; // 最大值

    /**
     * Both shorter constructors chain to the three-argument one, so attributes and paints are
     * always initialised.
     */
    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBars);
        progressColor = typedArray.getColor(3, defaultProgressColor);
        backgroundColor = typedArray.getColor(0, defaultBackgroundColor);
        // The default stroke is 20 dp scaled by display density, which is 40 px at density 2.0.
        strokeWidth = typedArray.getDimension(4, dipToPixels(context, 20));
        progress = typedArray.getInt(2, 0);
        max = typedArray.getInt(1, 100);
        typedArray.recycle();

        // 初始化画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(backgroundColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景圆环
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // Subtracting half the stroke keeps the whole ring inside the view. A 200 px view with a
        // 40 px stroke gives radius 80, whose outer edge reaches 100.
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth / 2;
        canvas.drawCircle(centerX, centerY, radius, bgPaint);

        // 绘制进度圆环
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // For example, progress 25 of max 100 gives 90°. The arc starts at -180, the left side,
        // and sweeps clockwise.
        float sweepAngle = progress * 360f / max;
        canvas.drawArc(rectF, -180, sweepAngle, false, progressPaint);
    }

    /**
     * 设置进度条进度
     * @param progress 进度值
     */
    public void setProgress(int progress) {
        // Values outside the range are pulled to its nearest end, so 150 with max 100 becomes 100
        // and -5 becomes 0.
        this.progress = progress;
        if (this.progress > max) {
            this.progress = max;
        } else if (this.progress < 0) {
            this.progress = 0;
        }
        invalidate(); // 重绘进度条
    }

    /**
     * 获取进度条当前进度值
     * @return 进度值
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度条最大值
     * @param max 最大值
     */
    public void setMax(int max) {
        // Changing the maximum does not re-clamp the stored progress. Progress is clamped again
        // only on the next setProgress.
        this.max = max;
        invalidate(); // 重绘进度条
    }

    /**
     * 获取进度条最大值
     * @return 最大值
     */
    public int getMax() {
        return max;
    }

    /**
     * dp转换为像素值
     * @param context 上下文对象
     * @param dip dp值
     * @return 像素值
     */
    private float dipToPixels(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return dip * density;
    }
}

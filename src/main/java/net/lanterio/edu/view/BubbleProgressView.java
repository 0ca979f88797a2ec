/*
 * Draws a horizontal rounded progress bar. The track in R.color.gray fills the whole view, and a
 * bar in R.color.color_3DD149 spans currentCount / maxCount of the view width. Both use corners of
 * half the view height, so their ends are semicircles. onMeasure stores the measured width and
 * height in fields that onDraw reads, so drawing depends on a measure pass having run first.
 * setCurrentCount caps the value at maxCount and requests a redraw, while setMaxCount only stores
 * the new maximum.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import net.lanterio.edu.R;

/**
 * 描述:自定义水平气泡进度条
 */
public class BubbleProgressView extends View {

    private float maxCount = 100;
    private float currentCount;
    //父控件的宽度
    private int viewWidth;
    //父控件的高度
    private int viewHeight;
    private LinearGradient linearGradient;
    private Context context;

    public BubbleProgressView(Context context) {
        super(context);
        setContext(context);
    }

    public BubbleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public BubbleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);

        //颜色
        paint.setColor(getResources().getColor(R.color.gray));

        //创建区域
        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);//如果区域完全重合的话，那么上下两个区域一起绘制还是1个区域
        //绘制半圆
        canvas.drawRoundRect(rectF, viewHeight / 2, viewHeight / 2, paint);
        // This is the fraction of the width to fill. For example, currentCount 30 with maxCount
        // 100 gives 0.3, so on a 300 px wide view the bar ends at 90 px. The corner radius
        // viewHeight / 2 uses integer division, so a 45 px height gives 22.
        float curProLength = currentCount / maxCount * 1f;
        rectF = new RectF(0, 0, viewWidth * curProLength, viewHeight);//如果区域完全重合的话，那么上下两个区域一起绘制还是1个区域
        Log.e(BubbleProgressView.class.getSimpleName(),currentCount+"");
        Log.e(BubbleProgressView.class.getSimpleName(),curProLength+"");
        paint.setColor(getResources().getColor(R.color.color_3DD149));

        //绘制半圆
        canvas.drawRoundRect(rectF, viewHeight / 2, viewHeight / 2, paint);
    }


    /**
     * Builds a gradient across the view width from two resource colours on first use and caches
     * it, so later size changes do not rebuild it.
     */
    private LinearGradient getLinearGradient() {
        if (linearGradient == null) {
            linearGradient = new LinearGradient(1, 0, getWidth(), viewHeight,//设置渐变的位置
                    new int[]{context.getResources().getColor(R.color.pro_lo), context.getResources().getColor(R.color.theme_color)},//设置颜色
                    null, Shader.TileMode.CLAMP);
        }

        return linearGradient;
    }


    /**
     * 传递过来的值都是dp，转化有的时候需要转换为px来使用
     * 布局引用这个view的时候可以使用dp进行赋值
     * 这里转化为px
     *
     * @return
     */
    private int dpToPx(int dp) {
        // Scales by display density and rounds half away from zero. At density 1.5, 15 dp gives
        // 22.5 + 0.5 = 23 px, and -15 dp gives -23 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f * (dp >= 0 ? 1 : -1));
    }

    /**
     * 设置最大值
     *
     * @param maxCount
     */
    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 设置当前值
     *
     * @param currentCount
     */
    public void setCurrentCount(float currentCount) {
        // Values above maxCount are capped at it, and smaller values, including negatives, are
        // kept as given. The cap uses the current maxCount, so set the maximum before the value.
        this.currentCount = currentCount > this.maxCount ? this.maxCount : currentCount;
        invalidate();
    }


    /**
     * 获得最大值
     *
     * @return
     */
    public float getMaxCount() {
        return maxCount;
    }

    /**
     * 获取当前值
     *
     * @return
     */
    public float getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST both take the offered width. UNSPECIFIED gives width 0, which leaves
        // nothing visible to draw.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            viewWidth = width;
        } else {
            viewWidth = 0;
        }
        // Height follows the parent only under EXACTLY. Otherwise a fixed 15 dp is used, which is
        // 30 px at density 2.0.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            viewHeight = dpToPx(15);
        } else {
            viewHeight = height;
        }


        setMeasuredDimension(viewWidth, viewHeight);
    }


}

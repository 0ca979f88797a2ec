/*
 * Draws a horizontal progress bar with the percentage text riding at the current position. Styled
 * attributes read in the constructor override the dp and sp defaults. onMeasure stores the content
 * width in progressWidth, and onDraw reads it to split the bar into a reached line, the text and
 * an unreached line. Measuring must therefore happen before drawing.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import net.lanterio.edu.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {

    protected static final int DEFAULT_TEXT_COLOR = 0xFFFC00D1;
    protected static final int DEFAULT_COLOR_UNREACHED_COLOR = 0xffD3D6DA;
    protected static final int DEFAULT_HEIGHT_REACHED_PROGRESS_BAR = 2;
    protected static final int DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR = 2;
    protected static final int DEFAULT_SIZE_TEXT = 10;
    protected static final int DEFAULT_PADDING_TEXT = 10;
    protected static final int DEFAULT_TEXT_VISIBILITY = 0;
    protected Paint paint = new Paint();
    protected int textColor = DEFAULT_TEXT_COLOR;
    /**
     * These field initializers run after the ProgressBar constructor, so getResources is ready for
     * the dp and sp conversion; initAttrs then overrides the values.
     */
    protected int textSize = spToPx(DEFAULT_SIZE_TEXT);
    protected int textPadding = dipToPx(DEFAULT_PADDING_TEXT);
    protected int reachBarHeight = dipToPx(DEFAULT_HEIGHT_REACHED_PROGRESS_BAR);
    protected int reachColor = DEFAULT_TEXT_COLOR;
    protected int unreachColor = DEFAULT_COLOR_UNREACHED_COLOR;
    protected int unreachBarHeight = dipToPx(DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR);
    /**
     * The width between the left and right padding, written in onMeasure and read in onDraw.
     */
    protected int progressWidth;
    protected boolean drawText = true;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size whatever the mode; only height is computed.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
        progressWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * EXACTLY uses the spec size. Otherwise the height is the padding plus the largest of the two
     * bar heights and the text height, e.g. bars of 4px and text of 14px give 14, and AT_MOST with
     * a size of 10 caps that at 10.
     */
    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            float textHeight = (paint.descent() - paint.ascent());
            result = (int) (getPaddingBottom() + getPaddingTop() + Math.max(Math.max(reachBarHeight, unreachBarHeight), Math.abs(textHeight)));
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private void initAttrs(AttributeSet attrs) {
        // Values are read by index into the styleable array, and the array is recycled once all
        // are read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        textColor = typedArray.getColor(2, DEFAULT_TEXT_COLOR);
        textSize = (int) typedArray.getDimension(4, textSize);
        // The reached colour falls back to the text colour already resolved above, not to the
        // default constant.
        reachColor = typedArray.getColor(1, textColor);
        unreachColor = typedArray.getColor(7, DEFAULT_COLOR_UNREACHED_COLOR);
        reachBarHeight = (int) typedArray.getDimension(0, reachBarHeight);
        unreachBarHeight = (int) typedArray.getDimension(6, unreachBarHeight);
        textPadding = (int) typedArray.getDimension(3, textPadding);
        int textVisible = typedArray.getInt(5, DEFAULT_TEXT_VISIBILITY);
        // Any non-zero visibility value turns the percentage text off.
        if (textVisible != DEFAULT_TEXT_VISIBILITY) {
            drawText = false;
        }
        typedArray.recycle();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // The origin moves to the left padding and the vertical centre, so y = 0 is the bar's
        // centre line.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean noNeedUnreach = false;
        String text = getProgress() + "%";

        float textWidth = paint.measureText(text);
        // Half of descent plus ascent is the offset from the baseline to the glyph centre, so
        // drawing at -textHeight centres the text on the line.
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        // E.g. progress 50, max 100, progressWidth 200 and text 30 wide give ratio 0.5, progressX
        // 100 and endX 170, so nothing is clamped.
        float ratio = getProgress() * 1.0f / getMax();
        float progressX = (int) (ratio * progressWidth);
        float endX = progressWidth - textWidth;


        // At 100% progressX would be 200; it is clamped to 170 so the text stays inside, and the
        // unreached line is skipped.
        if (progressX > endX) {
            progressX = endX;
            noNeedUnreach = true;
        }
        // textPadding / 2 is integer division; at 0% the result is not positive, so no reached
        // line is drawn.
        float endReachX = progressX - textPadding / 2;
        if (endReachX > 0) {
            paint.setColor(reachColor);
            paint.setStrokeWidth(reachBarHeight);
            canvas.drawLine(0, 0, endReachX, 0, paint);

        }
        if (drawText) {
            paint.setColor(textColor);
            canvas.drawText(text, progressX, -textHeight, paint);
        }


        if (!noNeedUnreach) {
            // The unreached line starts after the text and half the padding, e.g. 100 + pad/2 +
            // 30, and runs to progressWidth.
            float start = progressX + textPadding / 2 + textWidth;
            paint.setColor(unreachColor);
            paint.setStrokeWidth(unreachBarHeight);
            canvas.drawLine(start, 0, progressWidth, 0, paint);
        }
        canvas.restore();
    }

    /**
     * Converts with the current display metrics and truncates toward zero.
     */
    protected int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

}

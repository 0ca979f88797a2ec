/*
 * Draws a ring with a progress arc starting at the top and a percentage label in its centre.
 * Colours, stroke widths, text size, an initial sweep and an animation switch are read from XML
 * only in the two-argument constructor. initPaints then copies these fields into three Paint
 * objects, so later changes to the fields do not reach drawing. setProgress turns a percentage
 * into sweepAngle, either at once or through a three-second animator. onDraw renders that angle
 * and labels it either with the angle as a percentage or with the stored integer progress.
 */
package net.lanterio.edu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.text.DecimalFormat;

import net.lanterio.edu.R;

public class CircleProgressBar extends View {

    int textColor;
    float textSize;
    int bgColor;
    float bgStrokeWidth;
    int progressColor;
    float progressStrokeWidth;
    int initialProgress;
    private Paint bgPaint = new Paint();
    private Paint progressPaint = new Paint();
    private Paint textPaint = new Paint();
    private float sweepAngle;
    private int defaultWidth = 100;
    private int defaultHeight = 100;
    private int defaultRadius = 50;
    private boolean animated = false;
    private int progress;

    public CircleProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by literal position in R.styleable.CircleProgressBar, so these
        // indices must stay in step with that array's order. The other constructors skip this
        // step, leaving colours, stroke widths and text size at zero.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressBar);
        textColor = typedArray.getColor(6, Color.BLACK);
        textSize = typedArray.getFloat(7, 80f);
        bgColor = typedArray.getColor(2, Color.LTGRAY);
        bgStrokeWidth = typedArray.getFloat(3, 10f);
        progressColor = typedArray.getColor(0, Color.MAGENTA);
        progressStrokeWidth = typedArray.getFloat(1, 10f);
        initialProgress = typedArray.getInt(4, 0);
        animated = typedArray.getBoolean(5, false);
        typedArray.recycle();
        initPaints();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(bgStrokeWidth);
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        // initialProgress is taken directly as degrees of sweep, not as a percentage, so 90 draws
        // a quarter ring.
        sweepAngle = initialProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // With both sides AT_MOST, as with wrap_content, the view is 100 × 100 px. When neither
        // side is AT_MOST, the size computed by super.onMeasure stands.
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, heightMeasureSpec);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthMeasureSpec, defaultHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerH = this.getWidth() / 2;
        int centerV = this.getHeight() / 2;
        // The radius is inset by the full background stroke width, so a 200 × 200 view with stroke
        // 10 gives radius 90.
        float radius = Math.min(centerH, centerV) - bgPaint.getStrokeWidth();
        canvas.drawCircle(centerH, centerV, radius, bgPaint);
        // 270° is the top of the circle. The arc sweeps clockwise by sweepAngle and is not joined
        // to the centre.
        canvas.drawArc(centerH - radius, centerV - radius, centerH + radius, centerV + radius, 270f, sweepAngle, false, progressPaint);
        DecimalFormat percentFormat = new DecimalFormat("0.##");
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Shifts the baseline so that the text's top-to-bottom box is centred on centerV.
        float yPosition = centerV
                + ((fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.bottom);
        // In animated mode the label shows the current angle as a percentage, so 90° becomes "25%"
        // and the label climbs with the arc. Otherwise the stored integer is shown.
        if (animated) {
            canvas.drawText(percentFormat.format((sweepAngle * 100f / 360f)) + "%", centerH, yPosition, textPaint);
        } else {
            canvas.drawText(progress + "%", centerH, yPosition, textPaint);
        }
    }

    public void setProgress(final int progress) {
        this.progress = progress;
        if (animated) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 100f);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Scales the target angle by the animation's progress. For progress 40 the
                    // sweep ends at 100 / 100 × 360 × 40 / 100 = 144°.
                    sweepAngle = value / 100f * 360f * progress / 100f;
                    invalidate();
                }
            });
            valueAnimator.setDuration(3000);
            // With AccelerateInterpolator the arc starts slowly and speeds up over the 3000 ms.
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.start();
        } else {
            // Integer arithmetic truncates here, so progress 33 gives 11880 / 100 = 118°.
            sweepAngle = 360 * progress / 100;
            invalidate();
        }
    }
}

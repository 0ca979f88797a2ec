package net.lanterio.edu.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.Log;

/**
 * Draws text over a rounded rectangle in fillColor, using textColor for the glyphs.
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    /**
     * This is static, so all spans share the same 8 px radius.
     */
    private static  int cornerRadius = 8;
    private int fillColor = 0;
    private int textColor = 0;

    public RoundBackgroundSpan(int backgroundColor, int textColor) {
        super();
        this.fillColor = backgroundColor;
        this.textColor = textColor;

    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        Log.e("tag", "draw: "+(x + measureTextWidth(paint, charSequence, start, end))+"=="+y+"=="+top);
        // The rectangle is 10 px wider than the text. Its bottom edge is top plus the font
        // height (fm.bottom − fm.top).
        RectF rect = new RectF(x, top, x + measureTextWidth(paint, charSequence, start, end)+ 10, top + fm.bottom-fm.top);
        paint.setColor(fillColor);//矩形框的背景颜色
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // The shared paint keeps textColor after this span has drawn.
        paint.setColor(textColor);//字体的颜色
        canvas.drawText(charSequence, start, end, x, y, paint);

    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // The text width plus the extra 10 px of rectangle is reserved, and the
        // font metrics are left as they are, so line height does not change.
        return Math.round(paint.measureText(charSequence,start,end)) + 10;
    }

    private float measureTextWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}

package net.lanterio.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * A TextSwitcher whose next text also carries its size (in sp). The factory must make TextViews.
 */
public class CustomTextSwitcher extends TextSwitcher {

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the hidden TextView and brings it in, so the in and out animations play between the old
     * and the new text.
     */
    public void switchText(String text, int size) {
        TextView next = (TextView) getNextView();
        next.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        next.setText(text);
        showNext();
    }
}

/*
 * A LinearLayout that, from every constructor, lays its children out in a row and centres them
 * vertically. It adds no drawing or child views of its own.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class CountDownDayTextView extends LinearLayout {
    private Context context;

    public CountDownDayTextView(Context context) {
        super(context);
        this.context = context;
        setupLayout();  // 初始化布局
    }

    public CountDownDayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupLayout();  // 初始化布局
    }

    public CountDownDayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupLayout();  // 初始化布局
    }

    private void setupLayout() {
        // 设置为水平布局
        setOrientation(HORIZONTAL);
        // 设置子元素垂直居中
        setGravity(Gravity.CENTER_VERTICAL);
    }
}

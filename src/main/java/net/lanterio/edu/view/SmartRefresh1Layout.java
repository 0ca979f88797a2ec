package net.lanterio.edu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The refresh layout of the practice-record screen (TopicRecodeActivity): a SmartRefreshLayout that the
 * screen sets up for load-more only (refresh off, load-more on, "no more records" footer text).
 */
public class SmartRefresh1Layout extends SmartRefreshLayout {

    public SmartRefresh1Layout(Context context) {
        super(context);
    }

    public SmartRefresh1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

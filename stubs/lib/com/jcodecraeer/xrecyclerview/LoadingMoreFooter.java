// Stand-in for XRecyclerView's LoadingMoreFooter (com.jcodecraeer:xrecyclerview, not served): the last row of
// the list, showing the loading text while a page loads, the no-more text after setNoMore(true), and nothing
// otherwise.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final ProgressBar mProgressBar;
    private final TextView mText;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private int mProgressStyle;

    public LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        setMinimumHeight(height);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(height / 2, height / 2));
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#666666"));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setText(loadingHint);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The style is stored only, and the footer always shows the platform ProgressBar, while the
     * library draws the indicator chosen by this style.
     */
    void setProgressStyle(int style) {
        mProgressStyle = style;
    }

    void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(VISIBLE);
                mText.setText(loadingHint);
                setVisibility(VISIBLE);
                break;
            case STATE_NOMORE:
                mProgressBar.setVisibility(GONE);
                mText.setText(noMoreHint);
                setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}

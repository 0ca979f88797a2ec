// Stand-in for XRecyclerView's ArrowRefreshHeader (com.jcodecraeer:xrecyclerview, not served): the pull-down
// header row. Its visible height follows the finger; let go past its full height and it refreshes; after
// refreshComplete() it shows "刷新完成" and folds away. It can show the time of the last refresh.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final LinearLayout mContainer;
    private final ProgressBar mProgressBar;
    private final TextView mStatusTextView;
    private final TextView mHeaderTimeView;
    private final int mMeasuredHeight;
    private int mState = STATE_NORMAL;
    private int mProgressStyle;
    private Date mLastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mMeasuredHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        // No arrow image is added, unlike the library's header, whose arrow turns when letting go
        // would start a refresh.
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        int bar = mMeasuredHeight / 2;
        mContainer.addView(mProgressBar, new LayoutParams(bar, bar));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mStatusTextView = new TextView(context);
        mStatusTextView.setTextColor(Color.parseColor("#666666"));
        mStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStatusTextView.setText("下拉刷新");
        texts.addView(mStatusTextView);
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextColor(Color.parseColor("#999999"));
        mHeaderTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderTimeView.setVisibility(GONE);
        texts.addView(mHeaderTimeView);
        mContainer.addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * The style is stored only, and the ProgressBar is always the platform spinner, while the
     * library picks an animated indicator by this style.
     */
    void setProgressStyle(int style) {
        mProgressStyle = style;
    }

    /** Shows "上次更新" with the time of the last completed refresh under the status line. */
    public void setRefreshTimeVisible(boolean show) {
        mHeaderTimeView.setVisibility(show ? VISIBLE : GONE);
        updateTimeText();
    }

    int getState() {
        return mState;
    }

    int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = Math.max(height, 0);
        mContainer.setLayoutParams(lp);
    }

    private void setState(int state) {
        if (state == mState) {
            return;
        }
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusTextView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTextView.setText("刷新完成");
                break;
            default:
                mStatusTextView.setText("下拉刷新");
                break;
        }
        mState = state;
    }

    /** Finger moved by delta pixels while the list is at its top. */
    void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** Finger lifted: true when this starts a refresh. */
    boolean releaseAction() {
        boolean isOnRefresh = false;
        int height = getVisibleHeight();
        if (height == 0) {
            return false;
        }
        if (height > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return isOnRefresh;
    }

    void refreshComplete() {
        mLastRefreshTime = new Date();
        updateTimeText();
        setState(STATE_DONE);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0);
                setState(STATE_NORMAL);
            }
        }, 200);
    }

    private void updateTimeText() {
        if (mLastRefreshTime == null) {
            mHeaderTimeView.setText("上次更新：刚刚");
        } else {
            // The time is kept only in this object and shown as hours and minutes, while the
            // library also saves it in shared preferences and shows it as a relative time.
            mHeaderTimeView.setText("上次更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(mLastRefreshTime));
        }
    }

    private void smoothScrollTo(int destHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}

/*
 * Cycles through a list of count-down items in a two-view ViewSwitcher, showing "距离<name>还有" and
 * the remaining days padded to three digits. The ViewFactory inflates both child views. A Handler
 * message loop fills the hidden child, swaps it in, and re-posts itself every delayMillis. start
 * checks the list and sends the first message. stop sets a flag, drops pending messages and clears
 * the list, so setItems must be given a non-empty list before start runs again.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.topic.ProjectCountDownBean;

/**
 * 描述:轮播显示距离某事项还有XX天
 */
public class CountDownSwitcher extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    // 默认延时
    private final long defaultDelay = 1000;
    private Context context;
    // 数据集合
    private List<ProjectCountDownBean.DataBean> items;
    // 当前数据的index
    private int index = 0;
    // TextView切换动画间隔
    private int switchInterval = 10;
    // 延时的毫秒数
    private long delayMillis = defaultDelay;
    /**
     * A Handler built without arguments is bound to the Looper of the constructing thread, so the
     * loop and the view updates run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The flag is checked first so that a message handled after stop ends the loop instead
            // of re-posting.
            if (stopped) {
                return;
            }
            // Modulo cycles through the list: with 3 items, index 4 shows position 1. index itself
            // keeps growing across cycles.
            final int position = index % items.size();
            index++;
            showCountDown(items.get(position).getType_name(), items.get(position).getRemain_day());
            setSwitchInterval(switchInterval);
            // A fresh listener on each tick captures the position being shown, so a click reports
            // the visible item.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
            sendEmptyMessageDelayed(0, delayMillis);
        }
    };
    private boolean stopped;
    private OnItemClickListener clickListener;

    public CountDownSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setFactory(this);
    }

    /**
     * 设置输入动画
     *
     * @param animationId
     * @return
     */
    public CountDownSwitcher setInAnimationRes(int animationId) {
        Animation in = AnimationUtils.loadAnimation(context, animationId);
        setInAnimation(in);
        return CountDownSwitcher.this;
    }

    /**
     * 设置输出动画
     *
     * @param animationId
     * @return
     */
    public CountDownSwitcher setOutAnimationRes(int animationId) {
        Animation out = AnimationUtils.loadAnimation(context, animationId);
        setOutAnimation(out);
        return CountDownSwitcher.this;
    }

    /**
     * 设置数据源
     *
     * @param items 集合
     * @return
     */
    public CountDownSwitcher setItems(List<ProjectCountDownBean.DataBean> items) {
        this.items = items;
        return CountDownSwitcher.this;
    }

    /**
     * 切换时间
     *
     * @param interval
     * @return
     */
    public CountDownSwitcher setSwitchInterval(int interval) {
        this.switchInterval = interval;
        return CountDownSwitcher.this;
    }

    /**
     * 开始
     *
     * @param delay
     */
    public void start(long delay) {
        stopped = false;
        this.delayMillis = delay;
        // Throws for a null or empty list, including a list that stop has emptied.
        if (items == null || items.size() == 0) {
            throw new RuntimeException("data is empty");
        }
        handler.sendEmptyMessage(0);

    }

    public void stop() {
        stopped = true;
        if (items != null) {
            // This clears the same List instance that was passed to setItems, so the caller's list
            // is emptied too.
            items.clear();
        }
        handler.removeCallbacksAndMessages(null);
        // Leaves the label without a name and shows "000" on the next view.
        showCountDown("", 0);
    }

    /**
     * 显示数据
     *
     * @param typeName
     */
    private void showCountDown(String typeName, int remainDays) {
        // Fills the hidden child, after which showNext swaps it in using any in and out animations
        // set earlier.
        View view = this.getNextView();
        ((TextView) view.findViewById(R.id.tv_index_distance_text)).setText("距离" + typeName + "还有");
        ContextCompat.getColor(getContext(), R.color.white);
        TextView tvIndexTime = view.findViewById(R.id.tv_index_time);
        // Pads to three digits: 5 becomes "005", 42 becomes "042", and 123 stays "123".
        if (remainDays < 10) {
            tvIndexTime.setText("00" + remainDays);
        } else if (remainDays < 100) {
            tvIndexTime.setText("0" + remainDays);
        } else {
            tvIndexTime.setText(remainDays + "");
        }

        this.showNext();
    }

    @Override
    public View makeView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.layout_count_down, null);
    }

    public void setClick(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

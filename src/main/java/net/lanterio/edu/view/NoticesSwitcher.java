/*
 * Rotates notice titles on a timer, one title per tick, with a click callback that reports which
 * notice is showing. setNotices must come before start, which throws on a null or empty list and
 * posts the first message. Each message shows the next notice and reposts itself after period.
 * stop pauses the rotation, drops the list and clears the text, so a later start needs setNotices
 * again.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;

import net.lanterio.edu.bean.home.IndexNoticeBean;

/**
 * 类描述：公告滚动控件
 *
 */
public class NoticesSwitcher extends CustomTextSwitcher implements ViewSwitcher.ViewFactory {

    private Context context;
    private List<IndexNoticeBean.DataBean> notices;
    private OnNoticeClickListener clickListener;

    private final long initialDelay = 1000L; //延时（无效）

    private long period = 1000L;//默认轮询时间

    /**
     * Counts ticks across start and stop and is never reset, so the rotation resumes where it left
     * off; it is taken modulo the list size when used.
     */
    private int currentIndex = 0;

    private int cycleCount = 10;

    private boolean paused; //为true时停止轮播

    /**
     * Built with the no-argument constructor, the handler runs on the looper of the thread that
     * creates the view. Overriding dispatchMessage means every message, whatever its what value,
     * advances the rotation.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(paused){
                return;
            }
            // With 3 notices and currentIndex 4, notice 1 is shown and currentIndex becomes 5.
            int index = currentIndex % notices.size();
            currentIndex++;

            switchText("公告："+notices.get(index).getTitle(), 14);
            setMaxCycles(cycleCount);

            final int i = index;

            // A new click listener is set each tick and captures the index just shown, so a tap
            // reports the notice on screen.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.onNoticeClick(i);
                    }
                }
            });
            // Reposting here keeps the loop going; removing the messages or setting paused ends
            // it.
            sendEmptyMessageDelayed(0, period);
        }
    };

    public NoticesSwitcher(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The factory must be set before any text is switched; makeView supplies the plain
        // TextViews the switcher alternates between.
        setFactory(this);
    }

    public NoticesSwitcher setInAnimationRes(int resource) {
        this.setInAnimation(AnimationUtils.loadAnimation(context,resource));
        return this;
    }
    public NoticesSwitcher setOutAnimationRes(int resource) {
        this.setOutAnimation(AnimationUtils.loadAnimation(context, resource));
        return this;
    }

    public NoticesSwitcher setNotices(List<IndexNoticeBean.DataBean> messages) {
        this.notices = messages;
        return this;
    }

    public NoticesSwitcher setMaxCycles(int max) {
        this.cycleCount = max;
        return this;
    }

    public void start(long period) {
        paused = false;
        this.period = period;
        if(notices == null || notices.size() == 0){
            throw new RuntimeException("data is empty");
        }
        // one rotation at a time: a pending one of an earlier start ends here
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(0);
    }

    public void stop() {
        paused=true;
        // Lets go of the list given to setNotices without emptying it, so the caller's notices
        // stay; start then needs setNotices again.
        notices = null;
        setOnClickListener(null);
        handler.removeCallbacksAndMessages(null);

        switchText("", 14);
    }

    @Override
    public View makeView() {
        return new TextView(context);
    }

    public void setClick(OnNoticeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnNoticeClickListener {
        void onNoticeClick(int index);
    }


}

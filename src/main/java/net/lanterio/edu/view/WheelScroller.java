/*
 * Drives wheel scrolling and reports it through ScrollListener. Finger drags become direct scroll
 * deltas, while flings and startScroll run a Scroller animation that a Handler steps. A
 * flingMessage pass steps the Scroller and re-posts itself until it is done, then calls
 * onScrollFinished, which reports onFinished and posts finishMessage; that pass ends in
 * onScrollStopped. isScrolling makes onStarted and onStopped fire once per scroll, and lastScrollY
 * is reset to 0 before each animation because each step's delta is taken from it.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滑动引擎（负责滚动的那个“实力担当”）
 */
public class WheelScroller {

    //滑动监听者
    private ScrollListener listener;

    //上下文，创建GestureDetector时需要用到
    private Context context;

    //触摸手势【down,move,up】在里边
    private GestureDetector gestureDetector;

    //触摸手势监听器
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Returning true only consumes the event; the drag itself is applied in handleTouch on
        // ACTION_MOVE.
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        //移动完了，进行滑动处理
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling starts at 0 with bounds of ±Integer.MAX_VALUE, so it is unbounded. The
            // velocity is halved and negated, and the handler negates it back: velocityY -1000
            // gives +500, currY rises to say 10, and the delta 0-10 = -10 matches the sign of an
            // upward drag.
            lastScrollY = 0;
            final int maxY = Integer.MAX_VALUE;
            final int minY = -maxY;
            scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
            scheduleMessage(flingMessage);
            return true;
        }
    };

    //负责计算滚动位置
    private Scroller scroller;

    //上一次触摸的y坐标
    private float lastTouchY;

    //上一次的滚动位置
    private int lastScrollY;

    //是否正在滚动
    private boolean isScrolling;

    //开始滚动后的处理
    private void onScrollStarted() {
        // Ensures onStarted fires only once until onScrollStopped clears the flag.
        if (!isScrolling) {
            isScrolling = true;
            listener.onStarted();
        }
    }

    //结束滚动的处理
    void onScrollStopped() {
        if (isScrolling) {
            listener.onStopped();
            isScrolling = false;
        }
    }

    //处理滚动的message
    private Handler scrollHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs WheelScroller,
        // so every step runs on that thread.
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();

            //计算出当前Handler的scrollDelta
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                // 告诉监听器滚动了一些像素
                listener.onScroll2(delta);
            }

            //判断一下，有没有滚动到头了
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                currY = scroller.getFinalY();
                scroller.forceFinished(true);
            }

            //判断一下，scroller是不是结束了，没结束的话，继续刷新滚动。
            if(!scroller.isFinished()){
                // Re-sent with no delay, so the next step runs as soon as the looper reaches it.
                scrollHandler.sendEmptyMessage(msg.what);
            }else if(msg.what == flingMessage){
                //判断结束是不是来自于Msg,flingMessage，是的话，就“scheduleMessage(finishMessage)”
                onScrollFinished();
            } else {
                //不是来自于Msg,flingMessage，
                onScrollStopped();
            }
        }
    };

    //滚动完成的处理
    private void onScrollFinished() {
        listener.onFinished();
        scheduleMessage(finishMessage);
    }

    //发送标记进行处理
    private void scheduleMessage(int messageId){
        // Clearing both message types first leaves at most one pending step.
        cancelMessages();
        scrollHandler.sendEmptyMessage(messageId);
    }

    //取消标记
    private void cancelMessages() {
        scrollHandler.removeMessages(flingMessage);
        scrollHandler.removeMessages(finishMessage);
    }

    private final int flingMessage = 0;
    private final int finishMessage = 1;

    //创建滚动引擎
    public WheelScroller(Context context, ScrollListener listener) {
        // Long press is turned off so a held finger does not trigger long-press detection.
        this.gestureDetector = new GestureDetector(context, gestureListener);
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    //设置interpolator，会重新创建Scroller
    public void setInterpolator(Interpolator interpolator) {
        // 结束已经开始了的滚动动画
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    //开始滚动
    public void startScroll(int distance, int time) {
        //结束开始了的滚动
        scroller.forceFinished(true);
        //初始化滚动位置信息
        lastScrollY = 0;
        //执行滚动,默认滚动4秒
        scroller.startScroll(0,0,0,distance,(time != 0?time:4*1000));
        //发送标记，进行滚动
        scheduleMessage(flingMessage);
        // onStarted is reported after the first step is queued; a time of 0 makes the animation
        // last 4000 ms.
        onScrollStarted();
    }

    //停止滚动
    public void stopScroll() {
        // Only ends the Scroller; the next pending handler pass sees it finished and reports
        // onFinished or onStopped depending on its message.
        scroller.forceFinished(true);
    }

    //涉及手指的处理
    public boolean handleTouch(MotionEvent event, boolean viewCyclic) {
        final int action = event.getAction();
        switch (action) {
            //手指按下的时候
            case MotionEvent.ACTION_DOWN: {
                // Touching down stops any running animation and drops queued steps so the finger
                // takes over the wheel; no stop is reported here.
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                cancelMessages();
                break;
            }
            //手指移动的时候
            case MotionEvent.ACTION_MOVE: {
                // Drags move the wheel only when the caller passes viewCyclic true, e.g.
                // lastTouchY 200 and getY 215 give onScroll2(15).
                if (viewCyclic) {
                    //计算手指移动的距离
                    int distanceY = (int) (event.getY() - lastTouchY);
                    if (distanceY != 0) {
                        //告诉监听者：滚动滚动起来了。
                        onScrollStarted();
                        //告诉监听者：我已经滚动了一些距离
                        listener.onScroll2(distanceY);
                        //更新一下当前的位置（参与计算滚动距离）
                        lastTouchY = event.getY();
                    }
                }
                break;
            }
            //手指抬起的时候
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        //手势检测器没有处理该事件
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            //手指抬起，完成滚动
            onScrollFinished();
        }
        // Every event also reaches the gesture detector; an ACTION_UP that it does not consume as
        // a fling ends the scroll through onScrollFinished. Returning true keeps the rest of the
        // touch stream coming.
        return true;
    }

    /**
     * Distances use one sign convention for drags and animation steps, so a positive value means
     * the content moved down.
     */
    public interface ScrollListener {
        void onStarted();
        void onFinished();
        void onStopped();
        void onScroll2(int distance);
    }
}

/*
 * Adds pull-down refresh and pull-up load-more to an expandable list. A header whose height grows
 * with downward drags and a footer whose bottom margin grows with upward drags are added at
 * construction. onTouchEvent resizes them during a drag and, on release, may start a refresh or a
 * load through RefreshListener, then a Scroller animates them back frame by frame in
 * computeScroll. The host ends each operation with stopRefresh or stopLoadMore. The list registers
 * itself as its own scroll listener to keep totalItemCount current and forwards every scroll event
 * to the caller's listener.
 */
package net.lanterio.edu.view.library.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import net.lanterio.edu.R;

public class XExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * -1 means no gesture is being tracked; the next touch event then starts tracking from its own
     * y position.
     */
    private float               lastY                = -1;                     	  // save event y
    private Scroller            scroller;                                          // used for scroll back
    private OnScrollListener    scrollListener;                                    // user's scroll listener
    private boolean             pullLoadEnabled;                                   // enable or disable load more
    private RefreshListener     refreshListener;                                   // refresh listener
    private int 				totalItemCount;									   // total item count
    private XListViewHeader 	headerView;										   // header view
    private TextView		    headerTimeView;										   // header time view
    private TextView			headerLastTimeView;									   // header last time view
    /**
     * Tells computeScroll whether the running Scroller animation drives the header's height or the
     * footer's margin.
     */
    private int					scrollMode;										   // 回滚对象：HEADER 或 FOOTER
    private RelativeLayout		headerContent;							   		   // header content, used to calculate the header's height
    /**
     * Measured once after the first layout. Until then it is 0, so any visible header height
     * counts as past the refresh threshold.
     */
    private int					headerHeight;									   // header height
    private XListViewFooter 	footerView;										   // footer view

    /**
     * Length of the snap-back animation in milliseconds.
     */
    private final int 			scrollDuration 		= 400;						   // scroll back duration
    /**
     * Finger movement is divided by this, so a 90px drag grows the header or footer by 50px.
     */
    private final float 		offsetRatio 			= 1.8f;							   // drag offset ratio

    /** 是否可刷新 */
    private boolean 			pullRefreshEnabled 		= true;
    /** 是否在刷新 */
    private boolean 			refreshing 				= false;

    /** 是否添加了页脚 */
    private boolean 			footerAdded				= false;
    /** 是否在加载更多 */
    private boolean 			loadingMore;

    /**
     * ScrollBack: Scrollback from bottom. ScrollDown: Scrollback from header(down).
     */
    public final static int SCROLLBACK_FOOTER = 1, SCROLLBACK_HEADER = 0;

    /**
     * Listener notified when the list scrolls.
     */
    public interface ScrollCallback extends OnScrollListener {
        /**
         * Called during header drags and on every frame of a header or footer snap-back, through
         * notifyScrollCallback.
         */
        void onScrollChanged(View view);
    }

    /**
     * Listener for pull-down refresh and load-more events.
     */
    public interface RefreshListener {
        /**
         * Fired on a release past the header height. The list stays in the refreshing state until
         * stopRefresh is called.
         */
        void onRefresh();
        /**
         * Fired on a release past a 50px footer margin or on a footer tap. Only a release is
         * blocked by loadingMore until stopLoadMore.
         */
        void onLoadMore();
    }

    public XExpandableListView(Context context) {
        super(context);
        initView(context);
    }

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XExpandableListView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the listener instead of registering it, because the list must stay registered
        // itself to track totalItemCount. The stored listener receives events through onScroll and
        // onScrollStateChanged.
        scrollListener = l;
    }

    /**
     * 设置刷新回调函数
     * @param l
     */
    public void setXListViewListener(RefreshListener l) {
        refreshListener = l;
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registers through super because the overridden setOnScrollListener only stores the
        // listener.
        super.setOnScrollListener(this);

        headerView = new XListViewHeader(context);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerTimeView = headerView.findViewById(R.id.xlistview_header_time);
        headerLastTimeView = headerView.findViewById(R.id.xlistview_header_last_time);
        // While there is no time text, both time labels stay hidden until setRefreshTime shows
        // them.
        if(headerTimeView.getText().equals("")||headerTimeView.getText().equals(null)){
            headerLastTimeView.setVisibility(View.GONE);
            headerTimeView.setVisibility(View.GONE);
        }
        addHeaderView(headerView);

        // footer layout
        footerView = new XListViewFooter(context);
        addFooterView(footerView);

        // init header height
        headerView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The header content height is read after the first layout pass, and the listener
                // then removes itself so this happens only once.
                headerHeight = headerContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 确保 XListViewFooter 为最后一个视图
        if (!footerAdded) {
            // footerAdded makes this method add the footer at most once, however many times
            // setAdapter is called.
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 获取页脚view
     * @return
     */
    public View getFooterView(){
        return footerView;
    }

    /**
     * 启用或禁用 refresh
     * @param pullRefreshEnable
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        // Disabling uses INVISIBLE, so the header content keeps its space in the layout. Drags
        // still resize the container, but header states stop changing and a release cannot start a
        // refresh.
        this.pullRefreshEnabled = pullRefreshEnable;
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 启用或禁用 load more
     * @param pullLoadEnable
     */
    public void setPullLoadEnable(boolean pullLoadEnable) {
        // Disabling collapses the footer content to height 0 and removes tap-to-load. Enabling
        // also clears loadingMore and resets the footer to normal, so a load already running is no
        // longer tracked.
        pullLoadEnabled = pullLoadEnable;
        if (!pullLoadEnabled) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            loadingMore = false;
            footerView.show();
            footerView.setState(XListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 停止刷新，重置HEADER
     */
    public void stopRefresh() {
        // Only acts while refreshing. refreshing is cleared before resetHeaderHeight runs, so the
        // header animates fully closed instead of stopping at headerHeight.
        if (refreshing) {
            headerView.setState(XListViewHeader.STATE_DONE);
            refreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * 停止加载更多，重置FOOTER
     */
    public void stopLoadMore() {
        // Does not animate, because the footer margin was already reset on release.
        if (loadingMore == true) {
            loadingMore = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 设置Header上刷新的时间
     * @param time
     */
    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
        headerLastTimeView.setVisibility(View.VISIBLE);
        headerTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * 调整HEADER高度
     * @param delta
     */
    private void updateHeaderHeight(float delta) {
        // Adds the drag delta to the current visible height. setVisiableHeight clamps at 0, so an
        // upward drag can close the header but never make it negative. While refresh is enabled
        // and idle, the state shows whether releasing now would refresh.
        headerView.setVisiableHeight((int) delta+ headerView.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) {
	        if (headerView.getVisiableHeight() > headerHeight) {
	        	headerView.setState(XListViewHeader.STATE_READY);
	        } else {
	        	headerView.setState(XListViewHeader.STATE_NORMAL);
	        }
        }
        // Keeps the list pinned to its top while the header grows.
        setSelection(0);
    }

    /**
     * 重置高度
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) // 不需要回归
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= headerHeight) {
            // While refreshing, a header at or below its full height is left where it is.
            return;
        }
        // The target height is 0 unless refreshing. While refreshing, a header pulled past
        // headerHeight settles at exactly headerHeight and stays open; for example, 240px with a
        // headerHeight of 150 animates to 150.
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollMode = SCROLLBACK_HEADER;
        // Animates from the current height by the difference; computeScroll applies each frame.
        scroller.startScroll(0, height, 0, finalHeight - height,scrollDuration);
        invalidate();
    }
    /**
     * 设置底部margin
     * @param delta
     */
    private void updateFooterHeight(float delta) {
        // Unlike the header, the footer is resized through its content's bottom margin. 50px is
        // the load threshold, both here and on release.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loadingMore) {
        	if (height > 50) {
	        	footerView.setState(XListViewFooter.STATE_READY);
	        } else {
	        	footerView.setState(XListViewFooter.STATE_NORMAL);
	        }
        }
        // Negative values are ignored, so a drag that reverses too far leaves the old margin in
        // place. For example, a margin of 10 with a delta of -20 stays at 10.
        footerView.setBottomMargin(height);
    }

    /**
     * 将底部margin重置
     */
    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
		// Only a positive margin animates back to 0.
		if (bottomMargin > 0) {
			scrollMode = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,scrollDuration);
			invalidate();
		}
    }

    /**
     * 开始加载更多
     */
    private void startLoadMore() {
        // loadingMore is set before calling out, so releases made during the load do not start
        // another one.
        loadingMore = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the first event seen is not ACTION_DOWN, lastY is still -1; the first move then
        // counts from that event's own position.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("tag","onTouchEvent:ACTION_DOWN ");
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down since the previous event.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header is checked first. At the top of the list, a downward drag or an
                // already open header resizes the header. Otherwise, at the bottom of the list, an
                // upward drag or a non-zero margin grows the footer.
                if (getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                	updateHeaderHeight(deltaY / offsetRatio);
                	notifyScrollCallback();
                    Log.e("tag","onTouchEvent:ACTION_MOVE ");
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                	// Negated so that upward movement enlarges the margin.
                	updateFooterHeight(-deltaY / offsetRatio);
                    Log.e("tag","onTouchEvent:ACTION_MOVE else");
                }
                break;
            default:
                Log.e("tag","onTouchEvent:default ");
                // Every other action, UP and CANCEL among them, ends the gesture and decides
                // whether to refresh or load.
                lastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // 调用刷新回调
                    if (pullRefreshEnabled && headerView.getVisiableHeight() > headerHeight) {
                        // A refresh starts only on a release past the measured header height, and
                        // resetHeaderHeight then holds the header open at that height.
                        refreshing = true;
                        headerView.setState(XListViewHeader.STATE_REFRESHING);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // 调用加载更多回调, unless a load is still running
                    if (pullLoadEnabled && !loadingMore && footerView.getBottomMargin() > 50) {
                        // The same 50px threshold puts the footer in its ready state during the
                        // drag.
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event still reaches the list, so normal scrolling continues alongside the header or
        // footer resizing.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // On each frame, applies the Scroller's current value to the target that scrollMode names
        // and asks for another draw until the animation ends.
        if (scroller.computeScrollOffset()) {
            // 正在回滚HEADER
            if (scrollMode == SCROLLBACK_HEADER) {
            	headerView.setVisiableHeight(scroller.getCurrY());
            } else {
            	footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollCallback();
        }
        super.computeScroll();
    }

    private void notifyScrollCallback() {
        // Only listeners that implement ScrollCallback receive onScrollChanged; plain scroll
        // listeners are skipped.
        if (scrollListener instanceof ScrollCallback)
            ((ScrollCallback) scrollListener).onScrollChanged(this);
    }

}

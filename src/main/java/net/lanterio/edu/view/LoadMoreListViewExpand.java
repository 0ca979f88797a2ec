/*
 * An ExpandableListView that asks a listener for the next page when the user scrolls to the end.
 * setLoadMoreListener creates a scroll listener, which inflates a loading footer and attaches it
 * to the list. During each scroll the listener starts the footer animation and reports a page
 * number. It then waits until the adapter's group count grows before it re-arms and moves to the
 * next page. An adapter must be set before the first load triggers, because the group count is
 * read from it.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import net.lanterio.edu.R;

public class LoadMoreListViewExpand extends android.widget.ExpandableListView {
    private LoadMoreScrollListener scrollListener;
    private boolean loadMoreEnabled = true;
    private OnLoadMoreListener loadMoreListener;
    private boolean footerEnabled = true;

    public LoadMoreListViewExpand(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListViewExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListViewExpand(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each call builds a new scroll listener, which inflates and adds its own footer.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        scrollListener = new LoadMoreScrollListener(this);
        this.setOnScrollListener(scrollListener);
    }

    private void init(Context context) {
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        super.setOnScrollListener(l);
    }




    /**
     * Keeps the footer widgets, the latest scroll state and the paging state for a single list.
     */
    private static class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        private LoadMoreListViewExpand listView;
        private View footerView;
        private ImageView loadingIcon;
        private TextView loadingText;
        private AnimationDrawable loadingAnimation;
        /**
         * The most recent state from onScrollStateChanged, checked so that loads only start while
         * scrolling.
         */
        private int scrollState;
        private boolean canLoad = true;
        private int nextPage = 2;
        // the group count when the last page was asked for
        private int requestedAtGroups;

        public LoadMoreScrollListener(LoadMoreListViewExpand listView) {
            this.listView = listView;

            LayoutInflater inflater = (LayoutInflater) listView
                    .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            footerView = inflater.inflate(R.layout.foot_market_game_include_lv_loading, null, false);
            loadingIcon = footerView.findViewById(R.id.market_game_lvfootloading_imgView);
            loadingText = footerView.findViewById(R.id.market_game_lvfootloading_tv);
            // The footer image's drawable must be an AnimationDrawable, or this cast fails.
            loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
            listView.addFooterView(footerView);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.scrollState = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The asked-for page has arrived once the list holds more groups (an opened group adds
            // rows, not groups): the icon stops, and the end of the list asks for the page after it.
            if (!canLoad && listView.getExpandableListAdapter().getGroupCount() > requestedAtGroups) {
                loadingIcon.setVisibility(View.GONE);
                loadingAnimation.stop();
                canLoad = true;
                nextPage++;
            }
            //如果条目总数和当前展示的item数量一样多时，不进行自动加载操作
            if (visibleItemCount == totalItemCount) {
                loadingIcon.setVisibility(View.GONE);
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
                return;
            }

            // The footer counts in totalItemCount, e.g. first 10, visible 6 and total 16 give 16
            // >= 16, so the end has been reached.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

            // Requiring a non-idle scroll state means only an actual scroll triggers a load.
            // canLoad stays cleared until the asked-for page has arrived.
            if (canLoad && loadMore && scrollState != SCROLL_STATE_IDLE) {
                loadingIcon.setVisibility(View.VISIBLE);
                if (!loadingAnimation.isRunning()) {
                    loadingAnimation.start();
                }
                canLoad = false;
                // Records the group count now, so the check at the top of onScroll can spot the
                // new page.
                requestedAtGroups = listView.getExpandableListAdapter().getGroupCount();
                notifyLoadMore();
            }
        }

        private void notifyLoadMore() {
            if (listView.loadMoreListener != null) {
                // The listener receives nextPage, which starts at 2 and goes up with each page that
                // arrives.
                listView.loadMoreListener.onLoadMore(nextPage);
            }
        }
    }

    /**
     * 加载更多的监听器
     */
    public interface OnLoadMoreListener {
        /**
         * Receives the page number to fetch, starting at 2.
         */
        void onLoadMore(int nextPage);
    }
}

// Stand-in for SmartRefreshLayout 1.x api.RefreshLayout (not served): the 1.x name of the refresh layout
// interface; every method (finishRefresh, finishLoadMore, setNoMoreData, ...) comes from the served
// refresh-layout-kernel's RefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}

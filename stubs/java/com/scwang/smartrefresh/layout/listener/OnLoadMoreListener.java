// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a 2.x
// com.scwang.smart.refresh.layout.listener.OnLoadMoreListener whose callback takes the 1.x
// RefreshLayout. The 1.x SmartRefreshLayout passes itself, which is one.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a 2.x
// com.scwang.smart.refresh.layout.listener.OnRefreshListener whose callback takes the 1.x
// RefreshLayout. The 1.x SmartRefreshLayout passes itself, which is one.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}

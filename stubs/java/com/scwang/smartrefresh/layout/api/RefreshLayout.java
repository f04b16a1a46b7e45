// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the 1.x name of
// the served 2.x interface com.scwang.smart.refresh.layout.api.RefreshLayout, whose members it has.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}

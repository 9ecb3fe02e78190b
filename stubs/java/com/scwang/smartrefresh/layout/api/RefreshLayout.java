// Stand-in for SmartRefreshLayout 1.x RefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}

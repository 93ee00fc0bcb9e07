/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which is not served: the
 * members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);
}

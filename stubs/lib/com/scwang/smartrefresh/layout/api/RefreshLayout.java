// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.api.RefreshLayout) (not the library's code; written from this app's calls)
package com.scwang.smartrefresh.layout.api;

/**
 * What the refresh and load-more callbacks get: the layout, to end the running refresh or load.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}

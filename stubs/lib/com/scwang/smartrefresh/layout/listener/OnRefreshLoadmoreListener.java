// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener) (not the library's code; written from this app's calls)
package com.scwang.smartrefresh.layout.listener;

/**
 * Both callbacks in one listener.
 */
public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}

// Stand-in for FlycoTabLayout (com.flyco.tablayout.listener.OnTabSelectListener) (not the library's code; written from this app's calls)
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

// Stand-in for FlycoTabLayout (com.flyco.tablayout.listener.CustomTabEntity) (not the library's code; written from this app's calls)
package com.flyco.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and its two icons.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

// Stand-in for the Baidu location SDK (com.baidu.location.BDAbstractLocationListener) (not the library's code; written from this app's calls)
package com.baidu.location;

/**
 * Told of each position fix, on the main thread.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}

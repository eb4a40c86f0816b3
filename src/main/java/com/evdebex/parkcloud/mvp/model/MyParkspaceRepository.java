/*
 * Holds the shared repository manager for the my-parking-space screen but makes no network calls;
 * onDestroy has nothing to release.
 */
package com.evdebex.parkcloud.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * 功能：我的车位
 */

public class MyParkspaceRepository implements IModel {
    private IRepositoryManager mManager;

    public MyParkspaceRepository(IRepositoryManager manager){
        this.mManager=manager;
    }
    @Override
    public void onDestroy() {

    }
}

/*
 * Model for a recharge detail screen that keeps the repository manager but defines no requests of
 * its own, so onDestroy has nothing to release.
 */
package com.evdebex.parkcloud.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RechargeDetailRepository implements IModel {
    private IRepositoryManager mManager;

    public RechargeDetailRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    @Override
    public void onDestroy() {
    }
}

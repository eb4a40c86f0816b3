/*
 * Model for a payment-cost detail screen that keeps the repository manager but defines no requests
 * of its own, so onDestroy has nothing to release.
 */
package com.evdebex.parkcloud.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PaycostDetailRepository implements IModel {
    private IRepositoryManager mManager;

    public PaycostDetailRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    @Override
    public void onDestroy() {
    }
}

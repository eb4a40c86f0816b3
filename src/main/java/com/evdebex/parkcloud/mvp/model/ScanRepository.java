/*
 * Model for a scan screen that keeps the repository manager but defines no requests, so onDestroy
 * has nothing to release.
 */
package com.evdebex.parkcloud.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ScanRepository implements IModel {
    private IRepositoryManager mManager;

    public ScanRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    @Override
    public void onDestroy() {
    }
}

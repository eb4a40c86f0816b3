/*
 * Model for a reminder screen that keeps the repository manager but defines no requests, so
 * onDestroy has nothing to release.
 */
package com.evdebex.parkcloud.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RemindRepository implements IModel {
    private IRepositoryManager mManager;

    public RemindRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }
    @Override
    public void onDestroy() {
    }
}

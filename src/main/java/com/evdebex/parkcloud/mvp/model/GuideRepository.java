/*
 * Holds the repository manager but exposes no requests, so nothing in this class reaches the
 * network.
 */
package com.evdebex.parkcloud.mvp.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class GuideRepository implements IModel {

    private IRepositoryManager mManager;

    public GuideRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;

    }

    @Override
    public void onDestroy() {

    }


}

/*
 * Creates its repository through the app component's repository manager and keeps the app's error
 * handler, releasing that reference in onDestroy; it issues no requests of its own.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.MyParkspaceRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MyParkspacePresenter extends BasePresenter<MyParkspaceRepository> {

    private RxErrorHandler mErrorHandler;

    public MyParkspacePresenter(AppComponent repositoryComponent) {
        super(repositoryComponent.repositoryManager().createRepository(MyParkspaceRepository.class));
        mErrorHandler = repositoryComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}

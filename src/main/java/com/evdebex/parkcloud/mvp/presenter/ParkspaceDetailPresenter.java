/*
 * Wires a ParkspaceDetailRepository and the app's error handler into a presenter that issues no
 * requests; onDestroy runs the base cleanup and then releases the handler reference.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.ParkspaceDetailRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ParkspaceDetailPresenter extends BasePresenter<ParkspaceDetailRepository> {
    private RxErrorHandler mErrorHandler;

    public ParkspaceDetailPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ParkspaceDetailRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}

/*
 * Holds a PayPropertyRepository, the same repository type the fee payment presenter uses, and the
 * shared error handler, but makes no requests; onDestroy runs the base cleanup and drops the
 * handler.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.PayPropertyRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PayFinishPresenter extends BasePresenter<PayPropertyRepository> {
    private RxErrorHandler mErrorHandler;

    public PayFinishPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PayPropertyRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}

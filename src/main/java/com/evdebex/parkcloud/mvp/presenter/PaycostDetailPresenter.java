/*
 * Wires a PaycostDetailRepository and the app's error handler into a presenter that issues no
 * requests; onDestroy runs the base cleanup and then releases the handler reference.
 */
package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.PaycostDetailRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PaycostDetailPresenter extends BasePresenter<PaycostDetailRepository> {
    private RxErrorHandler mErrorHandler;

    public PaycostDetailPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PaycostDetailRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}

package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.RemindRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Its screen sends no requests, so it only builds its repository and keeps the error handler
 * until onDestroy.
 */
public class RemindPresenter extends BasePresenter<RemindRepository> {
    private RxErrorHandler mErrorHandler;

    public RemindPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RemindRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}

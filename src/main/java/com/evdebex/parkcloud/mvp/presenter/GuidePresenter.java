package com.evdebex.parkcloud.mvp.presenter;

import com.evdebex.parkcloud.mvp.model.GuideRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Its screen sends no requests, so it only builds its repository and keeps the error handler
 * until onDestroy.
 */
public class GuidePresenter extends BasePresenter<GuideRepository> {
    private RxErrorHandler mErrorHandler;

    public GuidePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GuideRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}

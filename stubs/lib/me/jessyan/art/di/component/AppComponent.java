// Stand-in for the MVP framework's AppComponent (not the library's code; written from this app's calls):
// the app-wide repository manager and error handler.
package me.jessyan.art.di.component;

import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppComponent {
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler;

    public AppComponent(IRepositoryManager repositoryManager, RxErrorHandler rxErrorHandler) {
        this.repositoryManager = repositoryManager;
        this.rxErrorHandler = rxErrorHandler;
    }

    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }
}

// Stand-in for OkGo 3.x (com.lzy.okgo.callback.Callback) (not the library's code; written from this app's calls)
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Told of a request's end on the main thread; convertResponse turns the raw answer into the body
 * on the network thread.
 */
public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}

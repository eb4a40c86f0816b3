// Stand-in for OkGo 3.x (com.lzy.okgo.callback.StringCallback) (not the library's code; written from this app's calls)
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * A callback whose body is the answer's text. onError does nothing unless overridden.
 */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }

    @Override
    public void onError(Response<String> response) {
    }
}

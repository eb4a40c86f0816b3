// Stand-in for RxErrorHandler's ResponseErrorListener (not the library's code; written from this app's calls).
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}

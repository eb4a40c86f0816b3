// Stand-in for OkGo 3.x (com.lzy.okgo.model.Response) (not the library's code; written from this app's calls)
package com.lzy.okgo.model;

/**
 * What a callback gets: the HTTP code (-1 when no answer came), the converted body (null on an
 * error) and the exception of a failure.
 */
public class Response<T> {

    private final int code;
    private final T body;
    private final Throwable exception;

    public Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}

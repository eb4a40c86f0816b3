// Stand-in for OkGo 3.x (com.lzy.okgo.model.Response) (not the library's code; written from this app's calls)
package com.lzy.okgo.model;

/**
 * What a callback gets: the HTTP code (-1 when no answer came) and the converted body (null on an
 * error).
 */
public class Response<T> {

    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}

// Stand-in for OkGo 3.x (com.lzy.okgo.request.PostRequest) (not the library's code; written from this app's calls)
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of files as a multipart form. execute sends it through OkHttp without blocking; the
 * callback runs on the main thread: onSuccess for a 2xx answer, onError for any other answer or
 * a failure.
 */
public class PostRequest<T> {

    private final String url;
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(HttpParams httpParams) {
        params.fileParamsMap.putAll(httpParams.fileParamsMap);
        return this;
    }

    private RequestBody body() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
            File file = e.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        return multipart.build();
    }

    /**
     * Only onSuccess or onError is ever called here, whereas OkGo also calls onStart before
     * sending and onFinish after either of them.
     */
    public void execute(final Callback<T> callback) {
        Request request = new Request.Builder().url(url).post(body()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(-1, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (raw.isSuccessful()) {
                        T body = callback.convertResponse(raw);
                        deliver(callback, new Response<>(raw.code(), body), true);
                    } else {
                        deliver(callback, new Response<T>(raw.code(), null), false);
                    }
                } catch (Throwable t) {
                    deliver(callback, new Response<T>(raw.code(), null), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}

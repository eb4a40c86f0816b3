// Stand-in for OkGo 3.x (com.lzy.okgo.model.HttpParams) (not the library's code; written from this app's calls)
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * The files of a request; a key put again replaces its file.
 */
public class HttpParams {

    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }
}

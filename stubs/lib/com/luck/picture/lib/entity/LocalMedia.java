// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia) (not the library's code; written from this app's calls)
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One chosen picture: its file path, and the path of the cropped copy when cropping was asked
 * for.
 */
public class LocalMedia implements Serializable {

    private final String path;
    private final String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }
}

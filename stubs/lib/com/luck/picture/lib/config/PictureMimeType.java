// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType) (not the library's code; written from this app's calls)
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** Pictures only. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}

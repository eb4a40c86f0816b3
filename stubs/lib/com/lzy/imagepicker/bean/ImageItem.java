// Stand-in for ImagePicker 0.5/0.6 (com.lzy.imagepicker.bean.ImageItem) (not the library's code; written from this app's calls)
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One chosen picture.
 */
public class ImageItem implements Serializable {
    /** The picture's file path. */
    public String path;
}

// Stand-in for ImagePicker 0.5/0.6 (com.lzy.imagepicker.ImagePicker) (not the library's code; written from this app's calls)
package com.lzy.imagepicker;

/**
 * The app-wide picker settings, and the names of the answer ImageGridActivity gives.
 */
public class ImagePicker {

    /** Result code of an answer that carries pictures. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Extra of the answer: an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private int selectLimit = 9;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}

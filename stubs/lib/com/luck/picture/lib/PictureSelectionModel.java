// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel) (not the library's code; written from this app's calls)
package com.luck.picture.lib;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The options of one pick, chained, ended by forResult. The phone's picker offers no camera,
 * preselection or crop screen, so those options are taken and not used; cropping only makes the
 * result carry a cut path.
 */
public class PictureSelectionModel {

    private final PictureSelector mSelector;
    private int mMaxSelectNum = 9;
    private boolean mCrop;

    PictureSelectionModel(PictureSelector selector) {
        mSelector = selector;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        mCrop = enable;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public void forResult(int requestCode) {
        mSelector.start(mMaxSelectNum, mCrop, requestCode);
    }
}

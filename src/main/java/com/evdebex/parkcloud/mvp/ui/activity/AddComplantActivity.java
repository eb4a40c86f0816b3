/*
 * Collects a star rating, review text of at least 13 characters and up to 9 photos for one order,
 * then submits them through MerchantPresenter. Photos chosen in the gallery fill selectList, which
 * drives both the grid's images list and the compressed files list that editPhoto rebuilds. On
 * submit, each compressed file is uploaded on its own request and the returned links are collected
 * into pics. The review goes to the presenter only after every upload has answered, or at once
 * when there are no photos. Leaving with unsaved text asks for confirmation first.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.selectpic.AddImageAdapter;
import com.evdebex.parkcloud.app.selectpic.PublicImage;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.app.utils.HttpUtil;
import com.evdebex.parkcloud.app.utils.PicUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.widget.NoScrollGridView;
import com.evdebex.parkcloud.mvp.model.entity.UploadImgBean;
import com.evdebex.parkcloud.mvp.presenter.MerchantPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.LogUtils;

import org.json.JSONObject;

/**
 * The router path lets other screens open this one, passing orderid, mid, mName and mIcon as
 * intent extras.
 */
@Route(path = RouterUrl.COMPLANT)
public class AddComplantActivity extends BaseActivity<MerchantPresenter> implements IView {

    @BindView(R.id.ll_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    /**
     * The first four are read from the launching intent in initData, and token is read from
     * preferences. All five are passed on unchanged to the presenter or to the router.
     */
    private String orderid, mid, mName, micon, token;

    @BindView(R.id.rating_bar)
    RatingBar ratingbar;
    @BindView(R.id.iv_merchant_icon)
    ImageView ivMerchantIcon;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.ll_merchant_layout)
    LinearLayout llMerchantLayout;
    @BindView(R.id.et_content)
    TextInputEditText etContent;
    @BindView(R.id.gv_pic_content)
    NoScrollGridView gvPicContent;
    @BindView(R.id.cb_niming)
    CheckBox cbNiming;
    @BindView(R.id.btn_tijiao)
    Button btnTijiao;

    /**
     * Comma-joined upload links, each followed by a comma, so two successes give "a,b,". The order
     * follows the order in which uploads answer.
     */
    private String pics = "";

    private AddImageAdapter addImageAdapter;
    /**
     * The current gallery selection. It stays null until the first gallery result, and it is also
     * passed back to the gallery so earlier picks show as already selected.
     */
    private ArrayList<LocalMedia> selectList;
    private List<PublicImage> images;
    /**
     * Compressed copies of the selected images, one per selected item. These are the files that
     * submit uploads.
     */
    private List<File> files;
    /**
     * The shared "add" tile. setImageShow always appends it after the photos, so it stays the last
     * grid cell.
     */
    private PublicImage itemAdd;
    /**
     * Counts upload answers, successes and failures alike, and is compared with files.size() to
     * detect the last one. updateNumfail counts only the failures.
     */
    private int updateNum = 0;
    private int updateNumfail = 0;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_addcomplant;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("评价");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        files = new ArrayList<>();
        orderid = getIntent().getStringExtra("orderid");
        mid = getIntent().getStringExtra("mid");
        mName = getIntent().getStringExtra("mName");
        micon = getIntent().getStringExtra("mIcon");
        // An empty string is used when no token has been stored.
        token = PreferencesUtils.getString("TOKEN", "");
        tvMerchantName.setText(mName);
        GlideUtil.load(this, micon, ivMerchantIcon);
        itemAdd = new PublicImage();
        itemAdd.isAdd = true;
        images = new ArrayList<>();
        images.add(itemAdd);
        addImageAdapter = new AddImageAdapter(this);
        // Caps the grid at 9 images, the same number passed as maxSelectNum when the gallery
        // opens.
        addImageAdapter.setSize(9);
        gvPicContent.setAdapter(addImageAdapter);
        addImageAdapter.setData(images);
        addImageAdapter.setAddListhener(size -> getPictOnLocal(9));
        addImageAdapter.setDeleteListhener(new AddImageAdapter.OnItemDeleteListhener() {
            @Override
            public void delete(int postion) {
                // The position comes from the adapter and indexes selectList directly.
                selectList.remove(postion);
                // keep the compressed upload files in step with the selection
                editPhoto();
            }
        });
    }

    @Override
    public MerchantPresenter obtainPresenter() {
        return new MerchantPresenter((ArtUtils.obtainAppComponentFromContext(this)));
    }

    @Override
    public void showMessage(@NonNull String s) {
        ToastUtil.show(s);
        // Re-enables the submit button and restores its label, so the user can try again after a
        // toast.
        btnTijiao.setClickable(true);
        btnTijiao.setText("提交评价");
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            // Presenter code 5 shows the success label and then closes the screen.
            case 5:
                btnTijiao.setText("提交成功");
                finish();
                break;
        }
    }

    /**
     * 返回数据监听
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches forResult(1) in getPictOnLocal, and a cancelled pick leaves the
        // selection as it was.
        if (resultCode == RESULT_OK && requestCode == 1) {
            //图片选择结果回调
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            selectList = (ArrayList<LocalMedia>) result;
            setImageShow();
        }
    }

    private void setImageShow() {
        // An empty or null selection leaves the grid and files unchanged.
        if (selectList != null && selectList.size() > 0) {
            //结果回调
            images.clear();
            for (int i = 0; i < selectList.size(); i++) {
                PublicImage publicImage = new PublicImage();
                publicImage.cover = (selectList.get(i).getPath());
                publicImage.isAdd = false;
                images.add(publicImage);
            }
            images.add(itemAdd);
            addImageAdapter.setData(images);
            editPhoto();
        }
    }

    private void getPictOnLocal(int size) {
        //相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(size)// 最大图片选择数量
                .selectionMedia(selectList)
                .isCamera(true)
                .enableCrop(false)// 是否裁剪
                .forResult(1);//结果回调0x01
    }

    private void editPhoto() {
        // No scheduler is set, so the compression runs on the calling thread inside subscribe().
        // It finishes before dispose() and before the method returns.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                files.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!selectList.get(i).equals("0")) {
                            File file = PicUtil.zipImage(selectList.get(i).getPath());
                            files.add(file);
                        }
                    }
                } catch (NullPointerException ex) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!selectList.get(i).equals("0")) {
                            File file = PicUtil.zipImage("file://" + selectList.get(i).getPath());
                            files.add(file);
                        }
                    }
                }
            }
        }).subscribe().dispose();
    }

    /**
     * 上传图片
     */
    private void uploadingFile(File file, StringCallback stringCallback) {
        HttpParams params = new HttpParams();
        params.put("imageFile", file);
        // Sends the file as the multipart field "imageFile" and delivers the raw response text to
        // the given callback.
        PostRequest postRequest = HttpUtil.doRequest("/zhenyexuan/wx/upload/tengxun/image", params);
        postRequest.execute(stringCallback);
    }

    private void submit() {
        // Cleared on every submit, so a retry after a failed attempt does not keep the links from
        // that attempt.
        pics = "";
        // files reflects the latest editPhoto run, so it holds one entry per selected photo.
        if (files.size() > 0) {
            updateNum = 0;
            updateNumfail = 0;
            // The button is disabled before any request starts, so a second tap cannot start a
            // parallel batch.
            btnTijiao.setClickable(false);
            btnTijiao.setText("请稍后...");
            for (File file : files) {
                // One observable per file. Each emits exactly one value, 1 for success or 2 for
                // failure, from inside the HTTP callback and then completes.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        uploadingFile(file, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                LogUtils.debugInfo(body);
                                int result = 2;
                                if(body!=null){
                                    try {
                                        JSONObject jsonObject = new JSONObject(body);
                                        // Only a "SUCCESS" status with a parsable data object adds
                                        // a link. The tengxun field of UploadImgBean becomes the
                                        // link.
                                        if ("SUCCESS".equals(jsonObject.optString("status"))) {
                                            Gson gson = new Gson();
                                            UploadImgBean upload = gson.fromJson(jsonObject.optString("data"), new TypeToken<UploadImgBean>() {
                                            }.getType());
                                            String tengxun = upload.getTengxun();
                                            pics = pics + tengxun + ",";
                                            result = 1;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A response whose status is not "SUCCESS", or that fails to
                                // parse, emits 2. It counts as a failed upload and adds no link to
                                // pics.
                                emitter.onNext(result);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // Network or HTTP errors also count as an answer, so the batch
                                // still reaches its end.
                                emitter.onNext(2);
                                emitter.onComplete();
                            }
                        });
                    }
                }).doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Runs once per answered upload. With 3 files and one failure, the label
                        // goes 1/3, 2/3, 3/3, and then the toast reports 1 failure.
                        updateNum++;
                        if (integer == 2) {
                            updateNumfail++;
                        }
                        btnTijiao.setClickable(false);
                        btnTijiao.setText("图片上传中(" + updateNum + "/" + files.size() + ")");
                        // Only the last answer triggers the submit, so the review is sent once per
                        // batch even when uploads fail. Failed images are simply missing from
                        // pics.
                        if (updateNum == files.size()) {
                            if (updateNumfail > 0) {
                                ToastUtil.show("有" + updateNumfail + "张上传失败");
                            }
                            btnTijiao.setClickable(true);
                            // The rating is cast to int, so 3.5 stars is sent as "3".
                            mPresenter.submitComplant(Message.obtain(AddComplantActivity.this, "msg"), orderid, "" + (int) ratingbar.getRating(), etContent.getText().toString(), pics, token);
                        }
                    }
                }).subscribe();
            }
        } else {
            // With no images, the review goes out at once with an empty pics.
            mPresenter.submitComplant(Message.obtain(this, "msg"), orderid, "" + (int) ratingbar.getRating(), etContent.getText().toString(), pics, token);

        }


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the text is empty, the back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.isEmpty(etContent.getText())) {
            finish();
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Any text in the box triggers a confirmation. The positive button closes the
                // screen, and dismissing the dialog keeps it open.
                DialogUtil.showTwoButtonDialogNo(this, true, "温馨提示", "关闭后当前评价信息不会保留", "关闭评价", "再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
                // Returning false here skips the superclass, so the default back action does not
                // close the screen while the dialog is up.
                return false;
            }
        }
        // Keys other than back, and back with empty text after finish(), fall through to the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_left, R.id.ll_merchant_layout, R.id.btn_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tijiao:
                if (!TextUtils.isEmpty(etContent.getText())) {
                    // The check is on Java string length. A 12-character review is rejected and 13
                    // is the minimum.
                    if (etContent.getText().toString().length() >= 13) {
                        submit();
                    } else {
                        ToastUtil.show("评价必须大于12个字哦！");
                    }
                } else {
                    ToastUtil.show("评价不能为空哦！");
                }
                break;
            case R.id.ll_merchant_layout:
                // Opens the merchant detail screen for the merchant id from the intent.
                MyRouter.MERCHANTINFO(mid);
                break;
            case R.id.iv_left:
                // Same rule as the back key: leave at once when the text is empty, otherwise
                // confirm first.
                if (TextUtils.isEmpty(etContent.getText())) {
                    finish();
                } else {
                    DialogUtil.showTwoButtonDialogNo(this, true, "温馨提示", "关闭后当前评价信息不会保留", "关闭评价", "再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, null);
                }
                break;
        }
    }
}

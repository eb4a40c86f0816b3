/*
 * Lets the user report a merchant with text and up to nine pictures. The merchant id, name and
 * icon arrive as intent extras. Picked images come back from PictureSelector in onActivityResult;
 * they are mirrored into the grid's PublicImage list and passed through PicUtil.zipImage into
 * files. On submit, each file is uploaded on its own, and a shared counter waits until every
 * upload has answered, collecting the returned URLs into pics before calling
 * MerchantPresenter.submitReportMerchant. The presenter answers either with what 6, which shows a
 * dialog that closes the screen, or with showMessage, which re-enables the submit button.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import butterknife.BindView;
import butterknife.OnClick;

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

@Route(path = RouterUrl.REPORTMERCHANT)
public class ReportMerchantActivity extends BaseActivity<MerchantPresenter> implements IView {

    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_merchant_icon)
    ImageView ivMerchantIcon;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.ll_merchant_layout)
    LinearLayout llMerchantLayout;
    @BindView(R.id.et_content)
    TextInputEditText etContent;
    @BindView(R.id.gv_pic_content)
    NoScrollGridView gvPicContent;
    @BindView(R.id.btn_tijiao)
    Button btnTijiao;


    /**
     * Merchant id, name and icon from the intent, plus the stored login token that is sent with
     * the report.
     */
    private String mid, mName, micon, token;

    private AddImageAdapter addImageAdapter;
    /**
     * The grid's add tile; setImageShow appends it again as the last entry each time it rebuilds
     * the image list.
     */
    private PublicImage itemAdd;
    private List<PublicImage> images;
    /**
     * Current picker selection. It stays null until the first result returns, and it is passed
     * back to the picker so that earlier choices remain selected.
     */
    private ArrayList<LocalMedia> selectList;
    /**
     * Processed copies of the selected pictures. Each editPhoto call rebuilds this list from
     * scratch, and submit uploads every entry.
     */
    private List<File> files;
    /**
     * Comma-terminated list of uploaded image URLs; two successful uploads give "urlA,urlB,".
     */
    private String pics = "";
    /**
     * Number of upload answers received during the current submit and, below, how many of them
     * failed; submit resets both at its start.
     */
    private int updateNum = 0;
    private int updateNumfail = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_reportmerchant;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("举报商家");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);

        files = new ArrayList<>();
        mid = getIntent().getStringExtra("merchantid");
        mName = getIntent().getStringExtra("merchantname");
        micon = getIntent().getStringExtra("merchanticon");
        token = PreferencesUtils.getString("TOKEN", "");

        // Name and icon come straight from the extras, and GlideUtil loads the icon URL into the
        // image view.
        tvMerchantName.setText(mName);
        GlideUtil.load(this, micon, ivMerchantIcon);

        itemAdd = new PublicImage();
        itemAdd.isAdd = true;
        images = new ArrayList<>();
        images.add(itemAdd);

        addImageAdapter = new AddImageAdapter(this);
        // Limits the grid to nine pictures, which matches the maximum passed to the picker.
        addImageAdapter.setSize(9);
        gvPicContent.setAdapter(addImageAdapter);
        addImageAdapter.setData(images);
        // Tapping the add tile opens the gallery with a limit of nine picks in total.
        addImageAdapter.setAddListhener(size -> getPictOnLocal(9));
        addImageAdapter.setDeleteListhener(new AddImageAdapter.OnItemDeleteListhener() {
            @Override
            public void delete(int postion) {
                // The position is used as an index into selectList, and files is then regenerated
                // from the pictures that remain.
                selectList.remove(postion);
                editPhoto();
            }
        });
    }

    @Override
    public MerchantPresenter obtainPresenter() {
        return new MerchantPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Besides showing the toast, this restores the submit button that submit had disabled and
     * relabelled, so the user can retry after a presenter message.
     */
    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
        btnTijiao.setClickable(true);
        btnTijiao.setText("提交举报");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // What 6 is the presenter's success reply, and the dialog's only button closes this
            // screen.
            case 6:
                DialogUtil.showOneButtonDialogNo(this, true, "举报成功", "非常感谢您的举报，我们将尽快进行核实处理。", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.ll_merchant_layout, R.id.btn_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_merchant_layout:
                MyRouter.MERCHANTINFO(mid);
                break;
            case R.id.btn_tijiao:
                // The text must be present and at least 13 characters long; a 12-character report
                // is rejected with a toast and nothing is sent.
                if (TextUtils.isEmpty(etContent.getText())) {
                    ToastUtil.show("举报内容不能为空哦！");
                    return;
                }
                if (etContent.getText().toString().length() < 13) {
                    ToastUtil.show("举报内容必须大于12个字哦！");
                    return;
                }
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches forResult(1) in getPictOnLocal; a cancelled pick leaves the
        // current selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
            setImageShow();
        }
    }

    /**
     * Rebuilds the grid from the whole new selection followed by the add tile, then regenerates
     * files. A null or empty selection changes nothing, so the previous pictures stay.
     */
    private void setImageShow() {
        if (selectList != null && selectList.size() > 0) {
            images.clear();
            for (int i = 0; i < selectList.size(); i++) {
                PublicImage image = new PublicImage();
                image.cover = selectList.get(i).getPath();
                image.isAdd = false;
                images.add(image);
            }
            images.add(itemAdd);
            addImageAdapter.setData(images);
            editPhoto();
        }
    }

    private void getPictOnLocal(int size) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(size)// 最大图片选择数量
                .selectionMedia(selectList)// 传入已选图片
                .isCamera(true)// 显示拍照按钮
                .enableCrop(false)// 不剪裁图片
                .forResult(1);
    }

    private void editPhoto() {
        // Observable.create runs this body synchronously when subscribe is called, so files is
        // fully rebuilt on the calling thread before dispose and before editPhoto returns.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                //进行本地文件的压缩，并赋值
                files.clear();
                try {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (!selectList.get(i).equals("0")) {
                            File file = PicUtil.zipImage(selectList.get(i).getPath());
                            files.add(file);
                        }
                    }
                } catch (NullPointerException e) {
                    files.clear();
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

    private void submit() {
        // With no pictures, the report is sent at once with pics empty.
        pics = "";
        // With pictures present, the button is disabled and each file gets its own upload; the
        // report itself is sent later from the counter, not from this branch.
        if (files.size() > 0) {
            updateNum = 0;
            updateNumfail = 0;
            btnTijiao.setClickable(false);
            btnTijiao.setText("请稍后...");
            // The uploads run independently, so their answers may arrive in any order; only the
            // count decides when the report is sent.
            for (File file : files) {
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        uploadingFile(file, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                LogUtils.debugInfo(body);
                                int result = 2;
                                if (body != null) {
                                    try {
                                        JSONObject object = new JSONObject(body);
                                        String cl = object.optString("status");
                                        if ("SUCCESS".equals(cl)) {
                                            Gson gson = new Gson();
                                            String strjson = object.optString("data");
                                            // The data field is parsed into UploadImgBean, and its
                                            // getTengxun value becomes the URL added to pics.
                                            UploadImgBean uploadImgBean = gson.fromJson(strjson, new TypeToken<UploadImgBean>() {
                                            }.getType());
                                            String refUrl = uploadImgBean.getTengxun();
                                            pics = pics + refUrl + ",";
                                            result = 1;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Code 1 is sent only when a URL was added. A status other than
                                // SUCCESS, a parsing failure or onError counts as a failure (code 2).
                                emitter.onNext(result);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                emitter.onNext(2);
                                emitter.onComplete();
                            }
                        });
                    }
                }).doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        // Counts every answer, whether it succeeded or failed. For example, three
                        // files with one failure show (1/3), (2/3) and (3/3), then a toast for the
                        // one failed upload, and the report is sent with the two URLs collected.
                        updateNum++;
                        if (code == 2) {
                            updateNumfail++;
                        }
                        btnTijiao.setClickable(false);
                        btnTijiao.setText("图片上传中(" + updateNum + "/" + files.size() + ")");
                        if (updateNum == files.size()) {
                            if (updateNumfail > 0) {
                                ToastUtil.show("有" + updateNumfail + "张上传失败");
                            }
                            // The report is sent even when some uploads failed; in that case pics
                            // holds only the successful URLs.
                            btnTijiao.setClickable(true);
                            // 全部上传完毕才能提交
                            mPresenter.submitReportMerchant(Message.obtain(ReportMerchantActivity.this, "msg"), mid, etContent.getText().toString(), pics, token);
                        }
                    }
                }).subscribe();
            }
        } else {
            mPresenter.submitReportMerchant(Message.obtain(this, "msg"), mid, etContent.getText().toString(), pics, token);
        }
    }

    /**
     * Posts the file as the form field imageFile to the upload path through HttpUtil's request
     * builder; the callback receives the raw response string.
     */
    private void uploadingFile(File file, StringCallback listenter) {
        HttpParams params = new HttpParams();
        params.put("imageFile", file);
        PostRequest request = HttpUtil.doRequest("/zhenyexuan/wx/upload/tengxun/image", params);
        request.execute(listenter);
    }
}

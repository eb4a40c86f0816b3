/*
 * Shows the installed version name and the release notes from the server, and offers an update
 * when the server's version number is higher than the local version code. initData asks the
 * presenter for version data, and the answer comes back through handleMessage, where what 1
 * carries a VersionBean; tapping the version text sends the same request again. When an update is
 * due, setUpdateDialog builds a custom dialog. Its agree button dismisses the dialog and starts
 * the APK download, and its other button only dismisses it. The dialog is kept in alertDialog so
 * both button handlers can close it.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.update.AppUtils;
import com.evdebex.parkcloud.app.update.UpdateDialog;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.home.VersionBean;
import com.evdebex.parkcloud.mvp.presenter.VersionInfoPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 版本信息
 */
@Route(path = RouterUrl.VERSIONINFO)
public class VersionInfoActivity extends BaseActivity<VersionInfoPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_version_info)
    TextView tvVersionInfo;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Set by setUpdateDialog after the button listeners are attached; each check that finds a
     * newer version replaces it with a new dialog.
     */
    private AlertDialog alertDialog;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_version_info; //返回需要绑定的布局
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("版本信息");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        // The request only starts here; the hint and the dialog appear later, when handleMessage
        // receives the answer.
        mPresenter.getVersionData(Message.obtain(this, "msg"));
        // The local version name is shown with a v prefix right away, independent of the server
        // answer.
        tvVersion.setText("当前版本：v" + AppUtils.getVersionName(this));

        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the same check, so a newer version opens the update dialog again.
                mPresenter.getVersionData(Message.obtain(VersionInfoActivity.this, "msg"));
            }
        });
    }

    @Override
    public VersionInfoPresenter obtainPresenter() {
        return new VersionInfoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 1: //处理版本信息
                // what 1 carries a VersionBean in obj; a null object leaves the screen unchanged.
                VersionBean versionBean = (VersionBean) message.obj;
                if (versionBean != null) {
                    // The remark is shown whether or not an update is due; concatenating it with
                    // an empty string turns it into text whatever its type.
                    tvContent.setText("" + versionBean.getRemark());
                    // Compares the server's version number with the installed version code: 12
                    // against 11 shows the hint and the dialog, while 11 against 11 leaves both
                    // untouched.
                    if (versionBean.getVersions() > AppUtils.getVersionCode(this)) {
                        tvVersionInfo.setText("有新版本，建议您更新哦！");
                        setUpdateDialog(versionBean.getRemark(), versionBean.getApkUrl());
                    }
                }
                break;
        }
    }

    private void setUpdateDialog(String updateStr, String apkDownPath) {
        // Inflated without a parent because the view is handed to the dialog, which is why the
        // lint warning is suppressed.
        @SuppressLint("InflateParams") View inflate = View.inflate(this, R.layout.updateversionlayout, null);
        TextView tv_content = inflate.findViewById(R.id.tv_update_content);
        TextView tv_disagree = inflate.findViewById(R.id.tv_dis_agree);
        TextView tv_agree = inflate.findViewById(R.id.tv_agree);
        tv_content.setText(updateStr);
        //同意
        tv_agree.setOnClickListener(v -> {
            // alertDialog is only assigned further down, after the listeners are set, but it is in
            // place before any tap can reach them.
            if (alertDialog != null) {
                alertDialog.dismiss();
                UpdateDialog.goToDownload(this, apkDownPath);
            }
        });

        //暂不
        tv_disagree.setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        // DialogUtil wraps the inflated view, and the result is stored before it is shown so both
        // buttons can dismiss it.
        alertDialog = DialogUtil.createDialog(this, inflate);
        alertDialog.show();
    }

    @OnClick({R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}

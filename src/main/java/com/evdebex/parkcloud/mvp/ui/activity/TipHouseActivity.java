/*
 * Shows a fixed empty-state page for the "my houses" entry. It tells the user that no house is
 * bound yet and that binding is done at the property office, alongside an icon, and the back arrow
 * closes it. A presenter is created, but initData issues no request and handleMessage acts on no
 * result.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.presenter.TipHousePresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.TIPHOUSENO)
public class TipHouseActivity extends BaseActivity<TipHousePresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_noContent)
    TextView tvNoContent;
    @BindView(R.id.iv_noImg)
    ImageView ivNoImg;
    @BindView(R.id.ll_noContent)
    LinearLayout llNoContent;

    @Override
    public int initView(Bundle savedInstanceState) {
        // Status-bar styling is applied before the layout id is returned for the framework to
        // inflate.
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_tip_house;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("我的房屋");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        // The empty-state block is made visible unconditionally, because this screen never loads
        // any house data that could replace it.
        llNoContent.setVisibility(View.VISIBLE);
        tvNoContent.setText("暂未绑定房屋，请到物业处绑定");
        ivNoImg.setImageResource(R.drawable.icon_mycw);
    }

    @Override
    public TipHousePresenter obtainPresenter() {
        return new TipHousePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only the null check runs; no result code changes the screen.
        Preconditions.checkNotNull(message);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }
}

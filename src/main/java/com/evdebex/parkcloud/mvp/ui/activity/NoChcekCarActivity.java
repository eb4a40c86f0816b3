/*
 * Shows a screen that displays a park name and an exit name under a fixed title, reached through
 * an ARouter route. Both texts come only from the intent extras "name" and "chukouname", and
 * nothing is loaded from the presenter. initView picks the layout, ButterKnife binds the views,
 * and initData then fills them. The back arrow and the finish button both close the activity.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.mvp.presenter.ParkInfoPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@Route(path = RouterUrl.PAYCARMONEYFAIR)
public class NoChcekCarActivity extends BaseActivity<ParkInfoPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.btn_finish)
    Button btnFinish;
      @BindView(R.id.tv_park_name)
      TextView tvParkName;

   @BindView(R.id.tv_park_chukou_name)
    TextView tvParkChukouName;
      private String name;
    private String chukouName;

    @Override
    public int initView(Bundle savedInstanceState) {
        // Status bar setup runs before the layout id is handed back, so it is in place before the
        // base activity builds the content from that id.
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_nocheckcar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        tvTitle.setText("识别失败");
        // A missing extra gives null, and TextView.setText(null) shows an empty line rather than
        // failing.
        name = getIntent().getStringExtra("name");
        chukouName = getIntent().getStringExtra("chukouname");
        tvParkChukouName.setText(chukouName);
        tvParkName.setText(name);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public ParkInfoPresenter obtainPresenter() {
        return new ParkInfoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick({R.id.btn_finish,R.id.iv_left})
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            // Both ids reach the same finish call. Because this is the last group, no break is
            // needed after it.
            case R.id.btn_finish:
            case R.id.iv_left:
                finish();
        }
    }
}

/*
 * Shows the user's membership level and experience and a grid of VIP levels. initData requests the
 * level list once, delivered as what 10 and shown through VipItemAdapter. onResume requests user
 * info every time, delivered as what 0, which fills in level, current experience and the amount
 * still needed. It also sizes two views inside a LinearLayout by weight so that together they form
 * a progress bar.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.base.VIPBean;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.widget.NoScrollGridView;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;
import com.evdebex.parkcloud.mvp.presenter.MinePresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.VipItemAdapter;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * @Descrpition 会员说明
 */
@Route(path = RouterUrl.VIPDESC)
public class VIPDescActivity extends BaseActivity<MinePresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.v_vip_lv1)
    View vVipLv1;
    @BindView(R.id.v_vip_lv2)
    View vVipLv2;
    @BindView(R.id.ll_vipLv_layout)
    LinearLayout llVipLvLayout;
    @BindView(R.id.tv_now_vip_jy_vlaue)
    TextView tvNowVipJyVlaue;
    @BindView(R.id.tv_need_jg)
    TextView tvNeedJg;
    @BindView(R.id.tv_vipLv_value)
    TextView tvVipLvValue;
    @BindView(R.id.ng_list)
    NoScrollGridView ngList;
    private String token;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_vip_desc;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        tvTitle.setText("会员");
        token = PreferencesUtils.getString("TOKEN", "");
        mPresenter.getVipList(Message.obtain(this, "msg"), token);
    }

    @Override
    public MinePresenter obtainPresenter() {
        return new MinePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so experience earned elsewhere is shown without
        // recreating the activity.
        mPresenter.getInfo(Message.obtain(this, "msg"), token);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only 0 and 10 are handled; other codes are ignored.
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    UserInfoBean infoBean = (UserInfoBean) message.obj;
                    tvVipLvValue.setText("Lv" + infoBean.getVip());
                    tvNowVipJyVlaue.setText("当前经验" + infoBean.getNowExp());
                    // Remaining is levelExp minus nowExp, e.g. 1000 and 300 give "need 700 to
                    // level up".
                    tvNeedJg.setText("还需" + (infoBean.getLevelExp() - infoBean.getNowExp()) + "升级");
                    // With zero or negative experience the weights are left as the layout defines
                    // them.
                    if (infoBean.getNowExp()>0) {
                        // If filled-to-remaining is under 2%, the filled part is widened to 2% of
                        // levelExp so it stays visible. For example, levelExp 1000 and nowExp 10
                        // give 10/990 ≈ 0.01, so the weights become 20 and 980, while nowExp 300
                        // gives 300 and 700. When nowExp equals levelExp, the float division
                        // yields Infinity, so the else branch sets weights nowExp and 0.
                        if ((float) (infoBean.getNowExp())/(infoBean.getLevelExp()-infoBean.getNowExp())<0.02) {
                            setWeight(vVipLv1,(int)(infoBean.getLevelExp()*0.02));
                            setWeight(vVipLv2,(infoBean.getLevelExp()-(int)(infoBean.getLevelExp()*0.02)));
                        }else {
                            setWeight(vVipLv1,infoBean.getNowExp());
                            setWeight(vVipLv2,(infoBean.getLevelExp()-infoBean.getNowExp()));
                        }
                    }
                }
                break;
            case 10:
                if (message.obj != null) {
                    List<VIPBean> vipBeans = (List<VIPBean>) message.obj;
                    // A new adapter is created on each result, so a repeated list request replaces
                    // the grid contents.
                    ngList.setAdapter(new VipItemAdapter(this, vipBeans));
                }
                break;
        }
    }

    //设置LinearLayout中的子view的weight属性
    private void setWeight(View view,int value){
        // Zero width plus a weight makes the parent share its width in proportion to the weights,
        // so the two bars split in the ratio of the values passed.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,value);
        view.setLayoutParams(params);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows the detail of one consumption message. initData reads the integer extra "coid" and asks
 * the presenter for the detail, sending the saved token. On code 5, handleMessage passes the
 * returned MsgListBean to setContent, which fills five text views and picks one of two type
 * labels. Presenter messages appear as toasts, and the back arrow closes the screen.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.msg.MsgListBean;
import com.evdebex.parkcloud.mvp.presenter.MsgNotifyPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@Route(path = RouterUrl.NOTIFYMERCHANTINFO)
public class NotifyMerchantInfoActivity extends BaseActivity<MsgNotifyPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_obj_name)
    TextView tvObjName;
    @BindView(R.id.tv_obj_time)
    TextView tvObjTime;
    @BindView(R.id.tv_obj_type)
    TextView tvObjType;
    @BindView(R.id.tv_obj_money)
    TextView tvObjMoney;
    @BindView(R.id.tv_obj_orderNo)
    TextView tvObjOrderNo;


    private String token;
    /**
     * 0 when the "coid" extra is missing, and that 0 is then requested as "0".
     */
    private int id = 0;
    private String coid;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_notify_merchantinfo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("消费详情");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        id = getIntent().getIntExtra("coid", 0);
        token = PreferencesUtils.getString("TOKEN", "");
        // The id is turned into text by concatenation, so 42 becomes "42". The argument before it
        // is an empty string.
        mPresenter.getMsgMerchantInfo(Message.obtain(this, "msg"),
                "", id + "", token);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 5:
                // A null obj leaves the views as the layout drew them.
                if (message.obj != null) {
                    MsgListBean msgListBean = (MsgListBean) message.obj;
                    setContent(msgListBean);
                }
                break;
        }
    }

    @Override
    public MsgNotifyPresenter obtainPresenter() {
        return new MsgNotifyPresenter(ArtUtils.obtainAppComponentFromContext(this));

    }

    private void setContent(MsgListBean msgListBean) {
        tvObjName.setText(msgListBean.getObjectName());
        tvObjTime.setText(msgListBean.getCreateTime());
        // Only type 1 gets the merchant label. Every other value, including 0, gets the parking
        // label.
        if(msgListBean.getType() == 1){//商户消费
            tvObjType.setText("商家消费");
        }else{//停车消费
            tvObjType.setText("停车消费");
        }
        // The money is appended in its string form after the currency sign, with no rounding or
        // formatting, so a value of 12.5 shows as "￥12.5".
        tvObjMoney.setText("￥"+msgListBean.getMoney());
        tvObjOrderNo.setText(msgListBean.getOrderNo());
    }

    @OnClick({R.id.iv_left})
    public void onViewClicked(View view) {
        // Only iv_left is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}

/*
 * Shows the detail of one parking record. initData reads a record id from the intent extra "coid"
 * and the saved token, then asks MsgNotifyPresenter for the record. handleMessage passes a reply
 * with what 4 to setContent. setContent fills in the logo, name, entry time and entrance, then
 * picks one of two layouts by getIsPay: a grey finished or paid record, or a blue unfinished one
 * showing its fee. The coid taken from that reply is shared with onViewClicked, whose pay button
 * opens the fee screen with it and closes this one.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.msg.MsgListBean;
import com.evdebex.parkcloud.mvp.presenter.MsgNotifyPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@Route(path = RouterUrl.NOTIFYPARKINFO)
public class NotifyParkInfoActivity extends BaseActivity<MsgNotifyPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_parkLogo)
    ImageView ivParkLogo;
    @BindView(R.id.tv_parkName)
    TextView tvParkName;
    @BindView(R.id.tv_parkStat)
    TextView tvParkStat;
    @BindView(R.id.tv_parkMoney)
    TextView tvParkMoney;
    @BindView(R.id.tv_parkJoinTime)
    TextView tvParkJoinTime;
    @BindView(R.id.tv_parkJoinTag)
    TextView tvParkJoinTag;
    @BindView(R.id.tv_parkJoinAddress)
    TextView tvParkJoinAddress;
    @BindView(R.id.cv_point1)
    CardView cvPoint1;
    @BindView(R.id.cv_point2)
    CardView cvPoint2;
    @BindView(R.id.tv_parkOutTime)
    TextView tvParkOutTime;
    @BindView(R.id.tv_parkOutTag)
    TextView tvParkOutTag;
    @BindView(R.id.btn_park_pay)
    Button btnParkPay;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_parkOutAddress)
    TextView tvParkOutAddress;
    /**
     * Comes from the intent extra; it is 0 when the extra is absent and is sent as a string, so 0
     * goes out as "0".
     */
    private int id;
    /**
     * Assigned only in setContent from the reply, so it is null until a reply with what 4 has
     * arrived.
     */
    private String coid; // 停车id
    private String token;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_notifypark_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("停车详情");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        id = getIntent().getIntExtra("coid", 0);
        // Falls back to an empty string when no token is saved; the request below is still sent
        // with it.
        token = PreferencesUtils.getString("TOKEN", "");
        // The first string argument is always empty here, and the result comes back asynchronously
        // through handleMessage.
        mPresenter.getMsgParkInfo(Message.obtain(this, "msg"), "", id + "", token);
    }

    @Override
    public MsgNotifyPresenter obtainPresenter() {
        return new MsgNotifyPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        // Only what 4 with a non-null payload is handled; any other code, or a null obj, leaves
        // the screen as the layout drew it.
        if (message.what == 4 && message.obj != null) {
            setContent((MsgListBean) message.obj);
        }
    }


    private void setContent(MsgListBean msgListBean) {
        GlideUtil.load(NotifyParkInfoActivity.this, msgListBean.getParkImage(), ivParkLogo);
        tvParkName.setText(msgListBean.getPaName());
        tvParkJoinTime.setText(msgListBean.getInTime()); // 入场时间
        tvParkJoinAddress.setText(msgListBean.getInChName());

        coid = msgListBean.getCoid();
        // Any isPay above 0 counts as paid. The exit side then shows the real exit time and exit
        // name in dark text, and the second point turns grey.
        if (msgListBean.getIsPay() > 0) {
            tvParkStat.setText("已完成");
            tvParkMoney.setText("￥" + msgListBean.getMoney());
            tvParkStat.setTextColor(Color.parseColor("#999999"));
            tvParkOutTime.setText(msgListBean.getOutTime());
            tvParkOutAddress.setText(msgListBean.getOutChName());
            tvParkOutAddress.setTextColor(Color.parseColor("#333333"));
            cvPoint2.setCardBackgroundColor(Color.parseColor("#999999"));
            // Status 1 hides the pay button. Any other status keeps it visible but not clickable,
            // with a notice text, and replaces the state label set just above.
            if (msgListBean.getStatus() == 1) {
                btnParkPay.setVisibility(View.GONE);
            } else {
                btnParkPay.setVisibility(View.VISIBLE);
                btnParkPay.setText("已支付,请尽快离场");
                tvParkStat.setText("已支付");
                btnParkPay.setClickable(false);
            }
        } else {
            // 已入场
            tvParkStat.setText("未完成");
            tvParkStat.setTextColor(Color.parseColor("#4A90E2"));
            // A fee of 0 or less blanks the amount and hides the button; for example, money 5
            // shows the yuan sign followed by 5 and a visible button.
            if (msgListBean.getMoney() > 0) {
                tvParkMoney.setText("￥" + msgListBean.getMoney());
                btnParkPay.setVisibility(View.VISIBLE);
            } else {
                tvParkMoney.setText("");
                btnParkPay.setVisibility(View.GONE);
            }
            // This is set in both fee cases, so a hidden button still carries the fee label.
            btnParkPay.setText("支付" + msgListBean.getMoney() + "元");
            tvParkOutTime.setText("暂未离场");
            tvParkOutAddress.setText("在场");
            tvParkOutAddress.setTextColor(Color.parseColor("#4A90E2"));
            //都是天蓝色
            cvPoint2.setCardBackgroundColor(Color.parseColor("#4A90E2"));
        }


    }

    @OnClick({R.id.iv_left, R.id.btn_park_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.btn_park_pay:
                // coid must hold a decimal integer string taken from the reply. It is passed to
                // the fee screen as an int, and then this screen finishes.
                MyRouter.PARKFEE(Integer.parseInt(coid));
                finish();
                break;
        }
    }
}

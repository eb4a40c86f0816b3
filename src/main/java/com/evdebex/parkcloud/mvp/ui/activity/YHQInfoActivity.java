/*
 * Shows the details of one coupon and lets the user apply it. initData reads the coupon id from
 * the "coups_id" intent extra and the saved "TOKEN" preference, then asks HomePresenter for the
 * details. The presenter answers through handleMessage: a message with what 9 carries the coupon
 * into setContent, and a message with what 14 carries the coupon shown in the used-confirmation
 * dialog. The use button opens a confirm dialog whose positive action sends cid, type and token
 * back to the presenter, so it relies on initData having filled those fields first.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.presenter.HomePresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@Route(path = RouterUrl.COUPONSINFO)
public class YHQInfoActivity extends BaseActivity<HomePresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_zhekou_num)
    TextView tvZhekouNum;
    @BindView(R.id.tv_yhq_name)
    TextView tvYhqName;
    @BindView(R.id.tv_titlemer)
    TextView tvTitlemer;
    @BindView(R.id.tv_remake1)
    TextView tvRemake1;
    @BindView(R.id.ll_yhq_shengyu)
    LinearLayout llYhqShengyu;
    @BindView(R.id.tv_remake2)
    TextView tvRemake2;
    @BindView(R.id.btn_used)
    Button btnUsed;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_manjian_vaule)
    TextView tvManjianVaule;
    @BindView(R.id.tv_remake)
    TextView tv_remake;
    @BindView(R.id.tv_lingqu_yhq)
    TextView tvLingquYhq;
    @BindView(R.id.v_yhq_lingqu)
    View vYhqLingqu;
    @BindView(R.id.v_yhq_weiling)
    View vYhqWeiling;
    /**
     * Coupon id taken from the launching intent; it is sent both to the detail request and to the
     * use request.
     */
    private String cid;
    private String token;
    /**
     * Fixed card type passed to useYHQ; nothing in this class changes it.
     */
    private String type = "1";//卡券类型

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_yhq_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("卡券详情");
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        //token
        token = PreferencesUtils.getString("TOKEN", "");
        cid = getIntent().getStringExtra("coups_id");
        // The reply arrives later on handleMessage, not as a return value; the use dialog reuses
        // the same Message target pattern.
        mPresenter.getYHQInfo(Message.obtain(this, "msg"), cid, token);
    }


    @Override
    public HomePresenter obtainPresenter() {
        return new HomePresenter(ArtUtils.obtainAppComponentFromContext(this));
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
        // what 9 is the detail reply that fills the screen, and what 14 opens the dialog built
        // below; other codes are ignored.
        if (message.what == 9) {
            if (message.obj != null) {
                HomeDataBean.CouponConfigsBean data = (HomeDataBean.CouponConfigsBean) message.obj;
                setContent(data);
            }
        } else if (message.what == 14) {
            if (message.obj != null) {
                HomeDataBean.CouponConfigsBean data = (HomeDataBean.CouponConfigsBean) message.obj;
                // Builds three lines: merchant name, entity name, then the fixed four-character
                // text "已使用". The span offsets below are computed from these lengths, so both
                // names must be non-null.
                String yhq_inof = data.getMname() + "\n" + data.getEntityName() + "\n" + "已使用";
                SpannableStringBuilder switch_yhq_text = new SpannableStringBuilder(yhq_inof);
                //设置字体协助颜色、大小
                ForegroundColorSpan good_red = new ForegroundColorSpan(getResources().getColor(R.color.color_bule));//店铺颜色
                ForegroundColorSpan yishiyong = new ForegroundColorSpan(getResources().getColor(R.color.color_orange));//已使用的颜色
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);//加粗
                // Worked example with Mname "AB" and EntityName "XYZ": the text has 10 chars. The
                // blue span covers 0–2 ("AB"), the size-40 and bold spans cover 2–6 (the newline
                // plus "XYZ"), and the orange span covers 6–10 (the newline plus "已使用"). Each
                // range starts at the preceding newline, which is why the ends add 1 and 5.
                switch_yhq_text.setSpan(good_red, 0, data.getMname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//店铺
                switch_yhq_text.setSpan(new AbsoluteSizeSpan(40), data.getMname().length(), data.getMname().length() + data.getEntityName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                switch_yhq_text.setSpan(styleSpan, data.getMname().length(), data.getMname().length() + data.getEntityName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                switch_yhq_text.setSpan(yishiyong, data.getMname().length() + data.getEntityName().length() + 1, data.getMname().length() + data.getEntityName().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                DialogUtil.showOneButtonDialogNoyhq(this, true, "温馨提示", switch_yhq_text, "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acknowledging the dialog routes to the order screen.
                        MyRouter.MYORDER();
                    }
                });
            }
        }
    }

    /**
     * Null items are ignored. Fills the face value by coupon type, then the usage condition,
     * remark and expiry.
     */
    private void setContent(HomeDataBean.CouponConfigsBean item) {
        if (item != null) {
            tvTitlemer.setText(item.getMname());
            // Type 0 shows the rate followed by "折", type 1 shows the reduced amount followed by
            // "元", and type 2 shows the entity name with no unit. Any other type leaves these two
            // views unchanged.
            switch (item.getType()) {
                case 0:
                    tvZhekouNum.setText(item.getRate());
                    tvYhqName.setText("折");
                    break;
                case 1:
                    tvZhekouNum.setText(item.getReduceMoney());
                    tvYhqName.setText("元");
                    break;
                case 2:
                    tvZhekouNum.setText(item.getEntityName());
                    tvYhqName.setText("");
                    // Only type 2 items with isReceive 1 reveal the use button here; this method
                    // never hides it.
                    if (item.getIsReceive() == 1) {
                        btnUsed.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // A threshold of empty, "0" or "0.00" counts as no minimum spend. For example, "50"
            // gives "消费满50元可使用", while "0.00" gives the no-limit text.
            if (!TextUtils.isEmpty(item.getStandardMoney()) && !item.getStandardMoney().equals("0") && !item.getStandardMoney().equals("0.00")) {
                tvRemake1.setText("消费满" + item.getStandardMoney() + "元可使用");
                tvManjianVaule.setText("消费满" + item.getStandardMoney() + "元可使用");
            } else {
                tvRemake1.setText("暂无其他限制,均可使用");
                tvManjianVaule.setText("暂无其他限制,均可使用");
            }
            // Must run after the threshold block: for type 2 it overwrites both texts with the
            // item's value, reusing standardMoney as that value.
            if (item.getType() == 2) {
                tvRemake1.setText("价值" + item.getStandardMoney() + "元");
                tvManjianVaule.setText("价值" + item.getStandardMoney() + "元");
            }
            // Prefixing "" turns a null remark into the text "null" instead of throwing.
            tvRemake2.setText("" + item.getRemark());
            tv_remake.setText("" + item.getRemark());
            tvTime.setText("有效期至:" + item.getInvalidTime());
        }
    }

    @OnClick({R.id.iv_left,  R.id.btn_used})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_used:
                // Cancel passes null as its listener; only the confirm listener calls useYHQ with
                // the stored cid, type and token.
                DialogUtil.showTwoButtonDialogNo(this, true, "温馨提示", "您确定要使用该优惠券吗？", "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.useYHQ(Message.obtain(YHQInfoActivity.this, "msg"), cid, type, token);
                    }
                });
                break;
        }
    }
}

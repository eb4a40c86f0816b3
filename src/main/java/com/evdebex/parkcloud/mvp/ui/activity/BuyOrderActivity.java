/*
 * Lets the user type an amount on a custom number keypad to pay a merchant, then forwards it to
 * the payment screen. initData reads the merchant id and, unless buycar_type is 1, a coupon id
 * from the intent, then asks the presenter for merchant info. That reply (what 0) fills the name,
 * discount hint and logo and sets cuid from the first coupon. A result with request code 123
 * carrying cp_id triggers a new fetch. The pay key sends the name, the amount text, the merchant
 * id and cuid to MyRouter.PAYORFER.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.app.widget.BuyOrderNumKeyBoard;
import com.evdebex.parkcloud.mvp.model.entity.PayBaseBean;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.presenter.BuyOrderPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.BUYORFER)
public class BuyOrderActivity extends BaseActivity<BuyOrderPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.iv_pic)
    ImageView mPic;
    @BindView(R.id.tv_m_name)
    TextView tvMName;

    @BindView(R.id.tv_cv_tag)
    CardView tvCvTag;
    @BindView(R.id.tv_tis)
    TextView tvTis;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.num_key_view)
    BuyOrderNumKeyBoard numKeyView;
    private int type;
    private String merchantId;//商户编号
    /**
     * Sent with each merchant-info request. It stays null when buycar_type is 1 and no result has
     * set it.
     */
    private String cp_id;//优惠券编号
    /**
     * Stays "0" until a merchant-info reply lists coupons. It is the coupon id handed to the pay
     * screen.
     */
    private String cuid = "0";//默认优惠券
    private String token;//token

    private PayBaseBean orderBean;
    private PayBaseBean payBaseBean;
    private String cp_name;
    /**
     * Holds the live text buffer of etMoney, so inserting into or deleting from it changes the
     * field directly.
     */
    private Editable editable;

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                return;
            }

        }
    };

    /**
     * @return id 布局文件的ID
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_buyorder;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivLeft.setImageResource(R.mipmap.arrow_back_333);
        tvTitle.setText("买单");
        Intent intent = getIntent();
        type = intent.getIntExtra("buycar_type", 0);
        merchantId = intent.getStringExtra("merchantid");
        token = PreferencesUtils.getString("TOKEN", "");
        if (type != 1) {
            cp_id = getIntent().getStringExtra("cp_id");
        }
        mPresenter.getMerchantInfo(Message.obtain(this, "msg"), merchantId, cp_id, token);
        // Stops the system keyboard from opening on focus, so input comes only from numKeyView.
        etMoney.setShowSoftInputOnFocus(false);
        numKeyView.setOnNumKeyOnclick(new BuyOrderNumKeyBoard.onNumKeyOnclick() {
            @Override
            public void onNumClick(String num) {
                // A field holding just "0" ignores another 0, so it cannot become "00".
                if (etMoney.getText().toString().equals("0")) {
                    if (num.equals("0")) {
                        return;
                    }
                }
                // Counts the characters from the dot to the end. For "12.5", length 4 minus index
                // 2 gives 2, so a digit is accepted ("12.55"). For "12.55" it gives 3 and the key
                // is ignored, which caps input at two decimals.
                if (etMoney.getText().toString().contains(".")) {//有小数点
                    int i = etMoney.getText().length() - etMoney.getText().toString().indexOf(".");
                    if (i > 2) {
                        return;
                    }
                    editable = etMoney.getText();
                    editable.insert(etMoney.getSelectionStart(), num);
                } else {
                    editable = etMoney.getText();
                    // A lone "0" is replaced by the first non-dot key, so pressing 5 turns "0"
                    // into "5" rather than "05".
                    if (editable.toString().equals("0")) {
                        if (!num.equals(".")) {
                            editable.delete(0, 1);
                        }
                    }
                    editable.insert(etMoney.getSelectionStart(), num);
                }
            }
        });
        numKeyView.setOnOtherOnclick(new BuyOrderNumKeyBoard.onOtherOnclick() {
            @Override
            public void onOtherClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_pay:
                        //支付
                        if (etMoney.getText() != null) {
                            // The amount is passed as the raw field text, without parsing. cuid is
                            // the coupon id from the last merchant-info reply.
                            MyRouter.PAYORFER(tvMName.getText().toString(),
                                    etMoney.getText().toString(), merchantId, cuid);
                        }
                        break;
                    case R.id.iv_delete:
                        if (TextUtils.isEmpty(etMoney.getText())) {
                            return;
                        }
                        // Removes the character before the caret from the field's Editable.
                        int index = etMoney.getSelectionStart();//获取光标位置
                        editable = etMoney.getText();
                        // With the caret at position 0, nothing is deleted.
                        if (index > 0) {
                            editable.delete(index - 1, index);//删除光标的前一位
                        }
                        break;
                    // This key refuses a dot in an empty field and when one is already present.
                    // Through this key the field holds at most one dot, and a dot cannot start an
                    // empty field.
                    case R.id.tv_point:
                        //小数点
                        if (TextUtils.isEmpty(etMoney.getText())) {
                            return;
                        }
                        if (etMoney.getText().toString().contains(".")) {
                            return;
                        }
                        editable = etMoney.getText();
                        editable.insert(etMoney.getSelectionStart(), ".");
                        break;
                }
            }
        });
    }

    @Override
    public BuyOrderPresenter obtainPresenter() {
        return new BuyOrderPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 with data is handled. The new cp_id is sent in a fresh
        // merchant-info request, whose reply can update cuid again.
        if (requestCode == 123 && data != null) {
            //用户优惠券
            cp_id = data.getStringExtra("cp_id");
            mPresenter.getMerchantInfo(Message.obtain(this, "msg"), merchantId, cp_id, token);
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * 使用如 {@link Toast#makeText(Context, CharSequence, int)}的方式来显示文本消息
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        if (Tools.isTooFast())
            ToastUtil.show(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 携带 {@linkplain me.jessyan.art.mvp.Message} 的消息处理机制
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what 0 is handled; other replies are ignored.
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    MerChantInfoBean data = (MerChantInfoBean) message.obj;
                    tvMName.setText(data.getName());
                    tvTis.setText("*提示:平台优免，支付就享" + data.getUserRate() + "折");
                    // A missing or empty coupon list leaves cuid unchanged, so it keeps "0" or the
                    // id from an earlier reply.
                    if (data.getCoupons() != null && data.getCoupons().size() > 0) {
                        cuid = data.getCoupons().get(0).getId();
                    }
                    Glide.with(this).load(data.getLogoUrl()).into(mPic);
                }
                break;
        }
    }
}

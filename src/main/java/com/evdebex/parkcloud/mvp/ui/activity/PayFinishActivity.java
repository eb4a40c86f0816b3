/*
 * Shows the amount just paid, read from the "all_money" extra, and reports the user's next step
 * back to the screen that opened it. Tapping close returns type 2 and tapping detail returns type
 * 1, both with RESULT_OK, and the screen finishes in either case. PayCostPropertyActivity reads
 * this result under request code 1001.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.presenter.PayFinishPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class PayFinishActivity extends BaseActivity<PayFinishPresenter> implements IView {

    @BindView(R.id.tv_finish_pay_status)
    TextView tvFinishPayStatus;
    @BindView(R.id.tv_finish_money_detail)
    TextView tvFinishMoneyDetail;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_pay_finish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The amount arrives as text built from a double by the caller, so a total of 30.5 shows
        // as "30.5" with no fixed decimal places.
        String all_money = getIntent().getStringExtra("all_money");
        tvFinishMoneyDetail.setText(all_money);
    }

    @Override
    public PayFinishPresenter obtainPresenter() {
        return new PayFinishPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
            case 0:
                // Replies with what 0 are accepted but change nothing on screen.
                if (message.obj != null) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_finish_close_detail, R.id.ll_finish_check_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_finish_close_detail:
                Intent intent_close = new Intent();
                // Type 2 makes the opener finish as well, so closing leaves both screens.
                intent_close.putExtra("type", 2);
                setResult(Activity.RESULT_OK, intent_close);
                finish();
                break;
            case R.id.ll_finish_check_detail:
                Intent intent_check = new Intent();
                // Type 1 makes the opener start the record detail screen for its stored order id.
                intent_check.putExtra("type", 1);
                setResult(Activity.RESULT_OK, intent_check);
                finish();
                break;
        }
    }
}

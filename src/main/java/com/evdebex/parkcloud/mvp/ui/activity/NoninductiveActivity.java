/*
 * Lets the user turn a no-password payment mode on or off and set its amount limit. Both actions
 * send the presenter's updateFreeMoney request with the amount, the on/off flag and the stored
 * token. The starting amount and state arrive as intent extras, and switchPay keeps the submit
 * button's text and colour matched to isOpen. The amount dialog sets type to 0, while the toggle
 * confirmation sets type to 1 and puts the flipped state in pendingOpen. When success arrives as
 * message code 0, handleMessage commits the toggle, refreshes the views and shows a result dialog
 * chosen by type.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.mvp.presenter.NoninductivePresenter;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

@Route(path = RouterUrl.NONINDUCTIVE)
public class NoninductiveActivity extends BaseActivity<NoninductivePresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_money)
    EditText etMoney;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_free)
    TextView tvFree;
    private String token;
    /**
     * 0 means off and 1 means on, as switchPay and nonPayHandle read it. Any other value leaves
     * the button and the dialog title as they were.
     */
    private int isOpen;
    /**
     * Starts from the intent. setNonPayMoney overwrites it before the request is sent, but tvMoney
     * only shows it once handleMessage receives success.
     */
    private int money;
    /**
     * Holds whichever dialog was created last. Each show method overwrites it, so the previous
     * dialog must already be closed.
     */
    private AlertDialog alertDialog;
    /**
     * 0 for an amount change and 1 for an on/off toggle. It decides whether handleMessage commits
     * pendingOpen and which views showFreeMoneyDialog shows.
     */
    private int type;
    private int pendingOpen;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_noninductive;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("无感支付");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        ivRight.setVisibility(View.GONE);
        // An empty string when no token is saved. It is passed unchanged to every request.
        token = PreferencesUtils.getString("TOKEN", "");

        Intent intent = getIntent();
        money = intent.getIntExtra("money", 0);
        isOpen = intent.getIntExtra("isOpenNoPassword", 0);
        // The edit field and the label both start at the intent amount, which is 0 when the extra
        // is absent.
        etMoney.setText(money + "");
        tvMoney.setText(money + "");
        switchPay();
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
            case 0:
                // Posts "userinfo" under the tag "mine" so that subscribers for that tag refresh.
                EventBus.getDefault().post("userinfo","mine");
                // For a toggle, the new state becomes current only here, after the server
                // succeeded. An amount change leaves isOpen alone, so switchPay redraws the same
                // state.
                if (type == 1) {
                    isOpen = pendingOpen;
                }
                switchPay();
                // The dialog that sent the request is closed now, because showFreeMoneyDialog is
                // about to overwrite alertDialog and would lose the reference.
                if(alertDialog != null){
                    alertDialog.dismiss();
                }
                tvMoney.setText(money+"");
                showFreeMoneyDialog();
                break;
        }
    }

    @OnClick({R.id.tv_money, R.id.iv_left,R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                Tools.hideKeyboard(etMoney);
                finish();
                break;
            case R.id.tv_money:
                showSetMoneyDialog();
                break;
            case R.id.tv_submit:
                nonPayHandle();
                break;
        }
    }

    @Override
    public NoninductivePresenter obtainPresenter() {
        return new NoninductivePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    private void setNonPayMoney(EditText etMoney) {
        // Example: " 50 " is trimmed to "50" and accepted. "0" and "-5" fail the check below.
        // "abc", or a number beyond int range, throws NumberFormatException, which the catch
        // answers with the same toast.
        String strMoney = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(strMoney)) {
            ToastUtil.show("请输入无感支付的金额");
            return;
        }
        try {
            int imoney = Integer.parseInt(strMoney);
            if (imoney <= 0) {
                ToastUtil.show("请输入正确的免密金额");
                return;
            }
            Tools.hideKeyboard(etMoney);
            // Skipped while finishing, since dismissing a window on a closing activity can fail.
            if (alertDialog != null && !isFinishing()) {
                alertDialog.dismiss();
            }
            money = Integer.valueOf(strMoney);
            // isOpen is sent unchanged, so only the amount limit changes.
            mPresenter.updateFreeMoney(Message.obtain(this,"msg"),strMoney, String.valueOf(isOpen),token);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("请输入正确的免密金额");
        }
    }

    private void showSetMoneyDialog() {

        View view = View.inflate(this, R.layout.dialog_nonpswset_pay, null);
        // These locals shadow the activity fields of the same names and refer to the dialog's own
        // views.
        TextView tvMoney = view.findViewById(R.id.tv_money);
        EditText etMoney = view.findViewById(R.id.et_money);
        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        // The dialog first shows the amount as plain text. Tapping it swaps in the edit field,
        // focuses it with the cursor at the end, and opens the keyboard.
        tvMoney.setOnClickListener(v -> {
            tvMoney.setVisibility(View.GONE);
            etMoney.setVisibility(View.VISIBLE);
            etMoney.requestFocus();
            etMoney.setSelection(etMoney.getText().length());
            Tools.toggleSoftInput(etMoney);
        });
        tvSubmit.setOnClickListener(v -> {
            type = 0;
            setNonPayMoney(etMoney);
        });

        alertDialog = DialogUtil.createDialog(NoninductiveActivity.this, view);
        // The dialog is shown only while the activity is not finishing, because adding a window to
        // a closing activity can throw.
        if(!NoninductiveActivity.this.isFinishing()){
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog, 2, 3);
        }

    }

    private void showFreeMoneyDialog() {
        View view = View.inflate(this, R.layout.dialog_nonpsw_pay, null);
        TextView tvSetTitle = view.findViewById(R.id.tv_set_title);
        TextView tvSetSucc = view.findViewById(R.id.tv_set_success);
        TextView tvStatus = view.findViewById(R.id.tv_status);
        ImageView ivStatus = view.findViewById(R.id.iv_status);
        // type 0 shows the amount-set texts. type 1 shows the status icon with a text chosen from
        // isOpen, which handleMessage has already updated to the new state.
        if (type == 0) {
            tvSetTitle.setVisibility(View.VISIBLE);
            tvSetSucc.setVisibility(View.VISIBLE);
            ivStatus.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        } else if (type == 1) {
            tvSetTitle.setVisibility(View.GONE);
            tvSetSucc.setVisibility(View.GONE);
            ivStatus.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            if(isOpen > 0){
                tvStatus.setText("开启成功!");
            }else{
                tvStatus.setText("关闭成功!");
            }
        }

        // Only this view gets a listener. It is hidden when type is 1, so that result dialog
        // relies on the outside-touch cancel set below.
        tvSetSucc.setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
                EventBus.getDefault().post("userinfo","mine");
                if (type == 0) {
                    Tools.hideKeyboard(etMoney);
                }
            }
        });

        alertDialog = DialogUtil.createDialog(NoninductiveActivity.this, view);
        //点击外部可消失
        if (type == 0) {
            alertDialog.setCanceledOnTouchOutside(false);
        } else if (type == 1) {
            alertDialog.setCanceledOnTouchOutside(true);
        }
        if(!NoninductiveActivity.this.isFinishing()){
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog, 2, 3);
        }

    }

    //isOpenNoPassword=1开启
    private void switchPay() {
        if (isOpen == 0) {
            tvSubmit.setText("开启无感支付");
            tvSubmit.setBackgroundResource(R.drawable.shape_blue_18);
        } else if (isOpen == 1) {
            tvSubmit.setText("关闭无感支付");
            tvSubmit.setBackgroundResource(R.drawable.shape_red_18);
        }
    }

    private void nonPayHandle() {
        // The amount is read from the activity's label, so a toggle resends the amount currently
        // shown.
        String strMoney = tvMoney.getText().toString().trim();
        View view = View.inflate(this, R.layout.dialog_nonpay, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSubmimt = view.findViewById(R.id.tv_submit);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // State 1 asks the user to confirm turning the mode off. State 0 shows a warning before
        // turning it on.
        if (isOpen == 1) {
            tvTitle.setText("确定要关闭无感支付吗？");
        } else if (isOpen == 0) {
            tvTitle.setText("请确保当前绑定的爱车属于您本人！如果不是，可能造成不必要的经济损失");
        }
        tvCancel.setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        tvSubmimt.setOnClickListener(v -> {
            // Computed before the request so the request carries the new state. isOpen takes it
            // once success arrives, before switchPay and the result dialog read it.
            pendingOpen = isOpen;
            // Example: isOpen 0 sends 1, and isOpen 1 sends 0. Any other value is sent as it is.
            if (isOpen == 0) {
                pendingOpen = 1;
            } else if (isOpen == 1) {
                pendingOpen = 0;
            }
            type = 1;
            mPresenter.updateFreeMoney(Message.obtain(this,"msg"),strMoney,String.valueOf(pendingOpen),token);
        });
        alertDialog = DialogUtil.createDialog(NoninductiveActivity.this, view);
        alertDialog.show();
        DialogUtil.setDialogStyle(alertDialog, 4, 5);
    }
}

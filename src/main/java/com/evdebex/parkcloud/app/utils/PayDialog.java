/*
 * Shows a bottom-sheet payment chooser with up to four methods and reports the chosen one to a
 * listener. The caller configures it through chained setters, which must run before the first
 * show(), because onCreate reads the amount, balance and availability flags once, when the dialog
 * is first created. onCreate hides disabled rows and moves the default check off them. onClick
 * keeps one radio checked and tracks payType. The pay button hands payType to the listener and
 * closes the dialog.
 */
package com.evdebex.parkcloud.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;

import java.text.DecimalFormat;

public class PayDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the values delivered to OnPayClickListener.onPayClick; they differ from the digit
     * codes read by setShowPayType.
     */
    public static final int WX_PAY = 0;
    public static final int ALI_PAY = 1;
    public static final int BALANCE_PAY =2;
    public static final int TCD_PAY =3;
    /**
     * Starts as WX_PAY; onCreate updates it when a disabled method moves the default check, and
     * it changes again when a row is clicked.
     */
    private int payType = 0;
    private TextView tvCancel, tvPayMoney, tvBalancePay, tvBalancePayContext,tvTcd;
    private RadioButton rbWxPay, rbAliPay, rbBalancePay,rbtcdPay;
    private RelativeLayout rlWxPay, rlAliPay, rlBalancePay,rltcdPay;
    private Button btnPay;
    private double payMoney = 0;
    private String balance = "0";
    private Context context;
    private ImageView ivBalanceIcon;
    private OnPayClickListener listener;
    /**
     * These flags are boxed: passing null to a setter makes the later unboxing in onCreate or
     * show() throw a NullPointerException.
     */
    private Boolean haveBalance=true;
    private Boolean haveAliPay=true;
    private Boolean haveWXPay=true;
    private Boolean haveTCDPay=true;
    private ImageView ivTcdHelp;


    public PayDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public PayDialog setListener(OnPayClickListener listener) {
        this.listener = listener;
        return this;
    }

    public PayDialog haveBalance(Boolean haveBalance) {
        this.haveBalance = haveBalance;
        return this;
    }

    public PayDialog haveTcd(Boolean havetcd) {
        this.haveTCDPay = havetcd;
        return this;
    }


    public PayDialog haveAliPay(Boolean haveAliPay) {
        this.haveAliPay = haveAliPay;
        return this;
    }

    public PayDialog haveWXPay(Boolean haveWXPay) {
        this.haveWXPay = haveWXPay;
        return this;
    }




    /**
     * payMoney is shown rounded to two decimals; balance is shown as given, in the tv_tcd text.
     */
    public PayDialog setData(double payMoney, String balance) {
        this.payMoney = payMoney;
        this.balance = balance;
        return this;
    }

    /**
     * Only clears flags and never sets them, so a method turned off earlier stays off. Codes are
     * matched as substrings: "12" keeps haveAliPay and haveWXPay and clears haveBalance and
     * haveTCDPay. A null argument throws a NullPointerException.
     */
    public PayDialog setShowPayType( String showPayType) {
        // 1-支付宝，2-微信，3-余额，0-停车点
        if (!showPayType.contains("1")){
            haveAliPay(false);
        }
        if (!showPayType.contains("2")){
            haveWXPay(false);
        }
        if (!showPayType.contains("3")){
            haveBalance(false);
        }
        if (!showPayType.contains("0")){
            haveTcd(false);
        }
        return this;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_layout);

        tvCancel = findViewById(R.id.tv_cancel);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        rbWxPay = findViewById(R.id.rb_wx_pay);
        rbAliPay = findViewById(R.id.rb_ali_pay);
        ivBalanceIcon = findViewById(R.id.iv_balance_icon);
        ivTcdHelp = findViewById(R.id.iv_tcd_help);
        tvBalancePay = findViewById(R.id.tv_balance);
        tvBalancePayContext = findViewById(R.id.tv_balance_pay_context);
        tvTcd = findViewById(R.id.tv_tcd);
        rbBalancePay = findViewById(R.id.rb_balance_pay);
        rlBalancePay = findViewById(R.id.rl_balance_pay);


        rbtcdPay = findViewById(R.id.rb_tcd_pay);
        rltcdPay = findViewById(R.id.rl_tcd_pay);

        btnPay = findViewById(R.id.btn_pay);
        rlWxPay = findViewById(R.id.rl_wx_pay);
        rlAliPay = findViewById(R.id.rl_ali_pay);


        rlWxPay.setOnClickListener(this);
        rlAliPay.setOnClickListener(this);
        rlBalancePay.setOnClickListener(this);
        rltcdPay.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivTcdHelp.setOnClickListener(this);



        // DecimalFormat rounds half-even to two places, so 12.5 becomes "12.50" and 3 becomes
        // "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        String pay = df.format(payMoney);
        tvTcd.setText(""+balance);
        tvPayMoney.setText(pay);

        // These blocks run in this order, and each later one reads the visibility set by the
        // earlier ones. Example with WX and Ali both disabled: this block checks Ali and sets
        // ALI_PAY, then the next one sees the WX row gone, checks balance and sets BALANCE_PAY.
        if (!haveWXPay){
            rlWxPay.setVisibility(View.GONE);
            rbWxPay.setChecked(false);
            rbAliPay.setChecked(true);
            rbBalancePay.setChecked(false);
            payType = ALI_PAY;
        }

        if (!haveAliPay){
            rlAliPay.setVisibility(View.GONE);
            if (rlWxPay.getVisibility()==View.VISIBLE){
                rbWxPay.setChecked(true);
                rbAliPay.setChecked(false);
                rbBalancePay.setChecked(false);
            }else {
                rbWxPay.setChecked(false);
                rbAliPay.setChecked(false);
                rbBalancePay.setChecked(true);
                payType = BALANCE_PAY;
            }
        }

        // Only the radios change here and in the next block, so payType keeps whatever the earlier
        // blocks set. When neither the WX row nor the Ali row is visible, no branch runs.
        if (!haveBalance){
                rlBalancePay.setVisibility(View.GONE);
                if (rlWxPay.getVisibility()==View.VISIBLE&&rlAliPay.getVisibility()==View.VISIBLE){
                    rbWxPay.setChecked(true);
                    rbAliPay.setChecked(false);
                    rbBalancePay.setChecked(false);
                }else if (rlAliPay.getVisibility()==View.VISIBLE&&rlWxPay.getVisibility()==View.GONE){
                    rbWxPay.setChecked(false);
                    rbAliPay.setChecked(true);
                    rbBalancePay.setChecked(false);
                }
        }

        // Unlike the other methods, an enabled TCD row is also made visible explicitly.
        if (!haveTCDPay){
            rltcdPay.setVisibility(View.GONE);
            if (rlWxPay.getVisibility()==View.VISIBLE&&rlAliPay.getVisibility()==View.VISIBLE){
                rbWxPay.setChecked(true);
                rbAliPay.setChecked(false);
                rbBalancePay.setChecked(false);
                rbtcdPay.setChecked(false);
            }else if (rlAliPay.getVisibility()==View.VISIBLE&&rlWxPay.getVisibility()==View.GONE){
                rbWxPay.setChecked(false);
                rbAliPay.setChecked(true);
                rbBalancePay.setChecked(false);
                rbtcdPay.setChecked(false);
            }
        }else {
            rltcdPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * super.show() runs onCreate on first display; the window is then stretched to full width and
     * pinned to the bottom. FILL_PARENT is the older name of MATCH_PARENT.
     */
    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.BOTTOM);
            setCanceledOnTouchOutside(true);
        }

        // With all four methods disabled there is nothing to choose, so the dialog closes right
        // after appearing and the listener is never called.
        if (haveWXPay==false&&haveAliPay==false&&haveBalance==false&&haveTCDPay==false){
            dismiss();
        }
    }

    /**
     * Each row click checks its own radio, clears the other three and sets payType; the remaining
     * ids act on the dialog instead.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_wx_pay) {
            rbWxPay.setChecked(true);
            rbAliPay.setChecked(false);
            rbtcdPay.setChecked(false);
            rbBalancePay.setChecked(false);
            payType = WX_PAY;
        }
        if (v.getId() == R.id.rl_ali_pay) {
            rbWxPay.setChecked(false);
            rbAliPay.setChecked(true);
            rbtcdPay.setChecked(false);
            rbBalancePay.setChecked(false);
            payType = ALI_PAY;
        }
        if (v.getId() == R.id.rl_balance_pay) {
            rbWxPay.setChecked(false);
            rbAliPay.setChecked(false);
            rbBalancePay.setChecked(true);
            rbtcdPay.setChecked(false);
            payType = BALANCE_PAY;
        }
        if (v.getId() == R.id.rl_tcd_pay) {
            rbWxPay.setChecked(false);
            rbAliPay.setChecked(false);
            rbBalancePay.setChecked(false);
            rbtcdPay.setChecked(true);
            payType = TCD_PAY;
        }
        if (v.getId() == R.id.btn_pay) {
            // setListener must have been called before this, or the call throws a
            // NullPointerException. The dialog closes only after the listener returns.
            listener.onPayClick(payType);
            dismiss();
        }

        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }

        // Opens the help route while the dialog stays open.
        if (v.getId() == R.id.iv_tcd_help) {
            MyRouter.CARMONEYHELP();
        }
    }



    public interface OnPayClickListener {
        void onPayClick(int payType);
    }
}

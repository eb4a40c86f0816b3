/*
 * Builds the month-card renewal view and reports the user's choice through OnPayListener when the
 * pay button is tapped. Which payment rows show depends on the digits in payTypeNew. The user
 * picks one of four card packages from a grid or types a period, and picks one payment method. The
 * package choice and the typed period exclude each other: tapping a package clears the text, and
 * typing non-empty text clears the package selection. The shared fields type, other_type and
 * payway hold this state and are read at pay time. The constructor runs initView before initData
 * because initData writes into the views that initView looks up.
 */
package com.evdebex.parkcloud.mvp.ui.page;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.widget.NoScrollGridView;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthBean;
import com.evdebex.parkcloud.mvp.model.entity.month.MonthInfoBean;
import com.evdebex.parkcloud.mvp.ui.adapter.RechargeTaocanAdapter;

import java.util.ArrayList;
import java.util.List;

public class MonthRechargePage implements TextWatcher {

    private Context context;
    private LayoutInflater inflater;

    private TextView tvParkwz;
    private TextView tvParkwzCw;
    private NoScrollGridView gvYktc;
    private LinearLayout llWxpay;
    private CheckBox cbWxpay;
    private LinearLayout llAlipay;
    private CheckBox cbAlipay;
    private LinearLayout llTcdpay;
    private CheckBox cbTcdpay;
    private LinearLayout llOther;
    private CheckBox cbOther;
    private ImageView ivTcdHelp;
    private TextView tvTopay;
    private TextView tvShouxufei;
    private EditText etMonth;//手动输入时间

    private MonthInfoBean monthInfoBean;
    private List<MonthBean> cardData;
    private RechargeTaocanAdapter rechargeTaocanAdapter;

    private int type; //0:不选3种卡  1:月卡  2：季卡  3：半年卡  4：年卡
    private String payTypeNew;
    /**
     * Recomputed on every pay tap: 1 when the trimmed typed period is non-empty, otherwise 0.
     */
    private int other_type;
    private int payway;//0:微信，1：支付宝，2：其他，3：停车点
    private OnPayListener onPayListener;

    public MonthRechargePage(Context context, MonthInfoBean monthInfoBean, String payTypeNew) {
        this.context = context;
        this.monthInfoBean = monthInfoBean;
        this.payTypeNew = payTypeNew;
        inflater = LayoutInflater.from(context);
        initView();
        initData();
    }

    public View initView() {
        final View contentView = inflater.inflate(R.layout.page_month_renewal, null);
        tvParkwz = (TextView) contentView.findViewById(R.id.tv_parkwz);
        tvParkwzCw = (TextView) contentView.findViewById(R.id.tv_parkwz_cw);
        gvYktc = (NoScrollGridView) contentView.findViewById(R.id.gv_yktc);
        llWxpay = (LinearLayout) contentView.findViewById(R.id.ll_wxpay);
        cbWxpay = (CheckBox) contentView.findViewById(R.id.cb_wxpay);
        llAlipay = (LinearLayout) contentView.findViewById(R.id.ll_alipay);
        llTcdpay = (LinearLayout) contentView.findViewById(R.id.ll_tcd_pay);
        cbTcdpay = (CheckBox) contentView.findViewById(R.id.cb_tcd);
        cbAlipay = (CheckBox) contentView.findViewById(R.id.cb_alipay);
        llOther = (LinearLayout) contentView.findViewById(R.id.ll_otherpay);
        cbOther = (CheckBox) contentView.findViewById(R.id.cb_otherpay);
        ivTcdHelp = (ImageView) contentView.findViewById(R.id.iv_tcd_help);
        tvTopay = (TextView) contentView.findViewById(R.id.tv_topay);
        tvShouxufei = (TextView) contentView.findViewById(R.id.tv_shouxufei);
        etMonth = (EditText) contentView.findViewById(R.id.et_month);
        etMonth.addTextChangedListener(this);
        //初始化设置支付类型权限
        if (payTypeNew.contains("0")) {
            llTcdpay.setVisibility(View.VISIBLE);
        } else {
            llTcdpay.setVisibility(View.GONE);
        }
        if (payTypeNew.contains("1")) {
            llAlipay.setVisibility(View.VISIBLE);
        } else {
            llAlipay.setVisibility(View.GONE);
        }
        if (payTypeNew.contains("2")) {
            llWxpay.setVisibility(View.VISIBLE);
        } else {
            llWxpay.setVisibility(View.GONE);
        }
        if (payTypeNew.contains("3")) {
            llOther.setVisibility(View.VISIBLE);
        } else {
            llOther.setVisibility(View.GONE);
        }
        // Start with no package, no typed period and WeChat (payway 0) marked, or the first other
        // allowed method when WeChat is not allowed.
        type = 0;
        other_type = 0;
        payway = 0;
        // Example: payTypeNew "13" has no "2" but contains "1", so payway becomes 1 and Alipay
        // starts checked. If the string holds none of the four digits, payway stays 0.
        if (!payTypeNew.contains("2")) {
            if (payTypeNew.contains("1")) {
                payway = 1;
            } else if (payTypeNew.contains("3")) {
                payway = 2;
            } else if (payTypeNew.contains("0")) {
                payway = 3;
            }
        }
        // Brings the four checkboxes in line with the starting payway before any tap.
        changePayStatus();
        ivTcdHelp.setOnClickListener(v -> MyRouter.CARMONEY(0));
        // Each row and its checkbox set the same payway, so tapping either one selects that
        // method.
        llWxpay.setOnClickListener(view -> {
            payway = 0;
            changePayStatus();
        });
        llAlipay.setOnClickListener(view -> {
            payway = 1;
            changePayStatus();
        });
        llOther.setOnClickListener(view -> {
            payway = 2;
            changePayStatus();
        });
        llTcdpay.setOnClickListener(view -> {
            payway = 3;
            changePayStatus();
        });
        cbWxpay.setOnClickListener(v -> {
            payway = 0;
            changePayStatus();
        });
        cbTcdpay.setOnClickListener(v -> {
            payway = 3;
            changePayStatus();
        });
        cbAlipay.setOnClickListener(v -> {
            payway = 1;
            changePayStatus();
        });
        cbOther.setOnClickListener(v -> {
            payway = 2;
            changePayStatus();
        });
        // The tap does nothing until setOnPayListener has been called. A typed period takes
        // priority over a package. Example: text "3" gives onPay(payway, 0, "3"), and empty text
        // with type 2 gives onPay(payway, 2, "").
        tvTopay.setOnClickListener(v -> {
            if (onPayListener != null) {
                String etmonth = etMonth.getText().toString().trim();
                if (TextUtils.isEmpty(etmonth)) {
                    other_type = 0;
                } else {
                    other_type = 1;
                }
                // Text made only of spaces trims to empty, so with no package selected this path
                // shows the toast.
                if (type < 1 && other_type < 1) {
                    ToastUtil.show("请选择月卡充值套餐或手动输入周期");
                    return;
                }
                if (other_type > 0) {
                    onPayListener.onPay(payway, 0, etmonth);
                } else {
                    onPayListener.onPay(payway, type, "");
                }
            }
        });
        return contentView;
    }

    /**
     * With a null bean the views keep their layout defaults. A non-empty fee that is not a number
     * makes Float.parseFloat throw NumberFormatException.
     */
    public void initData() {
        if (monthInfoBean == null) {
            return;
        }
        final MonthInfoBean.ParkPlateBean parkPlate = monthInfoBean.getParkPlate();
        final MonthInfoBean.CardBean card = monthInfoBean.getCard();
        if (parkPlate != null) {
            showParkCwInfo(parkPlate);
        }
        if (card != null) {
            showCardInfo(card);
        }
        if (TextUtils.isEmpty(monthInfoBean.getFee())) {
            tvShouxufei.setVisibility(View.GONE);
        } else {
            final float fee = Float.parseFloat(monthInfoBean.getFee());
            // Example: fee "0.6" shows "此功能将加收0.6%的手续费", while "0" or a negative value hides the
            // notice.
            if (fee > 0) {
                tvShouxufei.setVisibility(View.VISIBLE);
                tvShouxufei.setText("此功能将加收" + monthInfoBean.getFee() + "%的手续费");
            } else {
                tvShouxufei.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The four entries are added in the order month, season, half year, year. Grid position i
     * therefore maps to type i + 1, matching the codes on the type field.
     */
    private void showCardInfo(MonthInfoBean.CardBean card) {
        cardData = new ArrayList<>();
        cardData.add(new MonthBean("¥" + card.getMonth() + "\t\t\t月卡"));
        cardData.add(new MonthBean("¥" + card.getSeason() + "\t\t\t季卡"));
        cardData.add(new MonthBean("¥" + card.getHalfYear() + "\t\t\t半年卡"));
        cardData.add(new MonthBean("¥" + card.getYear() + "\t\t\t年卡"));
        rechargeTaocanAdapter = new RechargeTaocanAdapter(context, cardData);
        gvYktc.setAdapter(rechargeTaocanAdapter);
        gvYktc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetCheck(position);
            }
        });
    }

    /**
     * Runs when typed text appears. It unchecks every package and sets type to 0, but only when
     * the list exists and is non-empty.
     */
    private void resetNoCheck() {
        if (cardData != null && cardData.size() > 0) {
            for (int j = 0; j < cardData.size(); j++) {
                MonthBean monthBean = cardData.get(j);
                monthBean.check = false;
            }
            type = 0;
        }
        if (rechargeTaocanAdapter != null) {
            rechargeTaocanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles the tapped item and unchecks all the others. Example: tapping position 1 when it is
     * unchecked sets type 2, and tapping it again sets type 0. Clearing etMonth fires
     * afterTextChanged with empty text, which skips resetNoCheck, so the new selection survives.
     */
    private void resetCheck(int position) {
        if (cardData != null && cardData.size() > 0) {
            for (int i = 0; i < cardData.size(); i++) {
                MonthBean monthBean = cardData.get(i);
                if (i == position) {
                    monthBean.check = !monthBean.check;
                    if (monthBean.check) {
                        type = i + 1;
                    } else {
                        type = 0;
                    }
                } else {
                    monthBean.check = false;
                }
            }
        }
        etMonth.setText("");
        if (rechargeTaocanAdapter != null) {
            rechargeTaocanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Type 0 appends a small-space label and type 1 a large-space label; any other type leaves
     * tvParkwzCw unchanged.
     */
    private void showParkCwInfo(MonthInfoBean.ParkPlateBean parkPlate) {
        if (parkPlate.getPaName() != null) {
            tvParkwz.setText(parkPlate.getPaName());
        }
        if (parkPlate.getType() == 0) {
            tvParkwzCw.setText(parkPlate.getName() + "（" + "小型车位" + "）");
        } else if (parkPlate.getType() == 1) {
            tvParkwzCw.setText(parkPlate.getName() + "（" + "大型车位" + "）");
        }
    }


    /**
     * For payway 0–3 exactly one checkbox ends up checked. Any other value leaves all four as they
     * were.
     */
    private void changePayStatus() {
        if (payway == 0) {
            cbWxpay.setChecked(true);
            cbAlipay.setChecked(false);
            cbOther.setChecked(false);
            cbTcdpay.setChecked(false);
        } else if (payway == 1) {
            cbWxpay.setChecked(false);
            cbAlipay.setChecked(true);
            cbOther.setChecked(false);
            cbTcdpay.setChecked(false);
        } else if (payway == 2) {
            cbWxpay.setChecked(false);
            cbAlipay.setChecked(false);
            cbOther.setChecked(true);
            cbTcdpay.setChecked(false);
        } else if (payway == 3) {
            cbWxpay.setChecked(false);
            cbAlipay.setChecked(false);
            cbOther.setChecked(false);
            cbTcdpay.setChecked(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Only non-empty text clears the package selection, so emptying the field keeps the current
     * choice.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        final String etmonth = editable.toString();
        if (!TextUtils.isEmpty(etmonth)) {
            resetNoCheck();
        }
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    /**
     * payway uses the codes on the payway field. type is 1–4 for a package, or 0 when a typed
     * period is sent in etmonth, which is otherwise "".
     */
    public interface OnPayListener {
        void onPay(int payway, int type, String etmonth);
    }
}

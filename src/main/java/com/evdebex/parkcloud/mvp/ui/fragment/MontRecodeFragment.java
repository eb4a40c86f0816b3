/*
 * Shows a paged list of payment records fetched through PaycostRecordPresenter.getPayment, with
 * pull-to-refresh, load-more and long-press deletion of one row. initData builds the adapter over
 * paycostListBeans and asks for page 1. Each answer comes back through handleMessage: what 0
 * merges a page into the list, and what 1 removes the row at pos after a delete. page, loadedPage,
 * pos and isDel are shared between the row listeners, the refresh listeners and handleMessage, so
 * the row removed is the one last long-pressed. ButterKnife binds the views in onCreateView and
 * releases them in onDestroyView.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DateUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.Tools;
import com.evdebex.parkcloud.mvp.model.entity.user.PaycostListBean;
import com.evdebex.parkcloud.mvp.presenter.PaycostRecordPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MontRecodeFragment extends BaseFragment<PaycostRecordPresenter> implements IView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;

    /**
     * 1-based page number. Refresh and the first load reset it to 1, and each load-more sets it to
     * one past the last page answered.
     */
    private int page;
    /**
     * Set only in handleMessage, after a what 0 answer that carries a list. Load-more builds on
     * this value rather than on page, so a page request that never answered is asked for again
     * instead of being skipped.
     */
    private int loadedPage;//最后一次成功返回的页
    /**
     * Read once in initData from preferences, empty if nothing is stored, and sent with every list
     * and delete request.
     */
    private String token;
    /**
     * Given to the adapter by setNewData. Rows are then cleared, appended and removed on this list
     * directly, and notifyDataSetChanged redraws after each change.
     */
    private List<PaycostListBean> paycostListBeans;
    private BaseQuickAdapter<PaycostListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Page size sent with every request. It is kept as a string because getPayment takes string
     * arguments.
     */
    private String sizes = "10";
    /**
     * Index of the row last long-pressed. It is both the row marked for deletion and the row
     * delRecord removes once the delete answers.
     */
    private int pos;

    public static MontRecodeFragment newInstance() {
        return new MontRecodeFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carmoey, container, false);
        view.setTag(1);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        token = PreferencesUtils.getString("TOKEN", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        paycostListBeans = new ArrayList<>();

        // Binds one record per row. The delete overlay follows item.isDel, and the click,
        // long-click and delete listeners are set again on every bind so that they refer to the
        // current item.
        baseQuickAdapter = new BaseQuickAdapter<PaycostListBean, BaseViewHolder>(R.layout.item_paycost_record) {
            @Override
            protected void convert(BaseViewHolder helper, PaycostListBean item) {
                // Captured when the row is bound; the long-click listener uses it as the index
                // into paycostListBeans.
                int layoutPosition = helper.getLayoutPosition();
                LinearLayout llPaycostRecord = helper.getView(R.id.ll_paycost_record);
                TextView tvAddress = helper.getView(R.id.tv_park_address);
                TextView tvType = helper.getView(R.id.tv_park_type);
                TextView tv_money = helper.getView(R.id.tv_park_money);
                TextView tvTime = helper.getView(R.id.tv_paycost_time);

                TextView tvDate = helper.getView(R.id.tv_paycost_date);
                TextView tvEndDate = helper.getView(R.id.tv_end_date);

                RelativeLayout rlDel = helper.getView(R.id.rl_paycost_bg);
                TextView tvDel = helper.getView(R.id.tv_paycost_del);

                // A marked row gets a translucent dark background and shows its delete button.
                // Unmarked rows are transparent and the button is gone.
                if (item.isDel) {
                    rlDel.setBackgroundColor(Color.parseColor("#22000000"));
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    rlDel.setBackgroundColor(Color.parseColor("#00000000"));
                    tvDel.setVisibility(View.GONE);
                }
                llPaycostRecord.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Marks only this row, clearing any other mark. Returning true consumes
                        // the long press, so no click follows it.
                        pos = layoutPosition;
                        resetDelStatus(pos);
                        return true;
                    }
                });
                String money = "续费金额：¥" + item.getMoney();
                // carType 0 and carType 1 differ only in the size label that follows the plates.
                if (item.getCarType() == 0) {
                    tvType.setText(Tools.setStrColor("车位类型：", "月租车位(" + item.getCarPlates() + ")（小型车位）", "#80009E4B"));

                } else if (item.getCarType() == 1) {
                    tvType.setText(Tools.setStrColor("车位类型：", "月租车位(" + item.getCarPlates() + ")（大型车位）", "#80009E4B"));
                }
                // payType 0 shows the start-to-end range, and DateUtil formats each side only when
                // that time is present, so a missing time leaves its side blank. payType 1 shows
                // the month count from getNumber.
                if (item.getPayType() == 0) {
                    String start="";
                    String end="";

                    if (!TextUtils.isEmpty(item.getStartTime())){
                        start= DateUtil.getFormatDate(item.getStartTime());
                    }
                    if (!TextUtils.isEmpty(item.getEndTime())){
                        end= DateUtil.getFormatDate(item.getEndTime());
                    }
                    tvTime.setText(Tools.setStrColor("续费时长：", start + " - " +end, "#F5A623"));
                } else if (item.getPayType() == 1) {
                    tvTime.setText(Tools.setStrColor("续费时长：", item.getNumber() + "个月", "#F5A623"));

                }
                tvDate.setText("续费时间：" + item.getCreateTime());
                tvEndDate.setText(Tools.setStrColor("到期时间：", item.getEndTime() + "", "#F5A623"));

                tvAddress.setText(item.getPaName());
                SpannableString msp = new SpannableString(money);
                ForegroundColorSpan coloredSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
                // Colors the currency sign and the amount. The prefix up to and including ¥ is six
                // characters, so ¥ sits at index 5 and the span ends at the amount's length plus
                // 6. For a money of 20 the text "续费金额：¥20" has length 8, and the span 5 to 8
                // covers "¥20".
                msp.setSpan(coloredSpan, 5, String.valueOf(item.getMoney()).length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_money.setText(msp);


                // Tapping a marked row only clears all marks. Tapping an unmarked row opens the
                // detail route, passing the item serialized to JSON by Gson.
                llPaycostRecord.setOnClickListener(v -> {
                    if (item.isDel) {
                        resetAllDel();
                    } else {
                        Gson gson = new Gson();
                        String json = gson.toJson(item);
                        MyRouter.PAYCOSTDETAIL(json);
                    }

                });

                tvDel.setOnClickListener(v -> {
                    // isDel blocks a second delete request while one is pending. delRecord and
                    // showMessage clear it.
                    if (!isDel) {
                        isDel = true;
                        mPresenter.delPayment(Message.obtain(MontRecodeFragment.this, "msg"), String.valueOf(item.getId()), token);
                    }
                });
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(paycostListBeans);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.getPayment(Message.obtain(MontRecodeFragment.this, "msg"), "", String.valueOf(page), sizes, token);
            }
        });

        refreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more spinner closes before the request is sent, so it does not wait for
                // the answer. Only a refresh is closed later, in hideLoading.
                refreshlayout.finishLoadmore();
                // For example, after pages 1 and 2 have answered, loadedPage is 2 and this asks
                // for page 3.
                page = loadedPage + 1;
                mPresenter.getPayment(Message.obtain(MontRecodeFragment.this, "msg"), "", String.valueOf(page), sizes, token);
            }
        });

        page = 1;
        mPresenter.getPayment(Message.obtain(this, "msg"), "", String.valueOf(page), sizes, token);

    }

    /**
     * Clears every deletion mark and redraws. Tapping a marked row calls this.
     */
    private void resetAllDel() {
        if (paycostListBeans != null && paycostListBeans.size() > 0) {
            for (int i = 0; i < paycostListBeans.size(); i++) {
                paycostListBeans.get(i).isDel = false;
            }
        }
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks only the row at pos and unmarks all others, so at most one row shows its delete
     * button.
     */
    private void resetDelStatus(int pos) {
        if (paycostListBeans != null && paycostListBeans.size() > 0) {
            for (int i = 0; i < paycostListBeans.size(); i++) {
                PaycostListBean paycostListBean = paycostListBeans.get(i);
                if (pos == i) {
                    paycostListBean.isDel = true;
                } else {
                    paycostListBean.isDel = false;
                }
            }
        }
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public PaycostRecordPresenter obtainPresenter() {
        return new PaycostRecordPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));

    }

    @Override
    public void setData(Object data) {


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        if (refreshView != null) {
            // ButterKnife's unbind nulls refreshView once the view is destroyed, so this check
            // skips finishing when an answer arrives after the view is gone.
            refreshView.finishRefresh();
        }

    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
        // Clears the pending-delete flag so the delete button can send again after a message is
        // shown.
        isDel = false;

    }

    @Override
    public void handleMessage(Message message) {
        // what 0 carries a page of records and what 1 reports a finished delete. Other codes are
        // ignored.
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    List<PaycostListBean> data = (List<PaycostListBean>) message.obj;
                    loadPaycostData(data);
                    // Runs after loadPaycostData so that an empty later page, which steps page
                    // back, leaves loadedPage at the last page that had data. For example, asking
                    // for page 3 and getting nothing sets both page and loadedPage to 2.
                    loadedPage = page;
                }
                break;
            case 1://删除
                delRecord();
                break;
            default:
                break;
        }

    }

    /**
     * True from the moment a delete request is sent until delRecord or showMessage runs.
     */
    private boolean isDel;

    private void delRecord() {
        isDel = false;
        if (paycostListBeans != null && paycostListBeans.size() > 0) {
            // Removes the row at pos, the one last long-pressed. Nothing is removed when the list
            // is empty.
            paycostListBeans.remove(pos);
        }

        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    private void loadPaycostData(List<PaycostListBean> data) {

        // On the first page the list is replaced. An empty answer clears it and shows the
        // empty-state view with its image and text. A non-empty answer hides that view and then
        // clears the list.
        if (page <= 1) {
            if (data.size() <= 0) {
                paycostListBeans.clear();
                llNoContent.setVisibility(View.VISIBLE);
                ivNoImg.setImageResource(R.drawable.icon_mycw);
                tvNoContent.setText("暂无续费记录");
            } else {
                llNoContent.setVisibility(View.GONE);
                if (paycostListBeans != null) {
                    paycostListBeans.clear();
                } else {
                    paycostListBeans = new ArrayList<>();
                }
            }
        } else {
            // On a later page, an empty result steps the page counter back, shows a toast and adds
            // nothing.
            if (data.size() <= 0) {
                page = page - 1;
                ToastUtil.show("没有更多数据了");
                return;
            }
        }
        // Appends to whatever the branches above left: a fresh first page after a clear, or the
        // next page after the rows already shown.
        paycostListBeans.addAll(data);

        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields on the root view built by the base class. Those fields stay
        // null until this runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why hideLoading checks refreshView before
        // using it.
        if (unbinder != null)
            unbinder.unbind();
    }
}

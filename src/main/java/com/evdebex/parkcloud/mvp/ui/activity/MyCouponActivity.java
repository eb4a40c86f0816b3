/*
 * Shows a list of coupons fetched with the stored token, in a pull-to-refresh list. A fetch runs
 * on every onResume and on every pull-down, and each one hands the token to MyCouponPresenter with
 * a Message aimed at this view. The presenter's reply arrives in handleMessage, which passes the
 * list to loadCouponData. That method refills the couponBeans list the adapter was given and shows
 * or hides the empty-state panel. hideLoading ends the refresh spinner, and each card's taps route
 * either to the coupon detail page or to an order page.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.presenter.MyCouponPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.MYCOUPON)
public class MyCouponActivity extends BaseActivity<MyCouponPresenter> implements IView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_coupons)
    RecyclerView rcvCoupons;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.iv_no_img)
    ImageView iv_no_img;

    /**
     * Backing list given to baseQuickAdapter through setNewData. loadCouponData clears and refills
     * this same instance and then notifies the adapter, rather than handing the adapter a new
     * list.
     */
    private List<HomeDataBean.CouponConfigsBean> couponBeans;
    /**
     * Read from the "TOKEN" preference in initData, and an empty string when the preference is
     * unset. Every coupon request sends it.
     */
    private String token;
    private BaseQuickAdapter<HomeDataBean.CouponConfigsBean, BaseViewHolder> baseQuickAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list each time the activity resumes, including after returning from the
        // pages the cards open. The reply comes back through handleMessage.
        mPresenter.getMyCouponList(Message.obtain(this, "msg"), token, "");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的卡券");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        initRecyclerView();
        iv_no_img.setImageResource(R.mipmap.no_coupons_icon);
        couponBeans = new ArrayList<>();
        // Binds one coupon card per item using item_home_yhq_list. Each bind first hides
        // ll_yhq_shengyu, then fills the texts from the item.
        baseQuickAdapter = new BaseQuickAdapter<HomeDataBean.CouponConfigsBean, BaseViewHolder>(R.layout.item_home_yhq_list) {
            @Override
            protected void convert(BaseViewHolder helper, final HomeDataBean.CouponConfigsBean item) {
                int Position = helper.getLayoutPosition();
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvYhqName = helper.getView(R.id.tv_zhekou_num);
                TextView tvYhqDw = helper.getView(R.id.tv_yhq_name);
                TextView tvthqDetail = helper.getView(R.id.tv_remake1);
                TextView tvYhqRemake = helper.getView(R.id.tv_remake2);
                TextView tvYhqTime = helper.getView(R.id.tv_time);
                TextView tvYhqLq = helper.getView(R.id.tv_lingqu_yhq);
                View v_yhq_weiling = helper.getView(R.id.v_yhq_weiling);//实线
                View v_yhq_lingqu = helper.getView(R.id.v_yhq_lingqu);//虚线
                LinearLayout ll_shengyu = helper.getView(R.id.ll_yhq_shengyu);
                RelativeLayout rl_info = helper.getView(R.id.rl_info);
                ll_shengyu.setVisibility(View.GONE);
                // Tapping the card body opens the coupon detail page for the item's ccid.
                rl_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyRouter.COUPONSINFO(item.getCcid());
                    }
                });
                if (item != null) {
                    tvTitle.setText(item.getMname());
                    // The type picks what the large text shows: 0 shows the rate with unit 折, 1
                    // the reduced amount with 元, and 2 the entity name with no unit. Any other
                    // type leaves these two texts as they were.
                    switch (item.getType()) {
                        case 0:
                            tvYhqName.setText(item.getRate());
                            tvYhqDw.setText("折");
                            break;
                        case 1:
                            tvYhqName.setText(item.getReduceMoney());
                            tvYhqDw.setText("元");
                            break;
                        case 2:
                            tvYhqName.setText(item.getEntityName());
                            tvYhqDw.setText("");
                            break;
                    }
                    // The comparison is on the string. "50" gives 消费满50元可使用, and "0.0" counts
                    // as a threshold. "0", "0.00" or an empty value means there is no limit.
                    if (!TextUtils.isEmpty(item.getStandardMoney()) && !item.getStandardMoney().equals("0") && !item.getStandardMoney().equals("0.00")) {
                        tvthqDetail.setText("消费满" + item.getStandardMoney() + "元可使用");
                    } else {
                        tvthqDetail.setText("暂无其他限制,均可使用");
                    }
                    // For type 2 the threshold text set just above is overwritten, and
                    // standardMoney is shown as a value instead, so "30" gives 价值30元.
                    if (item.getType() == 2) {
                        tvthqDetail.setText("价值" + item.getStandardMoney() + "元");
                    }
                    //使用备注
                    tvYhqRemake.setText(item.getRemark() + "");
                    //优惠券使用时间
                    tvYhqTime.setText("有效期至:" + item.getInvalidTime());
                    //立即使用按钮
                    tvYhqLq.setText("立即使用");
                    // The action button opens the detail page for type 2. For other types it
                    // starts an order with first argument 2 and the item's mid turned into a
                    // string.
                    tvYhqLq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getType() == 2) {
                                MyRouter.COUPONSINFO(item.getCcid());
                            } else {
                                MyRouter.BUYORDER(2, item.getMid() + "");
                            }
                        }
                    });
                }

            }
        };
        rcvCoupons.setAdapter(baseQuickAdapter);
        // The adapter starts on the empty list, which loadCouponData fills later.
        baseQuickAdapter.setNewData(couponBeans);

        // Read once here, and onResume and the refresh listener both reuse this value. A token
        // stored later is not picked up until initData runs again.
        token = PreferencesUtils.getString("TOKEN", "");

        // Only pull-down refresh is active, and each refresh fetches the whole list with no
        // paging.
        srRefresh.setEnableLoadmore(false);
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getMyCouponList(Message.obtain(MyCouponActivity.this, "msg"), token, "");
            }
        });


    }

    private void initRecyclerView() {
        rcvCoupons.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public MyCouponPresenter obtainPresenter() {
        return new MyCouponPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh animation started by onRefresh.
        srRefresh.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what == 0 with a non-null obj updates the list, and obj is cast unchecked to the
        // coupon list. Other codes and a null payload leave the current rows and empty-state panel
        // untouched.
        if (message.what == 0) {
            if (message.obj != null) {
                List<HomeDataBean.CouponConfigsBean> data = (List<HomeDataBean.CouponConfigsBean>) message.obj;
                loadCouponData(data);
            }
        }
    }

    private void loadCouponData(List<HomeDataBean.CouponConfigsBean> data) {
        // A size of 0 shows the 暂无卡券 panel. The list is still cleared below, so coupons from the
        // previous response disappear.
        if (data.size() <= 0) {
            llNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText("暂无卡券");
        } else {
            llNoContent.setVisibility(View.GONE);
        }
        if (couponBeans != null) {
            couponBeans.clear();
        } else {
            couponBeans = new ArrayList<>();
        }
        // Clear plus addAll replaces the contents. notifyDataSetChanged then redraws every row,
        // since the change is not itemized.
        couponBeans.addAll(data);
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The back arrow closes this screen.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}

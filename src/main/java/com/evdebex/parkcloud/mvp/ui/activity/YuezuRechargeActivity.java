/*
 * Lists the user's parking spaces grouped by parking area, with each space's size and monthly-card
 * expiry. initData sets up the list adapter over parkPlateBeans, reads the saved token and
 * requests the data from YuezuRechargePresenter with three empty filter arguments; pull-to-refresh
 * repeats the same request. The presenter answers on handleMessage, which drops areas without
 * spaces and passes the rest to showParkPlatInfo. That method refills parkPlateBeans in place and
 * redraws the list. The header buttons open the renewal record and renewal screens.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DateUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.plate.ParkPlateBean;
import com.evdebex.parkcloud.mvp.presenter.YuezuRechargePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.YUEZURECHARGE)
public class YuezuRechargeActivity extends BaseActivity<YuezuRechargePresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_yuezu_xufei)
    TextView tvYuezuXufei;
    @BindView(R.id.rcv_yuezu)
    RecyclerView rcvYuezu;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    private String token;
    private BaseQuickAdapter<ParkPlateBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Backing list for the adapter. It is created in initData and afterwards cleared and refilled
     * in place by showParkPlatInfo rather than replaced, unless it is null there.
     */
    private List<ParkPlateBean> parkPlateBeans; // 车位列表

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_yuezu_recharge;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的车位");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("续费记录");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        initRecyclerView();
        parkPlateBeans = new ArrayList<>();
        // Each row is one parking area; its spaces are drawn as child views inflated into
        // ll_cw_container rather than as nested list items.
        baseQuickAdapter = new BaseQuickAdapter<ParkPlateBean, BaseViewHolder>(R.layout.item_yuzu_recharge) {
            @Override
            protected void convert(BaseViewHolder helper, ParkPlateBean item) {
                LinearLayout ll_cw_detai = helper.getView(R.id.ll_cw_detai);
                TextView tv_title = helper.getView(R.id.tv_title);
                LinearLayout ll_cw_container = helper.getView(R.id.ll_cw_container);
                TextView tv_nocw = helper.getView(R.id.tv_no_cw);

                String address = item.getAddress();
                String paName = item.getPaName();
                tv_title.setText(paName);
                // Rows are recycled, so the previous area's space views must be cleared first, or
                // they would pile up under the new title.
                ll_cw_container.removeAllViews();
                List<ParkPlateBean.PpListBean> ppList = item.getPpList();
                if (ppList != null && ppList.size() > 0) {
                    tv_nocw.setVisibility(View.GONE);
                    for (int i = 0; i < ppList.size(); i++) {
                        ParkPlateBean.PpListBean ppListBean = ppList.get(i);
                        //动态显示车位
                        View view1 = View.inflate(YuezuRechargeActivity.this, R.layout.item_plate_park_cw, null);
                        // One inflated child per space: type 0 is labelled small and type 1 large.
                        // Any other type leaves the name view at its layout default.
                        TextView tv_cw = (TextView) view1.findViewById(R.id.tv_chewei);
                        TextView tv_time = (TextView) view1.findViewById(R.id.tv_chewei_time);
                        if (ppListBean.getType() == 0) {
                            tv_cw.setText(ppListBean.getPpName() + " (小型车位)");
                        } else if (ppListBean.getType() == 1) {
                            tv_cw.setText(ppListBean.getPpName() + " (大型车位)");
                        }
                        // Stays empty when the item has no end time, so the label then ends right
                        // after the colon; otherwise DateUtil formats it.
                        String endTime = "";//到期时间
                        if (!TextUtils.isEmpty(ppListBean.getEndTime())) {
                            endTime = DateUtil.getFormatDate2(ppListBean.getEndTime());
                        }
                        // Status 0 and 1 both show the expiry date, and status 2 shows the expired
                        // text. Other statuses leave the time view at its layout default.
                        if (ppListBean.getStatus() == 0) {
                            tv_time.setText("月卡到期：" + endTime);
                        } else if (ppListBean.getStatus() == 1) {
                            tv_time.setText("月卡到期：" + endTime);
                        } else if (ppListBean.getStatus() == 2) {
                            tv_time.setText("月卡有效期：已过期");
                        }
                        ll_cw_container.addView(view1);
                    }
                } else {
                    // An area with no spaces shows the empty hint, though handleMessage removes
                    // such areas before they reach the adapter.
                    tv_nocw.setVisibility(View.VISIBLE);
                }
            }
        };
        rcvYuezu.setAdapter(baseQuickAdapter);
        // Starts empty; the list is filled only when the first reply reaches handleMessage.
        baseQuickAdapter.setNewData(parkPlateBeans);
        //token
        token = PreferencesUtils.getString("TOKEN", "");
        // The three empty strings are passed as-is to the presenter; the refresh listener repeats
        // this call with the token read here.
        mPresenter.getParkPlate(Message.obtain(this, "msg"), "", "", "", token);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.getParkPlate(Message.obtain(YuezuRechargeActivity.this, "msg"), "", "", "", token);
            }
        });
        // The whole list comes from one request, so only pull-down refresh is enabled.
        smartRefreshLayout.setEnableLoadmore(false);
    }

    private void initRecyclerView() {
        rcvYuezu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public YuezuRechargePresenter obtainPresenter() {
        return new YuezuRechargePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends the refresh animation after each request so the pull-down indicator does not stay
        // visible.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what 0 with a non-null list is handled; anything else leaves the current list
        // unchanged.
        if (message.what == 0) {
            //成功
            if (message.obj != null) {
                List<ParkPlateBean> data = (List<ParkPlateBean>) message.obj;
                //刪除没有车位信息的項目
                if (data != null) {
                    try {
                        if (data.size() > 0) {
                            // Removes areas with a null or empty space list in place. The i--
                            // after remove makes the loop recheck the index that the next element
                            // shifted into. Example: [A empty, B with spaces] removes A at 0, i
                            // goes to -1 then 0, and B is checked next.
                            for (int i = 0; i < data.size(); i++) {
                                ParkPlateBean parkPlateBean = data.get(i);
                                List<ParkPlateBean.PpListBean> ppList = parkPlateBean.getPpList();
                                if (ppList != null && ppList.size() > 0) {
                                } else {
                                    data.remove(i);
                                    i--;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // In finally, so the screen is updated with whatever remains even if the
                        // loop throws.
                        showParkPlatInfo(data);
                    }
                }
            }
        }
    }

    private void showParkPlatInfo(List<ParkPlateBean> data) {
        // An empty result shows the placeholder asking the user to contact property management.
        // Either way the old list is cleared, the new items are added, and the adapter is told all
        // data changed.
        if (data.size() <= 0) {
            llNoContent.setVisibility(View.VISIBLE);
            ivNoImg.setImageResource(R.drawable.icon_mycw);
            tvNoContent.setText("您当前还没有自己的车位哦，请联系物业！");
            parkPlateBeans.clear();
        } else {
            llNoContent.setVisibility(View.GONE);
            if (parkPlateBeans != null) {
                parkPlateBeans.clear();
            } else {
                parkPlateBeans = new ArrayList<>();
            }
        }
        parkPlateBeans.addAll(data);
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back closes the screen; the right title text opens the renewal record screen, and
     * tv_yuezu_xufei opens the renewal screen via MyRouter.
     */
    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_yuezu_xufei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                //续费记录
                MyRouter.PAYCOSTRECORD();
                break;
            case R.id.tv_yuezu_xufei:
                //点击续费
                MyRouter.MONTHRENEWALNEW();
                break;
        }
    }
}

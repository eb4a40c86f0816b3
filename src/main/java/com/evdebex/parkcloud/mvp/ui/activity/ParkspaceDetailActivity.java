/*
 * Shows one parking lot's name and address and a list of its parking spaces with their
 * monthly-card validity, all taken from intent extras rather than loaded. The "json" extra is
 * parsed with Gson into space beans, which a BaseQuickAdapter binds row by row in a vertical
 * RecyclerView. The presenter is created, but handleMessage takes no action for any message. The
 * right-hand title text routes to the renewal record screen.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DateUtil;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.plate.ParkPlateBean;
import com.evdebex.parkcloud.mvp.presenter.ParkspaceDetailPresenter;

import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 车位详情
 */

@Route(path = RouterUrl.PARKSPACEDETAIL)
public class ParkspaceDetailActivity extends BaseActivity<ParkspaceDetailPresenter> implements IView {


    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_paname)
    TextView tvPaname;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rcv_parkspace_detail)
    RecyclerView rcvParkspaceDetail;
    /**
     * Row adapter built in initData; its convert callback fills each row's space name, size label
     * and validity text.
     */
    private BaseQuickAdapter<ParkPlateBean.PpListBean, BaseViewHolder> baseQuickAdapter;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);

        return R.layout.activity_parkspace_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("车位详情");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);

        // The right title text is made visible here as the entry to renewal records.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("续费记录");

        Intent intent = getIntent();
        String paName = intent.getStringExtra("paName");
        String address = intent.getStringExtra("address");
        // Serialized list of spaces passed by the caller; an empty paName or address leaves the
        // layout's own text.
        String json = intent.getStringExtra("json");

        if (!TextUtils.isEmpty(paName)) {
            tvPaname.setText(paName);
        }
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
        }

        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic List type at runtime, so Gson builds PpListBean
        // elements. A missing extra gives fromJson a null string, for which Gson returns null.
        List<ParkPlateBean.PpListBean> parkList = gson.fromJson(json, new TypeToken<List<ParkPlateBean.PpListBean>>() {
        }.getType());

        // The layout manager is set before the adapter so the RecyclerView can lay out rows.
        initRecyclerView();

        baseQuickAdapter = new BaseQuickAdapter<ParkPlateBean.PpListBean, BaseViewHolder>(R.layout.item_cw_detail) {
            @Override
            protected void convert(BaseViewHolder helper, ParkPlateBean.PpListBean item) {
                TextView tv_cw_content = helper.getView(R.id.tv_cw_content);
                TextView tv_cw_time = helper.getView(R.id.tv_cw_time);

                // Type 0 labels the space small and type 1 large; any other value sets no label.
                if (item.getType() == 0) {
                    tv_cw_content.setText(item.getPpName() + "（小型车位）");
                } else if (item.getType() == 1) {
                    tv_cw_content.setText(item.getPpName() + "（大型车位）");
                }

                String formatDate = "";
                String endDate = "";
                // Empty start or end times stay empty strings instead of being formatted, so a row
                // can read with one side of " - " blank.
                if (!TextUtils.isEmpty(item.getStartTime())) {
                    formatDate = DateUtil.getFormatDate(item.getStartTime());
                }
                if (!TextUtils.isEmpty(item.getEndTime())) {
                    endDate = DateUtil.getFormatDate(item.getEndTime());
                }

                // Statuses 0 and 1 both print the range as the formatted start and end dates
                // joined by " - ". Status 2 prints expired instead of dates, and any other status
                // sets no text.
                if (item.getStatus() == 0) {//月卡有效期
                    tv_cw_time.setText("月卡有效期：" + formatDate + " - " + endDate);
                } else if (item.getStatus() == 1) {
                    tv_cw_time.setText("月卡有效期：" + formatDate + " - " + endDate);
                } else if (item.getStatus() == 2) {
                    tv_cw_time.setText("月卡有效期：已过期");
                }
            }
        };

        rcvParkspaceDetail.setAdapter(baseQuickAdapter);
        // The parsed list is handed over after the adapter is attached, which makes the rows
        // appear.
        baseQuickAdapter.setNewData(parkList);
    }

    private void initRecyclerView() {
        rcvParkspaceDetail.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }


    @Override
    public ParkspaceDetailPresenter obtainPresenter() {
        return new ParkspaceDetailPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message stops here before reaching ToastUtil.
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Case 0 takes no action, so no message changes this screen.
        switch (message.what){
            case 0:
                break;
        }
    }

    /**
     * Back closes the screen; the right title text opens the renewal record page through the app
     * router.
     */
    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                MyRouter.PAYCOSTRECORD();
                break;
        }
    }
}

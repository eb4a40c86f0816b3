/*
 * Shows a merchant's coupons in a paged list with pull-to-refresh, and returns the chosen coupon's
 * id to the caller. initData reads the title, the merchant id and the stored token, then requests
 * page 1 through BuyOrderPresenter. Refresh asks for page 1 and load-more asks for loadedPage+1.
 * The presenter answers in handleMessage: what 1 replaces or appends rows in configsBeans, the
 * list the adapter shows, and what 10 marks a coupon as claimed. Picking a claimed coupon from its
 * row, its button or the success dialog puts its id on the launch intent as "cp_id", sets result
 * code 1 and finishes. An unclaimed coupon is claimed through getYHQ, and onClickPosintion
 * remembers its row for the what-10 reply.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.home.HomeDataBean;
import com.evdebex.parkcloud.mvp.presenter.BuyOrderPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

//商户优惠券列表
@Route(path = RouterUrl.COUPONLIST)
public class CouponListActivity extends BaseActivity<BuyOrderPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView     ivLeft;
    @BindView(R.id.tv_left)
    TextView      tvLeft;
    @BindView(R.id.tv_title)
    TextView      tvTitle;
    @BindView(R.id.iv_right)
    ImageView     ivRight;
    @BindView(R.id.tv_right)
    TextView      tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_red)
    ImageView     ivRed;
    @BindView(R.id.iv_msg)
    ImageView     ivMsg;
    @BindView(R.id.recyclerView)
    RecyclerView  recyclerView;
    @BindView(R.id.ll_nodata_layout)
    LinearLayout  llNodataLayout;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    /**
     * Merchant id taken from the "merchantid" extra and sent with every list request.
     */
    private String                                              merchantId;
    /**
     * Page being requested or just handled; 1 means the reply replaces the list, and higher values
     * append to it.
     */
    private int                                                 pageNum=1;
    private int loadedPage;//最后一次成功返回的页
    private BaseQuickAdapter<HomeDataBean.CouponConfigsBean, BaseViewHolder> homeyhqAdapter;
    /**
     * Backing list given to the adapter; handleMessage changes it in place and then notifies the
     * adapter.
     */
    private List<HomeDataBean.CouponConfigsBean>                configsBeans;
    private String                                              token;
    /**
     * Claim-success dialog; its close and use buttons dismiss it only while it is showing.
     */
    private AlertDialog                                         alertDialog_succss;
    /**
     * Row position of the last coupon whose claim button was pressed; the what-10 reply reads it
     * to update that row.
     */
    private int onClickPosintion;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_couponlist;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        tvTitle.setText(intent.getStringExtra("page_title"));
        merchantId = intent.getStringExtra("merchantid");
        token = PreferencesUtils.getString("TOKEN", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Asks for page 1 with 10 items per page; the reply is handled in handleMessage, which
        // uses configsBeans and homeyhqAdapter, both created just below.
        mPresenter.getMerchantCouponList(Message.obtain(this,"msg"),merchantId,"",""+pageNum,"10",token);

        configsBeans = new ArrayList<HomeDataBean.CouponConfigsBean>();
        setRcycleView();
        homeyhqAdapter.openLoadAnimation();
        recyclerView.setAdapter(homeyhqAdapter);
        // The adapter is given configsBeans itself, so later edits to that list show after
        // notifyDataSetChanged.
        homeyhqAdapter.setNewData(configsBeans);
        refreshView.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more spinner is closed at once; hideLoading closes both indicators
                // again when the request ends.
                refreshlayout.finishLoadmore();
                // The page number is set to the one after the last page answered before the
                // response arrives.
                pageNum = loadedPage + 1;
                // Example: if loadedPage is 3, this asks for page 4.
                mPresenter.getMerchantCouponList(Message.obtain(CouponListActivity.this,"msg"),merchantId,"",""+pageNum,"10",token);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, so the reply clears and refills the list.
                pageNum=1;
                mPresenter.getMerchantCouponList(Message.obtain(CouponListActivity.this,"msg"),merchantId,"",""+pageNum,"10",token);
            }
        });
        homeyhqAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into configsBeans, the list the adapter shows.
                if(configsBeans!=null && configsBeans.get(position)!=null){

                    if(configsBeans.get(position).getIsReceive()==1){//点击item 选择优惠券
                        Intent intent = getIntent();
                        intent.putExtra("cp_id",configsBeans.get(position).getId());
                        // The id rides on the intent that started this activity, which is handed
                        // back with result code 1.
                        setResult(1,getIntent());
                        finish();
                    }else {
                        ToastUtil.show("领取后才能使用哦！");
                    }

                }
            }
        });
    }


    @Override
    public BuyOrderPresenter obtainPresenter() {
        return new BuyOrderPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both indicators are stopped, whichever kind of request has just ended.
        refreshView.finishLoadmore();
        refreshView.finishRefresh();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            // Reply to getMerchantCouponList; obj is the page's coupon list or null.
            case 1:

                // A null reply on page 1 empties the list and shows the no-data view; on a later
                // page it leaves the list as it is.
                if(message.obj==null){
                    if(pageNum==1){
                        configsBeans.clear();
                        homeyhqAdapter.notifyDataSetChanged();
                        llNodataLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A non-null but empty list still hides the no-data view.
                    llNodataLayout.setVisibility(View.GONE);
                    if(pageNum==1){
                        configsBeans.clear();
                        configsBeans.addAll((List<HomeDataBean.CouponConfigsBean>)message.obj);
                        homeyhqAdapter.notifyDataSetChanged();
                    }else {
                        configsBeans.addAll((List<HomeDataBean.CouponConfigsBean>)message.obj);
                        homeyhqAdapter.notifyDataSetChanged();
                    }
                }
                // An empty later page steps the page number back, so the next load-more asks for
                // that page again.
                if(pageNum>1&&(message.obj==null||((List)message.obj).isEmpty())){
                    pageNum--;
                }
                // Example: when page 3 comes back empty, pageNum drops to 2 and loadedPage becomes
                // 2, so the next load-more asks for 3 again; a non-empty page 3 sets loadedPage to
                // 3.
                loadedPage = pageNum;
                break;
            case 10://领取优惠券
                // A non-null reply counts as a successful claim. The dialog is built from the row
                // at onClickPosintion, that row is flagged as claimed (isReceive 1), and the
                // adapter rebinds so its button switches to the use label.
                if(message.obj!=null){
                    showSuccssDialog(configsBeans.get(onClickPosintion));
                    configsBeans.get(onClickPosintion).setIsReceive(1);
                    homeyhqAdapter.setNewData(configsBeans);
                }
                break;
        }
    }


    @OnClick({R.id.iv_left})
    public void onViewClicked() {
        finish();
    }

    /**
     * Builds the adapter that binds each CouponConfigsBean to an item_home_yhq_list row; initData
     * calls it before using homeyhqAdapter.
     */
    private void setRcycleView() {
        homeyhqAdapter = new BaseQuickAdapter<HomeDataBean.CouponConfigsBean,BaseViewHolder>(R.layout.item_home_yhq_list) {
            @Override
            protected void convert(BaseViewHolder helper, final HomeDataBean.CouponConfigsBean item) {
                // Position taken at bind time; the claim click stores it in onClickPosintion for
                // the what-10 reply.
                final int index = helper.getLayoutPosition();
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvYhqName = helper.getView(R.id.tv_zhekou_num);
                TextView tvYhqDw = helper.getView(R.id.tv_yhq_name);
                TextView tvthqDetail = helper.getView(R.id.tv_remake1);
                TextView tvYhqRemake = helper.getView(R.id.tv_remake2);
                TextView tvYhqTime = helper.getView(R.id.tv_time);
                TextView tvYhqLq = helper.getView(R.id.tv_lingqu_yhq);
                View vYhqSy = helper.getView(R.id.v_yhq_weiling);
                View vYhqWsy = helper.getView(R.id.v_yhq_lingqu);
                if(item!=null){
                    tvTitle.setText(item.getMname());
                    // Type 1 shows reduceMoney with the yuan unit, type 0 shows rate with the
                    // discount unit, and type 2 shows the item name with no unit; any other type
                    // leaves these two views as they were.
                    switch (item.getType()){
                        case 1:
                            tvYhqName.setText(item.getReduceMoney());
                            tvYhqDw.setText("元");
                            break;
                        case 0:
                            tvYhqName.setText(item.getRate());
                            tvYhqDw.setText("折");
                            break;
                        case 2://物品名称
                            tvYhqName.setText(item.getEntityName());
                            tvYhqDw.setText("");
                            break;
                    }

                    // A blank threshold, "0" or "0.00" means no restriction.
                    if(!TextUtils.isEmpty(item.getStandardMoney())&&!item.getStandardMoney().equals("0")&&!item.getStandardMoney().equals("0.00")){
                        tvthqDetail.setText("消费满"+item.getStandardMoney()+"元可使用");
                    }else {
                        tvthqDetail.setText("暂无其他限制,均可使用");
                    }

                    tvYhqRemake.setText(""+item.getRemark());
                    tvYhqTime.setText("有效期至:"+item.getInvalidTime());

                    // Item coupons (type 2) replace the threshold text, showing standardMoney as
                    // the item's worth instead.
                    if(item.getType()==2){
                        tvthqDetail.setText("价值"+item.getStandardMoney()+"元");
                    }
                    // The two bars split the row by weight: resideNum for one, and totalNum minus
                    // resideNum for the other. For example, 30 left out of 100 gives weights 30
                    // and 70, a 30/70 split.
                    setWeight(vYhqSy,item.getResideNum());
                    setWeight(vYhqWsy,item.getTotalNum()-item.getResideNum());

                    switch (item.getIsReceive()){//0 未领取 1 已领取
                        case 0:
                            tvYhqLq.setText("领取");
                            break;
                        case 1:
                            tvYhqLq.setText("立即使用");
                            break;
                    }
                    tvYhqLq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is read at click time, so a row already marked claimed by
                            // the what-10 reply selects the coupon instead of claiming it again.
                            switch (item.getIsReceive()){
                                case 0:
                                    onClickPosintion = index;
                                    mPresenter.getYHQ(Message.obtain(CouponListActivity.this,"msg"),item.getId(),token);
                                    break;
                                case 1:
                                    Intent intent = getIntent();
                                    intent.putExtra("cp_id",item.getId());
                                    setResult(1,getIntent());
                                    finish();
                                    break;
                            }
                        }
                    });

                }
            }
        };
    }

    /**
     * A width of 0 plus a weight lets the parent LinearLayout share its width among its children
     * in proportion to their weights.
     */
    private void setWeight(View v, int weight){
        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,weight);
        v.setLayoutParams(lp);
    }


    /**
     * 领取优惠券成功
     */

    private void showSuccssDialog(final HomeDataBean.CouponConfigsBean data) {
        // Returns without showing anything when the coupon or tvLeft is null.
        if(data==null||tvLeft==null){
            return;
        }
        // Cleared first, so the close and use listeners see null until showDialog returns the new
        // dialog.
        alertDialog_succss=null;
        View inflate = View.inflate(this, R.layout.yhq_scusscc_layout, null);
        TextView tvMerName = inflate.findViewById(R.id.tv_merchant_title);
        TextView tvYhqName = inflate.findViewById(R.id.tv_yhq_name);
        TextView tvTime = inflate.findViewById(R.id.tv_yhq_time);
        TextView tvRemake = inflate.findViewById(R.id.tv_yhq_remake);
        ImageView ivClose = inflate.findViewById(R.id.iv_dialog_close);
        Button btnUsed = inflate.findViewById(R.id.btn_used);
        Button btnLookM = inflate.findViewById(R.id.btn_look_meachant);

        tvMerName.setText(data.getMname());
        switch (data.getType()){
            case 1:
                tvYhqName.setText(data.getReduceMoney()+"元");
                break;
            case 0:
                tvYhqName.setText(data.getRate()+"折");
                break;
            case 2://物品名称
                tvYhqName.setText(""+data.getEntityName());
                break;
        }

        // Same threshold rule as the list row: the spending condition is put before the remark
        // only when standardMoney is not blank, "0" or "0.00".
        if(!TextUtils.isEmpty(data.getStandardMoney())&&!data.getStandardMoney().equals("0")&&!data.getStandardMoney().equals("0.00")){
            tvRemake.setText("备注：消费满"+data.getStandardMoney()+"元可使用，"+data.getRemark());
        }else {
            tvRemake.setText("备注："+data.getRemark());
        }

        tvTime.setText("有效期至:"+data.getInvalidTime());

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(alertDialog_succss!=null&&alertDialog_succss.isShowing()){
                    alertDialog_succss.dismiss();
                }
            }
        });
        btnUsed.setOnClickListener(new View.OnClickListener() {//立即使用
            @Override
            public void onClick(View v) {
                if(alertDialog_succss!=null&&alertDialog_succss.isShowing()){
                    alertDialog_succss.dismiss();
                }
                Intent intent = getIntent();
                intent.putExtra("cp_id",data.getId());
                setResult(1,getIntent());
                finish();
            }
        });

        btnLookM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the merchant's detail page by mid, leaving the dialog and this activity
                // open.
                MyRouter.MERCHANTINFO(""+data.getMid());
            }
        });


        // The reference is kept so the dialog buttons can dismiss it.
        alertDialog_succss = DialogUtil.showDialog(this, inflate);
    }

}

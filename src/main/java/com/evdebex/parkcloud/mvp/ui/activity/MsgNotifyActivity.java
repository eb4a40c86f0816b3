/*
 * Shows the user's message notifications as one vertical list under three tabs: parking, the tvMr
 * tab and system messages. Each tab picks a message type code. Tab rows forward clicks to
 * onViewClicked, which records the tab index in which, repaints the tab strip through changeMsg,
 * sets type and resets page to 1. The presenter hands results back through handleMessage, where a
 * what of 0 carries a page of MsgListBean items. loadMsgData either replaces msgListBeans, the
 * list behind the adapter, with that page or appends it, and hideLoading stops the refresh
 * layout's spinners.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.msg.MsgListBean;
import com.evdebex.parkcloud.mvp.presenter.MsgNotifyPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

//消息通知
@Route(path = RouterUrl.MSGNOTIFY)
public class MsgNotifyActivity extends BaseActivity<MsgNotifyPresenter> implements IView {
    /**
     * These view fields are package-private so MsgNotifyActivity_ViewBinding can assign them
     * directly; they are null until that binding runs and null again after its unbind.
     */
    ImageView ivLeft;
    TextView tvTitle;
    TextView tvParkmsg;
    View vline1;
    RelativeLayout rlParkmsg;
    TextView tvMr;
    View vline2;
    RelativeLayout rlMr;
    TextView tvSysmsg;
    View vline3;
    RelativeLayout rlSysmsg;
    LinearLayout tabMsg;
    RecyclerView rcvMsg;
    SmartRefreshLayout srRefresh;
    ImageView ivNoImg;
    TextView tvNoContent;
    LinearLayout llNoContent;

    //消息type(0：系统消息 1:免罚 2:停车)
    private int type;
    //当前选中的标签下标
    private int which;

    /**
     * Page number of the next result; loadMsgData treats 0 (the default) and 1 alike as a first
     * page that replaces the list, and any higher number as a page to append.
     */
    private int page;
    private String token;
    private String sizes = "10";

    /**
     * Created over msgListBeans; loadMsgData changes that list in place and then calls
     * notifyDataSetChanged so the RecyclerView redraws.
     */
    private BaseQuickAdapter<MsgListBean, BaseViewHolder> baseQuickAdapter;
    private List<MsgListBean> msgListBeans;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_msg_notify; //请返回正确的 layout 的 id 供框架加载,有关 View 的操作必须放在 initData() 中
    }

    /**
     * The layout manager is set before the adapter, and the parking tab (which 0, type 2) is
     * preselected so the first screen matches changeMsg's case 0.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("消息通知");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        initRecyclerView();
        which = 0;
        type = 2;
        initTextBold();
        changeMsg();
        msgListBeans = new ArrayList<>();
        // convert writes nothing into the holder, so every row shows item_msg_notify exactly as
        // inflated.
        baseQuickAdapter = new BaseQuickAdapter<MsgListBean, BaseViewHolder>(R.layout.item_msg_notify, msgListBeans) {
            @Override
            protected void convert(BaseViewHolder helper, MsgListBean item) {

            }
        };
        rcvMsg.setAdapter(baseQuickAdapter);
    }

    /**
     * Gives the three tab labels the typefaces of changeMsg's case 0: the parking label bold, the
     * other two normal.
     */
    private void initTextBold() {
        tvParkmsg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvMr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvSysmsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void initRecyclerView() {
        rcvMsg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Builds the presenter from the app component obtained through this activity's context.
     */
    @Override
    public MsgNotifyPresenter obtainPresenter() {
        return new MsgNotifyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showLoading() {

    }

    /**
     * Ends both the pull-to-refresh and the load-more animation, whichever of them is running,
     * once a request finishes.
     */
    @Override
    public void hideLoading() {
        srRefresh.finishRefresh();
        srRefresh.finishLoadmore();
    }

    /**
     * A null message fails the checkNotNull call before any toast is shown.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // A what of 0 delivers a page of messages; a what of 1 resets paging to the first page and
        // posts the string userinfo on the default EventBus under the tag mine. Other codes are
        // ignored.
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    // The cast checks only that obj is a List; the element type is not checked
                    // here.
                    List<MsgListBean> data = (List<MsgListBean>) message.obj;
                    loadMsgData(data);
                }
                break;
            case 1:
                page = 1;
                EventBus.getDefault().post("userinfo", "mine");
                break;
        }
    }

    //填充消息
    private void loadMsgData(List<MsgListBean> data) {
        // On a fresh list, old items are cleared; empty data shows the "no messages" placeholder,
        // and non-empty data hides it so the new page replaces them. On later pages, empty data
        // only shows a "no more data" toast and leaves the list as it is.
        if (page <= 1) {
            if (data.size() <= 0) {
                llNoContent.setVisibility(View.VISIBLE);
                ivNoImg.setImageResource(R.drawable.icon_jqqd);
                tvNoContent.setText("暂无消息");
                if (msgListBeans != null) {
                    msgListBeans.clear();
                }
            } else {
                llNoContent.setVisibility(View.GONE);
                if (msgListBeans != null) {
                    msgListBeans.clear();
                } else {
                    msgListBeans = new ArrayList<>();
                }
            }
        } else {
            if (data.size() <= 0) {
                if (data.size() <= 0) {
                    ToastUtil.show("没有更多数据了");
                    return;
                }
            }
        }

        // Example: on page 1 with 3 items the list ends up holding exactly those 3; on page 2 with
        // 3 items they are appended after the rows already shown.
        msgListBeans.addAll(data);
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives clicks from the four listeners set by MsgNotifyActivity_ViewBinding. Tab index and
     * type code pair up as 0 with 2, 1 with 1 and 2 with 0, and page goes back to 1 so the next
     * result replaces the list instead of being appended.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_parkmsg:
                which = 0;
                changeMsg();
                type = 2;
                page = 1;
                break;
            case R.id.rl_mr:
                which = 1;
                changeMsg();
                type = 1;
                page = 1;
                break;
            case R.id.rl_sysmsg:
                which = 2;
                changeMsg();
                type = 0;
                page = 1;
                break;
        }
    }

    /**
     * Only the tab at index which gets its underline shown and its label bolded; the other two
     * underlines are GONE and their labels normal. A which outside 0 to 2 leaves the strip
     * unchanged.
     */
    private void changeMsg() {
        switch (which) {
            case 0:
                vline1.setVisibility(View.VISIBLE);
                vline2.setVisibility(View.GONE);
                vline3.setVisibility(View.GONE);
                tvParkmsg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvSysmsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                vline1.setVisibility(View.GONE);
                vline2.setVisibility(View.VISIBLE);
                vline3.setVisibility(View.GONE);
                tvParkmsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvSysmsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                vline1.setVisibility(View.GONE);
                vline2.setVisibility(View.GONE);
                vline3.setVisibility(View.VISIBLE);
                tvParkmsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvSysmsg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }
}

/*
 * Shows the user's invitation page: an invite code, a QR image, a grid of invite tasks with claim
 * buttons, a list of invited friends and a share popup. initData wires the views and asks the
 * presenter for the invite data, using the token stored under "TOKEN". Results come back through
 * handleMessage, which stores the bean and renders it in showMyInvite. That stored bean is shared
 * state: the share buttons and code copying do nothing until it has arrived. A message with what
 * equal to 1 reloads the data and opens a reward dialog.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.share.ShareUtil;
import com.evdebex.parkcloud.app.widget.MyNestedScrollView;
import com.evdebex.parkcloud.app.widget.NoScrollGridView;
import com.evdebex.parkcloud.mvp.model.entity.user.MyInviteBean;
import com.evdebex.parkcloud.mvp.presenter.MyInvitePresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.MyInviteListAdapter;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.MYINVITE)
public class MyInviteActivity extends BaseActivity<MyInvitePresenter>  implements IView{
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.iv_erweima)
    ImageView ivErweima;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.noSV_list)
    NoScrollGridView noSv_list;
    @BindView(R.id.myNestsview)
    MyNestedScrollView myNestsview;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.rcv_invite_friend)
    RecyclerView rcvInviteFriend;
    /**
     * Created on the first task list and reused after that, so later loads only swap its data.
     */
    private MyInviteListAdapter adapter;
    private AlertDialog alertDialog;
    private int type = 1;
    private EasyPopup popup;
    private String token;

    /**
     * Last invite data delivered through handleMessage; it stays null until the first load, and
     * the share and copy actions check for that.
     */
    private MyInviteBean myInviteBean;

    /**
     * Task list behind the grid; the claim listener reads this field at click time, so it indexes
     * the most recently loaded list.
     */
    private List<MyInviteBean.TaskBean> tasks;

    /**
     * Same list object passed to baseQuickAdapter; it is refilled in place rather than replaced.
     */
    private List<MyInviteBean.InvitsBean> inviteFriends;
    private BaseQuickAdapter<MyInviteBean.InvitsBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Sets up the status bar and returns the layout id for this page.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_my_invite;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的邀请");
        // initPopup must run before initPopupView, which looks up the share buttons inside the
        // popup it creates.
        initPopup();
        initPopupView();
        initRecyclerView();
        noSv_list.setSelector(R.color.transparent);
        myNestsview.setOnObservableScrollViewScrollChanged(new MyNestedScrollView.OnObservableScrollViewScrollChanged() {
            @Override
            public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
                // The title bar fades in over the first 180 units of scroll: at t = 90, tags is
                // 0.5 and so is the alpha; at t = 360, tags is 2, so the bar stays fully opaque.
                float tags = (t) / 180.0f;
                if (tags <= 1) {
                    // The bar is made visible only in this branch, so it must pass through it
                    // before the opaque branch shows anything.
                    rlTitleBg.setVisibility(View.VISIBLE);
                    rlTitleBg.setAlpha(tags);
                } else {
                    rlTitleBg.setAlpha(1f);
                }
            }
        });
        inviteFriends = new ArrayList<>();
        baseQuickAdapter = new BaseQuickAdapter<MyInviteBean.InvitsBean, BaseViewHolder>(R.layout.item_invite_friend) {
            @Override
            protected void convert(BaseViewHolder helper, MyInviteBean.InvitsBean item) {
                TextView tvPhone = helper.getView(R.id.tv_friend_phone);
                TextView tvNick = helper.getView(R.id.tv_friend_nick);
                ImageView ivHeader = helper.getView(R.id.iv_header);
                tvPhone.setText("手机号："+item.getPhone());
                tvNick.setText("昵称："+item.getNickName());
                GlideUtil.loadNodiskCache(MyInviteActivity.this,item.getHeadImageUrl(),ivHeader);
            }
        };
        rcvInviteFriend.setAdapter(baseQuickAdapter);
        // The adapter starts with the empty list; showInviteFriendInfo fills this same object
        // later.
        baseQuickAdapter.setNewData(inviteFriends);
        token = PreferencesUtils.getString("TOKEN", "");
        // The reply arrives later through handleMessage, not as a return value.
        mPresenter.getMyInvit(Message.obtain(this, "msg"), token);
    }

    private void initPopupView() {
        TextView tvCancel = (TextView) popup.getView(R.id.tv_cancel);
        LinearLayout llShareQQ = (LinearLayout) popup.getView(R.id.ll_share_qq);
        LinearLayout llShareWchat = (LinearLayout) popup.getView(R.id.ll_share_wchat);
        LinearLayout llShareCircle = (LinearLayout) popup.getView(R.id.ll_share_circle);
        tvCancel.setOnClickListener(view -> {
            if (popup!=null)
                popup.dismiss();
        });
        llShareQQ.setOnClickListener(view -> {
            // Share buttons ignore taps until invite data has loaded, because the share URL comes
            // from the bean.
            if (myInviteBean == null)
                return;
            ShareUtil.showShare(this, QQ.NAME,"示例泊车",
                    "邀请您注册示例泊车,快来和我一起使用吧",
                    "",myInviteBean.getShareUrl());
        });
        llShareWchat.setOnClickListener(view -> {
            if (myInviteBean == null)
                return;
            ShareUtil.showShare(this, Wechat.NAME,"示例泊车",
                    "邀请您注册示例泊车，快来和我一起使用吧",
                    "", myInviteBean.getShareUrl());
        });
        llShareCircle.setOnClickListener(view -> {
            if (myInviteBean == null)
                return;
            ShareUtil.showShare(this, WechatMoments.NAME,"示例泊车邀请您注册，快来和我一起使用吧",
                    "邀请您注册示例泊车，快来和我一起使用吧",
                    "", myInviteBean.getShareUrl());
        });
    }

    private void initRecyclerView() {
        rcvInviteFriend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list sits inside the nested scroll view; with nested scrolling off, the outer view
        // does the scrolling.
        rcvInviteFriend.setNestedScrollingEnabled(false);
        rcvInviteFriend.setFocusable(false);
        rcvInviteFriend.setHasFixedSize(true);
    }

    private void initPopup() {
        // Built once per activity; the dimmed area is llInvite, and outside taps close it.
        popup = new EasyPopup(this)
                .setContentView(R.layout.popup_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置动画
                .setAnimationStyle(R.style.TopPopAnim)
                //设置弹出时背景是否变暗
                .setBackgroundDimEnable(true)
                //设置PopupWindow是否获取焦点并响应外部点击
                .setFocusAndOutsideEnable(true)
                //设置PopupWindow的背景明暗度，0.0f为全透明，1.0f为全黑
                .setDimValue(0.3f)
                //设置PopupWindow的背景明暗度的颜色值
                .setDimColor(Color.parseColor("#000000"))
                //要变暗的 View
                .setDimView(llInvite)
                .createPopup();
    }

    private void showShareDialog() {
        popup.showAtAnchorView(vLine, 1, 0, 0, 0);
    }

    @Override
    public MyInvitePresenter obtainPresenter() {
        return new MyInvitePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message is rejected before the toast.
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // what 0 carries the invite bean in obj, and a null obj leaves the page as it is; what 1
        // reloads the invite data and then shows the reward dialog; other values are ignored.
        switch (message.what) {
            case 0:
                if (message.obj!=null){
                    myInviteBean = (MyInviteBean) message.obj;
                    showMyInvite(myInviteBean);
                }
                break;
            case 1:
                mPresenter.getMyInvit(Message.obtain(this, "msg"), token);
                showGetReward();
                break;
        }
    }


    private void showGetReward() {
        // The dialog uses its own layout; its button routes away and closes the dialog.
        View view = View.inflate(this, R.layout.dialog_reward_success, null);
        TextView tvSeeCoupon = (TextView) view.findViewById(R.id.tv_see_coupon);
        tvSeeCoupon.setOnClickListener((View v) -> {
            MyRouter.CARMONEY(0);
            if (alertDialog != null)
                alertDialog.dismiss();
        });
        alertDialog = DialogUtil.createDialog(this, view);
        // Shown only while the activity is not finishing, since showing a dialog on a closing
        // window can fail; the style is applied after show.
        if (!this.isFinishing()) {
            alertDialog.show();
        }
        DialogUtil.setDialogStyle(alertDialog);
    }

    private void showMyInvite(MyInviteBean myInviteBean) {
        // A null code keeps the earlier text, while the QR image is reloaded on every call.
        if (myInviteBean.getInvitCode()!=null){
            tvInviteCode.setText(myInviteBean.getInvitCode());
        }
        GlideUtil.load(this, myInviteBean.getShareQr(), ivErweima);
        List<MyInviteBean.TaskBean> couponInfo = myInviteBean.getTask();
        if (couponInfo != null) {
            tasks = couponInfo;
            // The adapter gets the invite count only on this first creation; later loads pass just
            // the task list through setData.
            if (adapter == null) {
                adapter = new MyInviteListAdapter(this,couponInfo,myInviteBean.getInvitNum());
                adapter.setLingquListhener(new MyInviteListAdapter.lingquListhener() {
                    @Override
                    public void lingqu(int position) {
                        // position indexes tasks, which holds the same list the adapter was last
                        // given.
                        mPresenter.getInvitReward(Message.obtain(MyInviteActivity.this,"msg"),tasks.get(position).getId(),token);
                    }
                });
                noSv_list.setAdapter(adapter);
            } else {
                adapter.setData(couponInfo);
            }
        }
        List<MyInviteBean.InvitsBean> invits = myInviteBean.getInvits();
        // A null or empty friend list skips the update, leaving any rows shown earlier.
        if (invits != null && invits.size() > 0) {
            showInviteFriendInfo(invits);
        }
    }

    private void showInviteFriendInfo(List<MyInviteBean.InvitsBean> invits) {
        // Clearing keeps the list object the adapter already holds; a new list is made only if the
        // field is null.
        if (inviteFriends!=null){
            inviteFriends.clear();
        }else {
            inviteFriends = new ArrayList<>();
        }
        inviteFriends.addAll(invits);
        if (baseQuickAdapter!=null){
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.tv_invite_code,R.id.tv_tcd_js})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                showShareDialog();
                break;
            case R.id.tv_invite_code:
                copyInviteCode();
                break;
            case R.id.tv_tcd_js:
                MyRouter.CARMONEYHELP();
                break;
        }
    }

    private void copyInviteCode() {
        // Copies only when the data has loaded and the code is non-empty; otherwise the tap does
        // nothing and no toast appears.
        if (myInviteBean!=null){
            String invitCode = myInviteBean.getInvitCode();
            if (!TextUtils.isEmpty(invitCode)){
                ClipboardManager cm = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                cm.setText(invitCode);
                ToastUtil.show("复制成功");
            }
        }
    }
}

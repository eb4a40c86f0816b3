/*
 * Runs the user's profile tab. It fetches the profile through MinePresenter, then shows the name,
 * avatar, level bar, fare balance and plate, and sends each tile tap to a MyRouter destination. A
 * fetch starts from onResume, pull-to-refresh, the "userinfo" event on tag "mine", or a what-1
 * message, and the result comes back through handleMessage as what 0. Changing the avatar runs in
 * order: the picker opens with request code 1, onActivityResult keeps the pick, editPhoto
 * compresses it into files, uploadingFile posts it, and updateHeadIcon passes the returned URL to
 * the presenter. A tap made while no token is stored opens a login dialog instead.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.AnimorUtils;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.app.utils.HttpUtil;
import com.evdebex.parkcloud.app.utils.PicUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.widget.MyNestedScrollView;
import com.evdebex.parkcloud.mvp.model.entity.UploadImgBean;
import com.evdebex.parkcloud.mvp.model.entity.user.UserInfoBean;
import com.evdebex.parkcloud.mvp.presenter.MinePresenter;
import com.evdebex.parkcloud.mvp.ui.activity.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.LogUtils;
import me.jessyan.art.utils.Preconditions;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the IView for MinePresenter, which answers with Message objects; the what field of
 * each one picks the branch in handleMessage.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements IView {

    /**
     * ButterKnife injects the views below in onCreateView and sets them back to null when
     * onDestroyView unbinds.
     */
    @BindView(R.id.swip_refresh)
    SwipeRefreshLayout swipRefresh;
    @BindView(R.id.iv_mine_header)
    ImageView ivMineHeader;
    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.tv_vip_dengji)
    TextView tvVipDengji;
    @BindView(R.id.ll_vip_tag)
    LinearLayout llVipTag;
    @BindView(R.id.v_vip_lv1)
    View vVipLv1;
    @BindView(R.id.v_vip_lv2)
    View vVipLv2;
    @BindView(R.id.tv_now_vip_jy_vlaue)
    TextView tvNowVipJyVlaue;
    @BindView(R.id.tv_my_carnum)
    TextView tvMyCarnum;
    @BindView(R.id.tv_cheli_value)
    TextView tvCheliValue;
    @BindView(R.id.tv_cheli_help)
    TextView tvCheliHelp;
    @BindView(R.id.cv_lv_tag)
    CardView cvLvTag;
    @BindView(R.id.tv_user_lv)
    TextView tvUserLv;
    @BindView(R.id.cv_header_tag)
    CardView cvHeaderTag;
    /**
     * Holds the binding made in onCreateView and is null before that, which is why onDestroyView
     * checks it.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_cheli_layout)
    LinearLayout llCheliLayout;
    @BindView(R.id.ll_month_layout)
    LinearLayout llMonthLayout;
    @BindView(R.id.ll_collect_layout)
    LinearLayout llCollectLayout;
    @BindView(R.id.ll_order_layout)
    LinearLayout llOrderLayout;
    @BindView(R.id.ll_mycard_layout)
    LinearLayout llMycardLayout;
    @BindView(R.id.ll_pays_layout)
    LinearLayout llPaysLayout;
    @BindView(R.id.ll_mycar_layout)
    LinearLayout llMycarLayout;
    @BindView(R.id.ll_yaoqing_layout)
    LinearLayout llYaoqingLayout;
    @BindView(R.id.ll_setting_layout)
    LinearLayout llSettingLayout;
    @BindView(R.id.ll_mine_info_layout)
    LinearLayout llMineInfoLayout;
    @BindView(R.id.svMine)
    MyNestedScrollView svMine;
    @BindView(R.id.cv_tag_pay)
    CardView cvTagPay;
    @BindView(R.id.cv_tag_collcte)
    CardView cvTagCollcte;
    @BindView(R.id.cv_tag_order)
    CardView cvTagOrder;
    @BindView(R.id.cv_tag_month)
    CardView cvTagMonth;
    @BindView(R.id.cv_tag_mycard)
    CardView cvTagMycard;
    @BindView(R.id.cv_tag_yaoqing)
    CardView cvTagYaoqing;
    @BindView(R.id.cv_tag_setting)
    CardView cvTagSetting;
    @BindView(R.id.cv_tag_myinfo)
    CardView cvTagMyinfo;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.iv_bgmine)
    ImageView ivBgmine;

    /**
     * Fare balance copied from getPeas in showUserInfo. It stays 0 until the first profile arrives
     * and is handed to the fare screen when its tile is tapped.
     */
    private int carMoney = 0;
    //停车免密推荐标准金额
    private int freePasswordMoney = 0;
    //是否开启了停车免密功能
    private int isOpenNoPassword = 0;
    /**
     * Read from preferences once in initData and reused for every fetch, while isLogin reads the
     * stored value again on each tap.
     */
    private String token;

    public static MineFragment newInstance(){
        return new MineFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created here so that editPhoto can clear and refill it later.
        files = new ArrayList<>();
        token = PreferencesUtils.getString("TOKEN", "");
        swipRefresh.setColorSchemeColors(getResources().getColor(R.color.ff6600), getResources().getColor(R.color.color_48c9c7),
                getResources().getColor(R.color.color_222222));
        // Pull-to-refresh fetches with the cached token; the spinner is stopped by hideLoading or
        // showMessage.
        swipRefresh.setOnRefreshListener(() -> mPresenter.getInfo(Message.obtain(MineFragment.this, "msg"), token));
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no token, no fetch is made and only the placeholder name is set, so the other
        // profile views keep whatever they last showed.
        if (TextUtils.isEmpty(token)) {
            tvMineUsername.setText("未登录");
        } else {
            mPresenter.getInfo(Message.obtain(this, "msg"), token);
        }
    }

    @Override
    public MinePresenter obtainPresenter() {
        // The presenter gets its dependencies from the app component of the host activity.
        return new MinePresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh spinner once the presenter's request finishes.
        swipRefresh.setRefreshing(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
        // Messages also stop the spinner, so a refresh that ends in a toast does not keep
        // spinning.
        swipRefresh.setRefreshing(false);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        // A what of 0 carries a UserInfoBean in obj, a what of 1 carries nothing and triggers a
        // fresh fetch, and every other value is ignored.
        switch (msg.what) {
            case 0:
                if (msg.obj != null) {
                    UserInfoBean userInfoBean = (UserInfoBean) msg.obj;
                    showUserInfo(userInfoBean);
                }
                break;
            case 1:
                mPresenter.getInfo(Message.obtain(this, "msg"), token);
                break;
            default:
                break;
        }
    }

    private void showUserInfo(UserInfoBean userInfoBean) {
        // Tells the home screen through the "home" tag whether unread messages exist, so its badge
        // can follow the count.
        if (userInfoBean.getNoReadMessage() > 0) {
            EventBus.getDefault().post("msg_noread", "home");
        } else {
            EventBus.getDefault().post("msg_read", "home");
        }
        //JPush进入
        if (userInfoBean.getId() > 0) {
            // Only positive ids are posted, with the id appended to the event string: id 42 posts
            // "jpush_msg42".
            EventBus.getDefault().post("jpush_msg" + userInfoBean.getId(), "home");
        }
        // A null name or avatar URL leaves the previous text or image in place.
        if (userInfoBean.getNickName() != null) {
            tvMineUsername.setText(userInfoBean.getNickName());
        }
        if (userInfoBean.getHeadImageUrl() != null) {
            GlideUtil.loadNodiskCache(mContext, userInfoBean.getHeadImageUrl(), ivMineHeader);
        }
        tvUserLv.setText("Lv" + userInfoBean.getVip());
        // These values are kept for the non-inductive payment tile, which forwards them unchanged.
        freePasswordMoney = userInfoBean.getFreePasswordMoney();
        isOpenNoPassword = userInfoBean.getIsOpenNoPassword();
        carMoney = userInfoBean.getPeas();
        tvCheliValue.setText(carMoney + "");
        if (!TextUtils.isEmpty(userInfoBean.getCarPlate())) {
            // Splits the plate after its second character, so "AB12345" shows as "AB·12345". The
            // plate needs at least two characters.
            String carNum = userInfoBean.getCarPlate().substring(0, 2) + "·" + userInfoBean.getCarPlate().substring(2);
            tvMyCarnum.setText(carNum);
        }
        phone = userInfoBean.getPhone();
        // A nowExp of 0 or less skips the weights, so the bar keeps its previous split.
        if (userInfoBean.getNowExp() > 0) {
            // If progress would look too thin, the filled part is pinned at 5% of levelExp. With
            // levelExp 1000 and nowExp 30, 30/970 ≈ 0.031 < 0.05, so the weights are 50 and 950.
            // With nowExp 300, 300/700 ≈ 0.43, so the weights are 300 and 700. When nowExp equals
            // levelExp the float division gives infinity, which takes the else branch and gives
            // weights nowExp and 0.
            if ((float) userInfoBean.getNowExp() / (userInfoBean.getLevelExp() - userInfoBean.getNowExp()) < 0.05) {
                setWeight(vVipLv1, (int) (userInfoBean.getLevelExp() * 0.05));
                setWeight(vVipLv2, userInfoBean.getLevelExp() - (int) (userInfoBean.getLevelExp() * 0.05));
            } else {
                setWeight(vVipLv1, userInfoBean.getNowExp());
                setWeight(vVipLv2, userInfoBean.getLevelExp() - userInfoBean.getNowExp());
            }
        }
        // Always set, even when the bar is skipped, for example "30/1000".
        tvNowVipJyVlaue.setText(userInfoBean.getNowExp() + "/" + userInfoBean.getLevelExp());
    }

    private void setWeight(View v, int weight) {
        // A width of 0 together with the weight makes the parent LinearLayout share the row by the
        // ratio of the two weights.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        v.setLayoutParams(lp);
    }

    @OnClick({R.id.iv_mine_header, R.id.cv_lv_tag, R.id.tv_vip_dengji, R.id.ll_cheli_layout, R.id.ll_month_layout, R.id.ll_collect_layout, R.id.ll_order_layout, R.id.ll_mycard_layout, R.id.ll_pays_layout, R.id.ll_mycar_layout, R.id.ll_yaoqing_layout, R.id.ll_setting_layout, R.id.ll_mine_info_layout})
    public void onViewClicked(View view) {
        // Checks the stored token fresh on every tap; a user without one only gets the login
        // dialog.
        if (isLogin()) {
            switch (view.getId()) {
                case R.id.iv_mine_header:
                    //更改头像
                    choiceHead();
                    break;
                //我的车费
                case R.id.ll_cheli_layout:
                    // Passes the balance from the last profile loaded, or 0 if none has loaded
                    // yet.
                    MyRouter.CARMONEY(carMoney);
                    break;
                //包月续费
                case R.id.ll_month_layout:
                    // Most tiles play a click animation on their card before navigating; the fare
                    // and car tiles navigate at once.
                    AnimorUtils.setAnnimorClickSize(cvTagMonth);
                    MyRouter.MONTHRENEWALNEW();
                    break;
                //我的收藏
                case R.id.ll_collect_layout:
                    AnimorUtils.setAnnimorClickSize(cvTagCollcte);
                    MyRouter.MYCOLLECT();
                    break;
                //我的订单
                case R.id.ll_order_layout:
                    AnimorUtils.setAnnimorClickSize(cvTagOrder);
                    MyRouter.MYORDER();
                    break;
                //我的停车券
                case R.id.ll_mycard_layout:
                    AnimorUtils.setAnnimorClickSize(cvTagMycard);
                    MyRouter.MYCOUPON();
                    break;
                //非感应支付
                case R.id.ll_pays_layout:
                    AnimorUtils.setAnnimorClickSize(cvTagPay);
                    // Forwards the recommended amount and the on/off flag from the last profile.
                    MyRouter.NONINDUCTIVE(freePasswordMoney, isOpenNoPassword);
                    break;
                //我的车辆
                case R.id.ll_mycar_layout:
                    MyRouter.CARSINFO();
                    break;
                //邀请有礼
                case R.id.ll_yaoqing_layout:
                    AnimorUtils.setAnnimorClickSize(cvTagYaoqing);
                    MyRouter.MYINVITE();
                    break;
                //设置
                case R.id.ll_setting_layout:
                    AnimorUtils.setAnnimorClickSize(cvTagSetting);
                    // Phone number from the last profile; it is null until one has loaded.
                    MyRouter.SET(phone);
                    break;
                //我的资料
                case R.id.ll_mine_info_layout:
                    AnimorUtils.setAnnimorClickSize(cvTagMyinfo);
                    MyRouter.PERSONINFO();
                    break;
                //等级弹窗显示
                case R.id.cv_lv_tag:
                // The level badge and the level text both open the same VIP description page.
                case R.id.tv_vip_dengji:
                    MyRouter.VIPDESC();
                    break;
            }
        } else {
            showLoginDialog();
        }
    }

    /**
     * Compressed copies of the picked images made by editPhoto; only the first is uploaded.
     */
    private List<File> files;
    private String phone;

    /**
     * The last picker result; it is also handed back to the picker in choiceHead as the starting
     * selection.
     */
    private ArrayList<LocalMedia> selectList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker returns are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code that choiceHead passes to forResult.
                case 1:
                    // 图片选择结果回调
                    selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    uploadHeadImg();
                    break;
            }
        }
    }

    //更新头像
    private void uploadHeadImg() {
        // A null or empty selection does nothing and uploads nothing.
        if (selectList != null && selectList.size() > 0) {
            editPhoto();
            // The picker allows one image, so the first compressed file is the new avatar.
            uploadingFile(files.get(0));
        }
    }

    private void uploadingFile(File file) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("imageFile", file);
        // Sends the compressed file under the "imageFile" key through HttpUtil.doRequest.
        PostRequest postRequest = HttpUtil.doRequest("/zhenyexuan/wx/upload/tengxun/image", httpParams);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                LogUtils.debugInfo(body);
                // A null body is ignored without a message.
                if (body != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String status = jsonObject.optString("status");
                        // Only a "SUCCESS" status goes on to update the avatar. Other statuses are
                        // ignored, and parse errors are printed and shown as a toast.
                        if ("SUCCESS".equals(status)) {
                            // Parses the "data" field into an UploadImgBean; its getTengxun value
                            // is the image URL sent on to the presenter.
                            UploadImgBean uploadImgBean = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<UploadImgBean>() {
                            }.getType());
                            String tengxun = uploadImgBean.getTengxun();
                            updateHeadIcon(tengxun);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("头像上传失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failed requests go only to the base callback; the user sees no toast here.
                super.onError(response);
            }
        });
    }

    private void editPhoto() {
        // Cleared first so that images from an earlier pick are not sent again.
        files.clear();
        try {
            for (int i = 0; i < selectList.size(); i++) {
                if (!selectList.get(i).equals("0")) {
                    // Compresses the cropped path that getCutPath returns; cropping is turned on
                    // in choiceHead.
                    files.add(PicUtil.zipImage(selectList.get(i).getCutPath()));
                }
            }
        } catch (NullPointerException e) {
            for (int i = 0; i < selectList.size(); i++) {
                if (!selectList.get(i).equals("0")) {
                    files.add(PicUtil.zipImage("file://" + selectList.get(i).getCutPath()));
                }
            }
        }
    }

    //选择器
    private void choiceHead() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMedia(selectList)
                .isCamera(true)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .withAspectRatio(1, 1)
                .forResult(1);
    }

    //更新头像
    private void updateHeadIcon(String url) {
        // Sends the uploaded image URL with the cached token to the presenter's setInfo, using
        // this fragment as the message target.
        mPresenter.setInfo(Message.obtain(this, "msg"), url, token);
    }

    /**
     * Listens on the "mine" tag; any string other than "userinfo" is ignored.
     */
    @Subscriber(tag = "mine")
    public void handleEvent(String type) {
        if ("userinfo".equals(type)) {
            mPresenter.getInfo(Message.obtain(this, "msg"), token);
        }
    }

    private boolean isLogin() {
        // This local token hides the field, so the check uses the value stored now and not the one
        // cached in initData.
        String token = PreferencesUtils.getString("TOKEN", "");
        return !TextUtils.isEmpty(token);
    }

    //显示登录弹窗
    private void showLoginDialog() {
        // Builds the login prompt from its own layout and wraps it in a dialog from DialogUtil.
        View inflate = View.inflate(mContext, R.layout.dialog_login, null);
        AlertDialog alertDialog = DialogUtil.createDialog(mContext, inflate);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView tvSubmit = inflate.findViewById(R.id.tv_submit);
        tvCancel.setOnClickListener(view -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(view -> {
            try {
                // Opens the login screen with an empty argument and then finishes the other
                // activities.
                MyRouter.LOGIN("");
                //关闭登录界面上面的所有Activity
                List<Activity> activityList = AppManager.getAppManager().getActivityList();
                if (activityList != null && activityList.size() > 0) {
                    for (int i = 0; i < activityList.size(); i++) {
                        Activity activity = activityList.get(i);
                        // Instances of LoginActivity are skipped, and every other activity in the
                        // list is finished.
                        if (!(activity instanceof LoginActivity)) {
                            activity.finish();
                        }
                    }
                }
            } catch (Exception e) {
                // Errors here are only printed, and the dialog is still dismissed below.
                e.printStackTrace();
            }
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        // mContext is cast to Activity, and the dialog is shown only while that activity is not
        // finishing, which avoids opening a window on a closing screen.
        if (!((Activity) mContext).isFinishing()) {
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog, 3, 4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view from the base class and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the injected views so the fragment holds no views after they are
        // destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

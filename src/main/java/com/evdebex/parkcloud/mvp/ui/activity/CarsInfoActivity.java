/*
 * Shows the signed-in user's vehicle plates in a vertical list, where each row has edit and remove
 * actions, and a button opens the add-car screen. initData builds the adapter over one shared
 * list, reads the saved token and asks the presenter for plates. The presenter answers through
 * handleMessage: a what of 0 carries the plate list, which showPlateData copies into the shared
 * list. A what of 1, or an "addcar" event carrying "add", fetches the list again. An empty result
 * shows a placeholder instead of rows.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.plate.PlateUserBean;
import com.evdebex.parkcloud.mvp.presenter.CarsInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

@Route(path = RouterUrl.CARSINFO)
public class CarsInfoActivity extends BaseActivity<CarsInfoPresenter> implements IView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.rcv_cars)
    RecyclerView rcvCars;
    @BindView(R.id.ll_add_newcar)
    LinearLayout llAddNewCar;
    @BindView(R.id.rl_cars)
    RelativeLayout rlCars;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    /**
     * Backing list handed to the adapter; showPlateData clears and refills this same list and then
     * notifies the adapter, so the rows follow its contents.
     */
    private List<PlateUserBean> plateUserBeans;
    private BaseQuickAdapter<PlateUserBean, BaseViewHolder> baseQuickAdapter;
    private String token;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_cars_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("车辆信息");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        //初始化recyclerview
        initRecyclerView();
        plateUserBeans = new ArrayList<>();
        // Each row binds one PlateUserBean from item_cars_info; its click handlers capture that
        // item's id and plate code.
        baseQuickAdapter = new BaseQuickAdapter<PlateUserBean, BaseViewHolder>(R.layout.item_cars_info) {

            @Override
            protected void convert(BaseViewHolder helper, final PlateUserBean item) {
                int location = helper.getLayoutPosition();
                TextView tv_chepai = helper.getView(R.id.tv_chepai);
                TextView tv_edit = helper.getView(R.id.tv_edit);
                TextView tv_remove = helper.getView(R.id.tv_remove);
                tv_chepai.setText(item.getPlateCode());
                TextView tv_cars_bind = helper.getView(R.id.tv_cars_bind);
                // Only the row at layout position 0 shows the tv_cars_bind label. The else branch
                // is needed because row views are recycled, and a reused view could keep a VISIBLE
                // label from an earlier position.
                if (location == 0) {
                    tv_cars_bind.setVisibility(View.VISIBLE);
                } else {
                    tv_cars_bind.setVisibility(View.GONE);
                }
                // Opens the add-car screen in "edit" mode with this item's id and plate, unlike
                // the add button, which passes "add" and two empty strings.
                tv_edit.setOnClickListener(v -> MyRouter.ADDNEWCAR("edit", String.valueOf(item.getId()), item.getPlateCode()));
                tv_remove.setOnClickListener(v -> showDelDialog(String.valueOf(item.getId())));
            }

        };
        rcvCars.setAdapter(baseQuickAdapter);
        // Passes the same list that showPlateData later refills, so replacing plateUserBeans with
        // a new list here would stop the adapter from seeing later updates.
        baseQuickAdapter.setNewData(plateUserBeans);
        // The token defaults to "" when none is stored, and it is sent unchanged on the fetch,
        // reload and delete requests.
        token = PreferencesUtils.getString("TOKEN", "");
        mPresenter.getPlateList(Message.obtain(this, "msg"), token);


    }

    private void showDelDialog(String puid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("您确定要删除吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletion runs only after the user confirms; the cancel button has a null
                        // listener and just dismisses the dialog.
                        mPresenter.delPlateList(Message.obtain(CarsInfoActivity.this, "msg"), token, puid);
                    }
                })
                .setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        // Showing a dialog on an activity that is already finishing fails with a bad window token,
        // so the dialog is created but not shown in that case.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        rcvCars.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    @Nullable
    @Override
    public CarsInfoPresenter obtainPresenter() {
        return new CarsInfoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before anything is shown.
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Any other what value is ignored.
        switch (message.what) {
            case 0:
                // A null payload leaves the current rows as they are. A non-null payload is cast
                // unchecked and must be a List of PlateUserBean.
                if (message.obj != null) {
                    List<PlateUserBean> list = (List<PlateUserBean>) message.obj;
                    showPlateData(list);
                }
                break;
            case 1:
                mPresenter.getPlateList(Message.obtain(this, "msg"), token);
                break;
        }
    }

    private void showPlateData(List<PlateUserBean> list) {
        // A non-empty list replaces the rows and hides the placeholder. A null or empty list shows
        // "暂无车辆信息" and clears the rows, so plates deleted elsewhere no longer appear.
        if (list != null && list.size() > 0) {
            llNoContent.setVisibility(View.GONE);
            //回显数据
            if (plateUserBeans != null) {
                plateUserBeans.clear();
            } else {
                plateUserBeans = new ArrayList<PlateUserBean>();
            }
            plateUserBeans.addAll(list);
            if (baseQuickAdapter != null) {
                baseQuickAdapter.notifyDataSetChanged();
            }
        } else {
            llNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText("暂无车辆信息");
            if (plateUserBeans != null) {
                plateUserBeans.clear();
            }
            if (baseQuickAdapter != null) {
                baseQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.iv_left, R.id.ll_add_newcar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon closes this screen.
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_add_newcar:
                MyRouter.ADDNEWCAR("add", "", "");
                break;
        }
    }

    /**
     * Receives String events tagged "addcar" from the event bus; only the payload "add" triggers a
     * reload, and any other string is ignored.
     */
    @Subscriber(tag = "addcar")
    public void handleEvent(String type) {
        if ("add".equals(type)) {
            mPresenter.getPlateList(Message.obtain(this, "msg"), token);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
}

/*
 * Shows the user's saved parking lots in a pull-to-refresh list, with the distance to each lot and
 * buttons to delete a lot or navigate to it. initData builds the row adapter and calls location(),
 * which checks location permissions and GPS and then starts a Baidu location client. Each location
 * fix stores the coordinates and asks MyCollectPresenter for page 1. The presenter answers through
 * handleMessage: what 0 carries a page of parks, 1 confirms a deletion and 2 carries an entrance
 * list for the navigation dialog. Row click handlers write pos and currNavBean, and those later
 * callbacks read them, so both fields hold the most recently tapped row.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.BaiduMapUtil;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.FormatNumber;
import com.evdebex.parkcloud.app.utils.MapNavUtils;
import com.evdebex.parkcloud.app.utils.MapUtils;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.utils.check.CheckUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;
import com.evdebex.parkcloud.mvp.presenter.MyCollectPresenter;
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

public class CollectParkFragment extends BaseFragment<MyCollectPresenter> implements IView {

    /**
     * Filled by ButterKnife in onCreateView. Null checks on it elsewhere stand in for "the view is
     * still present".
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    Unbinder unbinder;
    private BaiduMapUtil baiduMapUtil;
    private LocationClient locationClient;
    /**
     * checkPermission checks each entry, and location() stops if any one of them is not granted.
     */
    String[] permissions=new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Both coordinates stay 0.0 until the first fix arrives. They are sent as strings with every
     * list request and are the start point for navigation.
     */
    private double longitude;
    private double latitude;
    /**
     * Page size, sent as a string with each request.
     */
    private String sizes="10";
    private String token;
    /**
     * The page being requested: 1 on refresh or a location fix, loadedPage+1 on load-more.
     * loadCollectData may step it back by one.
     */
    private int page;
    private int loadedPage;//最后一次成功返回的页
    /**
     * The adapter is given this same list in initData, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<ParkListBean> parkListBeans;
    /**
     * Shared by the delete, reminder and navigation dialogs. Each new dialog replaces the
     * reference.
     */
    private AlertDialog alertDialog;
    private MapNavUtils mapNavUtils;
    private List<ParkChannelBean> channelBeans;
    /**
     * The row whose navigation icon was tapped last. The fallback navigation dialog reads its
     * coordinates and name.
     */
    private ParkListBean currNavBean;
    private BaseQuickAdapter<ParkListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Layout position of the row whose delete icon was tapped. delCollect removes this index once
     * the presenter confirms the deletion.
     */
    private int pos;

    public CollectParkFragment() {
    }

    public static CollectParkFragment newInstance() {
        return new CollectParkFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_carmoey, container, false);
        view.setTag(1);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // An empty string is used if no token was saved. It is read once here and sent with every
        // request.
        token= PreferencesUtils.getString("TOKEN","");
        initRecyclerView();
        parkListBeans=new ArrayList<>();
        baseQuickAdapter=new BaseQuickAdapter<ParkListBean, BaseViewHolder>(R.layout.item_park_collect) {
            @Override
            protected void convert(BaseViewHolder helper, ParkListBean item) {
                // Captured when the row is bound. The delete handler uses this captured value, not
                // the row's position at click time.
                int layoutPosition = helper.getLayoutPosition();
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvDistance = helper.getView(R.id.tv_distance);
                ImageView ivDel = helper.getView(R.id.iv_delete);
                TextView tvYysj = helper.getView(R.id.tv_yysj);
                TextView tvCwNum = helper.getView(R.id.tv_cw_num);
                LinearLayout llParkinfo = helper.getView(R.id.ll_parkinfo);
                ImageView ivDaohang = helper.getView(R.id.iv_daohang);

                TextView tvShowTime = helper.getView(R.id.tv_showTime);
                TextView tvShowMoney = helper.getView(R.id.tv_showMoney);
                TextView tvShowType = helper.getView(R.id.tv_showType);

                double showMoney=item.getShowMoney();
                int showTime=item.getShowTime();
                int type=item.getType();
                // A price of zero or below shows only "free parking" and hides the time and
                // payment-type labels.
                if (showMoney<=0){
                    tvShowTime.setVisibility(View.GONE);
                    tvShowMoney.setVisibility(View.VISIBLE);
                    tvShowType.setVisibility(View.GONE);
                    tvShowMoney.setText("免费停车");
                }else {
                    tvShowMoney.setVisibility(View.VISIBLE);
                    tvShowTime.setVisibility(View.VISIBLE);
                    tvShowType.setVisibility(View.VISIBLE);

                    // A positive type means electronic payment only. The same test adds the
                    // unattended suffix to the title further down.
                    if (type>0){
                        tvShowType.setText("电子支付");
                    }else {
                        tvShowType.setText("电子/现金支付");
                    }

                    ParkListBean.MoneyInfoBean moneyInfo = item.getMoneyInfo();
                    // The free-minutes label is shown only when the money info is present.
                    if (moneyInfo!=null){
                        int freeTime = moneyInfo.getFreeTime();
                        tvShowTime.setVisibility(View.VISIBLE);
                        tvShowTime.setText("免费"+freeTime+"分钟");
                    }else {
                        tvShowTime.setVisibility(View.GONE);
                    }
                    // countType 0 shows a starting price per showTime minutes, and countType 1
                    // shows a price per visit. Any other value clears the text.
                    if (item.getCountType()==0){
                        tvShowMoney.setText("起步价¥"+showMoney+"/"+showTime+"分钟");
                    }else if (item.getCountType()==1){
                        tvShowMoney.setText("按次收费¥"+showMoney+"/次");
                    }else {
                        tvShowMoney.setText("");
                    }
                }

                // With a null name, setText is skipped and the recycled view keeps whatever title
                // it had before.
                if (item.getName()!=null){
                    if (type>0){
                        tvTitle.setText(item.getName()+"（无人看守）");
                    }else {
                        tvTitle.setText(item.getName());
                    }
                }

                // isBusiness 0 hides the hours. Otherwise both times must be non-null, and hyphens
                // become colons, so "08-30" shows as "08:30".
                if (item.getIsBusiness()==0){
                    tvYysj.setVisibility(View.GONE);
                }else if (item.getBusinessStartTime()!=null && item.getBusinessEndTime()!=null){
                    tvYysj.setVisibility(View.VISIBLE);
                    String businessStartTime="";
                    String businessEndTime="";
                    // If the replacement throws, the empty strings set above are shown instead.
                    try {
                        businessStartTime=String.valueOf(item.getBusinessStartTime().replace("-",":"));
                        businessEndTime=String.valueOf(item.getBusinessEndTime().replace("-",":"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    tvYysj.setText("营业时间段："+businessStartTime+" - "+businessEndTime);
                }else {
                    tvYysj.setVisibility(View.GONE);
                }
                FormatNumber.formatDistance(tvDistance,item.getDistance());

                String cw="总车位："+item.getTotalNumber()+"\t\t\t当前空位："+item.getResidueNumber();
                SpannableString spannableString = new SpannableString(cw);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F5A623"));
                //设置颜色
                spannableString.setSpan(colorSpan, spannableString.length()-String.valueOf(item.getResidueNumber()).length(), spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCwNum.setText(spannableString);

                // pos is set before the dialog opens, so the confirmed deletion removes this row.
                ivDel.setOnClickListener(view -> {
                    pos=layoutPosition;
                    showDelDialog(item.getId());
                });

                // Tapping the info area opens the park detail screen by id.
                llParkinfo.setOnClickListener(view -> MyRouter.PARKINFO(item.getId()));
                //导航
                ivDaohang.setOnClickListener(view -> {
                    // Stored so that the fallback navigation dialog can use this park. The route
                    // screen gets the current position, then the park's longitude, latitude and
                    // name.
                    currNavBean=item;
                    if (currNavBean!=null) {
                        MyRouter.CHOICERUKOU(currNavBean.getId(), longitude, latitude, currNavBean.getLongitude(), currNavBean.getLatitude(), currNavBean.getName());
                    }
                });
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        // Hands the shared list to the adapter. Later loads mutate this list in place.
        baseQuickAdapter.setNewData(parkListBeans);

        // Starts the first load. The list request comes from MyLocationListener once a fix
        // arrives.
        location();

        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                // Refresh reuses the last stored coordinates and does not ask for a new fix.
                mPresenter.getCollectList(Message.obtain(CollectParkFragment.this,"msg"),String.valueOf(longitude),String.valueOf(latitude),String.valueOf(page),sizes,token);
            }
        });

        refreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more spinner is stopped at once, and rows appear later when
                // handleMessage runs.
                refreshlayout.finishLoadmore();
                // Counting from loadedPage instead of page means a page that never arrived is
                // asked for again rather than skipped.
                page=loadedPage+1;
                mPresenter.getCollectList(Message.obtain(CollectParkFragment.this,"msg"),String.valueOf(longitude),String.valueOf(latitude),String.valueOf(page),sizes,token);
            }
        });

    }

    @Override
    public MyCollectPresenter obtainPresenter() {
        return new MyCollectPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public  void showLoading() {

    }

    @Override
    public  void hideLoading() {
        // refreshView may already be unbound when the presenter calls this, hence the null check.
        if (refreshView!=null){
            refreshView.finishRefresh();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Codes from the presenter: 0 is a page of parks, 1 is a confirmed deletion, 2 is an
        // entrance list.
        switch (message.what){
            case 0:
                if (message.obj!=null) {
                    List arrayList=(List)message.obj;
                    loadCollectData(arrayList);
                    // Copied after loadCollectData, so a step-back is kept. With loadedPage 2,
                    // load-more asks for 3; an empty reply sets page back to 2, loadedPage stays
                    // 2, and the next load-more asks for 3 again.
                    loadedPage=page;
                }
                break;
            case 1://删除收藏
                delCollect();
                break;
            case 2://获取渠道信息
                if (message.obj!=null){
                    // Unchecked cast. The presenter must put a ParkChannelBean list in obj for
                    // this code.
                    channelBeans=(List<ParkChannelBean>)message.obj;
                    showNavDialog(channelBeans);
                }
                break;
        }
    }


    @Override
    public  void setData(@Nullable Object data) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= super.onCreateView(inflater,container,savedInstanceState);
        // Binds the annotated views to the view from the base class. onDestroyView releases the
        // binding.
        unbinder= ButterKnife.bind(this,view);
        return view;
    }
    /**
     * Returns null below API 23, where permissions are granted at install time. Otherwise it
     * returns the permissions still missing, which is an empty array when all are granted.
     * location() treats null and empty alike.
     */
    private String[] checkPermission() {
        String[] result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> pers = new ArrayList<>();
            for (int i=0;i<permissions.length;i++) {
                if (getActivity().checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    pers.add(permissions[i]);
                }
            }
            result=pers.toArray(new String[pers.size()]); //将List转为数组
        }
        return result;
    }
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
    }
    /**
     * Mode 0 is used when entrances exist, and navrk picks the chosen entrance. Mode 1 is used for
     * a null or empty list and routes to the tapped park (currNavBean) instead.
     */
    private void showNavDialog(List<ParkChannelBean> channelBeans) {
        mapNavUtils=new MapNavUtils(getActivity());
        //判断界面是否显示
        if (recyclerView!=null) {
            if (channelBeans != null && channelBeans.size() > 0) {
                alertDialog = mapNavUtils.showNavDialog(0, channelBeans, new MapNavUtils.OnNavigationClickListener() {
                    @Override
                    public void onNeizhiNavClick(int navrk) {
                        if (!(channelBeans == null || channelBeans.size() <= 0)) {
                            ParkChannelBean channelBean = channelBeans.get(navrk);
                            // The built-in navigation takes the current latitude and longitude
                            // first, then the destination's latitude and longitude.
                            MyRouter.GAODENAVI(latitude, longitude, channelBean.getLatitude(), channelBean.getLongitude());
                        }
                    }

                    @Override
                    public void onBaiduNavClick(int navrk) {
                        if (!(channelBeans == null || channelBeans.size() <= 0)) {
                            ParkChannelBean channelBean = channelBeans.get(navrk);
                            MapUtils.baiduNavigation(getActivity(), channelBean.getLatitude(), channelBean.getLongitude(), channelBean.getCName());
                        }
                    }

                    @Override
                    public void onGaodeNavClick(int navrk) {
                        if (!(channelBeans == null || channelBeans.size() <= 0)) {
                            ParkChannelBean channelBean = channelBeans.get(navrk);
                            MapUtils.gaodeNavigation(getActivity(), channelBean.getLatitude(), channelBean.getLongitude(), channelBean.getCName());
                        }
                    }
                });
            } else {
                alertDialog = mapNavUtils.showNavDialog(1, channelBeans, new MapNavUtils.OnNavigationClickListener() {
                    @Override
                    public void onNeizhiNavClick(int navrk) {
                        if (currNavBean != null) {
                            // Falls back to the park's own coordinates, because there is no
                            // entrance to choose.
                            MyRouter.GAODENAVI(latitude, longitude, currNavBean.getLatitude(), currNavBean.getLongitude());
                        }
                    }

                    @Override
                    public void onBaiduNavClick(int navrk) {
                        if (currNavBean != null) {
                            MapUtils.baiduNavigation(getActivity(), currNavBean.getLatitude(), currNavBean.getLongitude(), currNavBean.getName());
                        }
                    }

                    @Override
                    public void onGaodeNavClick(int navrk) {
                        if (currNavBean != null) {
                            MapUtils.gaodeNavigation(getActivity(), currNavBean.getLatitude(), currNavBean.getLongitude(), currNavBean.getName());
                        }
                    }
                });
            }
        }
    }
    private void delCollect() {
        // An empty list is left alone. Otherwise the row at pos is removed and the adapter is told
        // to refresh.
        if (!(parkListBeans==null || parkListBeans.size()<=0)) {
            parkListBeans.remove(pos);
        }
        if (baseQuickAdapter!=null){
            baseQuickAdapter.notifyDataSetChanged();
        }
    }
    /**
     * On page 1 a non-empty result replaces the list, but an empty result keeps the rows already
     * shown. On later pages an empty result steps the page counter back that onLoadmore moved,
     * shows a toast and returns.
     */
    private void loadCollectData(List<ParkListBean> parkListBeans) {
        // Only a non-empty first page clears the old rows. The addAll below then fills the list
        // again.
        if (page<=1){
            if (parkListBeans.size()>0) {
                if (this.parkListBeans!=null) {
                    this.parkListBeans.clear();
                }else {
                    this.parkListBeans = new ArrayList<>();
                }
            }
        }else {
            if (parkListBeans.size()<=0){
                page=page-1;
                ToastUtil.show("没有更多数据了");
                return;
            }
        }
        // Appends to the list the adapter holds, for the first page and for later pages alike.
        this.parkListBeans.addAll(parkListBeans);
        if (baseQuickAdapter!=null){
            baseQuickAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Runs for each fix the Baidu client delivers. Only the latitude and longitude affect what the
     * fragment does.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的结果

            //获取纬度信息
            latitude = location.getLatitude();
            //获取经度信息
            longitude = location.getLongitude();
            //获取定位精度
            float radius = location.getRadius();
            //获取经纬度坐标类型
            String coorType = location.getCoorType();
            //获取定位类型、定位错误返回码
            int errorCode = location.getLocType();
            //获取地址信息
            String addr = location.getAddrStr();
            //获取国家
            String country = location.getCountry();
            //获取省份
            String province = location.getProvince();
            //获取城市
            String city = location.getCity();
            //获取区县
            String district = location.getDistrict();
            //获取街道信息
            String street = location.getStreet();

            // Each fix resets paging and reloads page 1 from the new coordinates. A non-empty
            // reply then replaces the rows loaded so far.
            page=1;
            mPresenter.getCollectList(Message.obtain(CollectParkFragment.this,"msg"),String.valueOf(longitude),String.valueOf(latitude),String.valueOf(page),sizes,token);
        }

    }

    /**
     * Permissions are checked before GPS. Either failure shows a reminder whose type picks the
     * settings screen, stops the refresh animation and returns before the client starts.
     */
    private void location(){
        //定位
        String[] permission = checkPermission();
        if (!(permission==null || permission.length<=0)){//权限获取失败
            showRemindDialog(0,"请检查你的手机是否开启定位权限");
            if (refreshView !=null){
                refreshView.finishRefresh();
            }
            return;
        }
        if (!CheckUtil.isGpsEnable(getActivity())){
            showRemindDialog(1,"请检查你的手机是否开启GPG定位功能");
            if (refreshView !=null){
                refreshView.finishRefresh();
            }
            return;
        }
        //开启定位
        baiduMapUtil=new BaiduMapUtil(getActivity());
        //初始化定位
        locationClient = baiduMapUtil.initLocation(new MyLocationListener());
        //开始获取定位
        locationClient.start();
    }
    /**
     * The row is not removed here. It goes only when the presenter replies with what 1.
     */
    private void showDelDialog(int id) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("温馨提示")
                .setMessage("您确定要删除吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Sends the park id with the "1" argument and the token to the presenter.
                        mPresenter.saveOrDe(Message.obtain(CollectParkFragment.this,"msg"),String.valueOf(id),"1",token);
                    }
                })
                .setNegativeButton("取消", null);
        alertDialog = dialogBuilder.create();
        if (alertDialog != null) {
            alertDialog.show();
        }
    }
    /**
     * Type 0 opens the app's settings page and type 1 the system location settings. Other values
     * only dismiss the dialog.
     */
    private void showRemindDialog(int type,String remindMsg){
        View rootView=View.inflate(getActivity(),R.layout.dialog_remind_home,null);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvSubmit = rootView.findViewById(R.id.tv_submit);
        tvTitle.setText(remindMsg);

        // Dismisses through the shared alertDialog field, which points at this dialog unless
        // another dialog has replaced it.
        tvSubmit.setOnClickListener(v->{
            switch (type){
                case 0://设置开启定位权限提醒
                    startAppSettings();
                    break;
                case 1://设置开启gps定位提醒
                    startGPS();
                    break;
            }
            if (alertDialog!=null){
                alertDialog.dismiss();
            }
        });

        //创建dialog,设置样式
        alertDialog= DialogUtil.createDialog(getActivity(),rootView);
        // The dialog is shown only while the view is bound. The style is applied after show.
        if (refreshView!=null){
            alertDialog.show();
            DialogUtil.setDialogStyle(alertDialog,4,5);
        }
    }
    //开启应用设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's details page in the system settings.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }
    //开启gps定位设置
    private void startGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the client keeps MyLocationListener from calling the presenter after the view
        // is gone.
        if (locationClient!=null){
            locationClient.stop();
        }
        if (unbinder!=null){
            unbinder.unbind();
        }
    }
}

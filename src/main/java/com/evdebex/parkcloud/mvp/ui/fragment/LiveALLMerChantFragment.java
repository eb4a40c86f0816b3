/*
 * Shows a paged list of merchants for one type id, fetched near the device's location, under a
 * header bar with area, sort and one more control. Each fetch first waits for a location from
 * LocationUtil, then passes coordinates, sort type, keyword, area, type id, page number, page size
 * 10 and token to the presenter. Replies come back through handleMessage, keyed by message.what: 3
 * carries area names and 2 a page of merchants. The fields pageNum, loadedPage, sortType and area
 * carry paging and filter state from the click handlers to the reply handler: a new filter resets
 * pageNum to 1 so the reply replaces the list, while loading more asks for loadedPage + 1 and
 * appends.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.DensityUtil;
import com.evdebex.parkcloud.app.utils.LocationUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerChantInfoBean;
import com.evdebex.parkcloud.mvp.presenter.MerchantPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.LiveMerchantListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class LiveALLMerChantFragment extends BaseFragment<MerchantPresenter> implements IView {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_address)
    RecyclerView recyclerViewAddress;
    @BindView(R.id.ll_saixuan)
    LinearLayout llSaixuan;
    /**
     * These three checkboxes sit in the header view, not the fragment layout, so they are not
     * bound by annotation; initHeadView looks them up in headView.
     */
    CheckBox cbArddress;
    CheckBox cbSelect;
    CheckBox cbZhineng;
    Unbinder unbinder;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_pingfen)
    TextView tvPingfen;
    @BindView(R.id.tv_distence)
    TextView tvDistence;
    @BindView(R.id.tv_shouqi)
    TextView tvShouqi;
    /**
     * Page number sent with the next request; 1 means the reply replaces the list, any other value
     * means it is appended.
     */
    private int pageNum = 1;
    private int loadedPage;//最后一次成功返回的页
    /**
     * Starts empty, meaning no sort chosen; onViewClicked sets "2", "0" or "1" for tv_hot,
     * tv_distence and tv_pingfen.
     */
    private String sortType = "";
    private String token;
    private String keyword = "";
    private String area = "";
    /**
     * addressList holds the area names from the last area reply, while addressList_eag is the list
     * address_adapter actually shows, rebuilt by showAddress.
     */
    private List<String> addressList;
    private List<String> addressList_eag;
    private List<MerChantInfoBean> merChantInfoBeans;
    private BaseQuickAdapter<String, BaseViewHolder> address_adapter;
    private LiveMerchantListAdapter adapter;
    private int index;
    private String typeId;
    private View headView;

    /**
     * index and typeId are written both to fields and to the arguments Bundle, because a fragment
     * rebuilt by the system gets its arguments back but not its field values.
     */
    public static LiveALLMerChantFragment newInstance(int index, String typeId) {
        LiveALLMerChantFragment fragment = new LiveALLMerChantFragment();
        fragment.index = index;
        fragment.typeId = typeId;
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take precedence, with the current field values as defaults when a key is
        // missing.
        if (getArguments() != null) {
            index = getArguments().getInt("index", index);
            typeId = getArguments().getString("typeId", typeId);
        }
        View root = inflater.inflate(R.layout.fragment_live_merchant, container, false);
        root.setTag(index);
        return root;
    }

    private LayoutInflater inflater;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to an empty token when none is stored; it is sent with every list request.
        token = PreferencesUtils.getString("TOKEN", "");

        inflater = LayoutInflater.from(mContext);
        //头部
        headView = inflater.inflate(R.layout.livemerchant_headerlayout, null, false);
        initHeadView();

        //获取地址
        mPresenter.getAddress(Message.obtain(this, "msg"));
        initRecycerView();
        // First load: no sort, keyword or area, and pageNum is still 1, so the reply fills the
        // list.
        getMerChantList("", "", "");


    }

    private void initHeadView() {
        cbArddress = headView.findViewById(R.id.cb_arddress);
        cbSelect = headView.findViewById(R.id.cb_select);
        cbZhineng = headView.findViewById(R.id.cb_zhineng);
        cbArddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddress();
            }
        });
        // Hides both drop-down panels, the sort panel and the area list.
        cbZhineng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSaixuan.setVisibility(View.GONE);
                recyclerViewAddress.setVisibility(View.GONE);
                cbZhineng.isChecked();
            }
        });
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area list is always closed here, so at most one of the two panels shows at a
                // time.
                recyclerViewAddress.setVisibility(View.GONE);
                if (llSaixuan.getVisibility() == View.GONE) {
                    llSaixuan.setVisibility(View.VISIBLE);
                } else {
                    llSaixuan.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getMerChantList(String sortType, String keyword, String area) {
        // The request is only sent once a location arrives; pageNum and typeId are read when the
        // callback runs, not when this method is called.
        LocationUtil.getLot_Lat(getActivity(), new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                mPresenter.getMerchantList(Message.obtain(LiveALLMerChantFragment.this, "msg"), location.getLongitude() + "", location.getLatitude() + "", sortType, keyword, area, typeId, pageNum + "", "10", token);

            }
        });
    }

    private void initRecycerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAddress.setLayoutManager(new LinearLayoutManager(getActivity()));

        addressList_eag = new ArrayList<>();
        merChantInfoBeans = new ArrayList<>();
        // Item width is a fifth of the window width minus 20; a window 1080 wide gives 216 - 20 =
        // 196.
        Integer width = DensityUtil.getWindowWidth(getActivity()) / 5 - 20;

        adapter = new LiveMerchantListAdapter(getActivity(), width);

        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        // The adapter now holds merChantInfoBeans; a page-1 reply later swaps in a new list
        // through setNewData.
        adapter.setNewData(merChantInfoBeans);
        adapter.setOnViewClickLintener(new LiveMerchantListAdapter.OnViewClick() {
            @Override
            public void onViewClick(View v, int positon) {
                // The header takes the adapter's first position, so position 1 maps to merchant
                // index 0.
                MyRouter.MERCHANTINFO(merChantInfoBeans.get(positon - 1).getId());
            }
        });
        //地址
        address_adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_textview_layout) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView txtv = helper.getView(R.id.tv_value);
                txtv.setText(item);
                txtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking an area shows its name on the checkbox; "全部" maps to an empty
                        // area, meaning no area filter. pageNum goes back to 1 so the result
                        // replaces the list.
                        cbArddress.setChecked(true);
                        cbArddress.setText(item);
                        recyclerViewAddress.setVisibility(View.GONE);
                        if (item.equals("全部")) {
                            area = "";
                        } else {
                            area = item;
                        }
                        pageNum = 1;

                        getMerChantList(sortType, keyword, area);
                    }
                });
            }
        };
        address_adapter.openLoadAnimation();
        recyclerViewAddress.setAdapter(address_adapter);
        address_adapter.setNewData(addressList_eag);
    }


    @Override
    public MerchantPresenter obtainPresenter() {
        return new MerchantPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Restarts at page 1 with the current sort, keyword and area.
     */
    public void refreshData() {
        pageNum = 1;
        getMerChantList(sortType, keyword, area);
    }

    public void loadMoreDada() {
        // The page number is set before the request to the one after the last page answered, and
        // the reply is appended because pageNum is no longer 1.
        pageNum = loadedPage + 1;
        getMerChantList(sortType, keyword, area);
    }

    @Override
    public void handleMessage(Message message) {
        // Case 3 stores area names; case 2 applies a page of merchants. Other codes are ignored.
        switch (message.what) {

            case 3://区域

                // A null reply keeps any earlier area list; if none arrived, showAddress shows a
                // toast instead of opening.
                if (message.obj != null) {
                    addressList = (List<String>) message.obj;
                }
                break;
            case 2:
                if (message.obj != null) {
                    // Page 1 is applied even when empty, clearing old results; a later page is
                    // applied only if it has items, otherwise the toast tells the user that all
                    // merchants are loaded.
                    if (pageNum == 1 || ((List<MerChantInfoBean>) message.obj).size() > 0) {
                        if (pageNum == 1) {
                            // Page 1 replaces the list reference with the response; later pages
                            // are appended through the adapter, which holds this same list. An
                            // empty page 1 clears the previous results.
                            merChantInfoBeans = (List<MerChantInfoBean>) message.obj;
                            adapter.setNewData(merChantInfoBeans);
                        } else {
                            adapter.addData((List<MerChantInfoBean>) message.obj);
                        }
                    } else {
                        if (pageNum != 1) {
                            ToastUtil.show("已加载全部商家");
                        }
                    }

                    // Recorded only for a non-null reply, so the next load-more can repeat a page
                    // that failed: with loadedPage 2, a null reply for page 3 keeps it at 2 and
                    // the next request is page 3 again.
                    loadedPage = pageNum;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }


    /**
     * Each sort entry sets the label and sortType, closes the panel and restarts at page 1;
     * tv_shouqi only closes the panel.
     */
    @OnClick({R.id.tv_hot, R.id.tv_distence, R.id.tv_pingfen, R.id.tv_shouqi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hot:
                cbSelect.setText("热度");
                llSaixuan.setVisibility(View.GONE);
                cbSelect.setChecked(true);
                sortType = "2";
                pageNum = 1;
                getMerChantList(sortType, keyword, area);
                break;
            case R.id.tv_distence:
                cbSelect.setText("距离");
                llSaixuan.setVisibility(View.GONE);
                cbSelect.setChecked(true);
                sortType = "0";
                pageNum = 1;
                getMerChantList(sortType, keyword, area);
                break;
            case R.id.tv_pingfen:
                cbSelect.setText("评分");
                llSaixuan.setVisibility(View.GONE);
                cbSelect.setChecked(true);
                sortType = "1";
                pageNum = 1;
                getMerChantList(sortType, keyword, area);
                break;
            case R.id.tv_shouqi:
                llSaixuan.setVisibility(View.GONE);
                cbSelect.setChecked(true);
                break;
        }
    }

    /**
     * The shown list is cleared first, so closing the panel leaves it empty and opening rebuilds
     * it with "全部" followed by every area name.
     */
    private void showAddress() {
        addressList_eag.clear();
        llSaixuan.setVisibility(View.GONE);
        if (addressList != null) {

            if (recyclerViewAddress.getVisibility() == View.VISIBLE) {
                recyclerViewAddress.setVisibility(View.GONE);
            } else {
                addressList_eag.add("全部");
                addressList_eag.addAll(addressList);
                recyclerViewAddress.setVisibility(View.VISIBLE);
            }

            address_adapter.notifyDataSetChanged();

        } else {
            ToastUtil.show("暂无区域可选哦");
            // The click has already ticked the checkbox, so with no areas it is unticked again.
            cbArddress.setChecked(false);
        }

    }
}

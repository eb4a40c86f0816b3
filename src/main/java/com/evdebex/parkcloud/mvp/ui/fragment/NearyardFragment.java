/*
 * Lists parks near the phone and drives the popups for a park's card, the recommended list, the
 * distance range and navigation. initData reads the token, sets up the list and asks for a
 * location; each location received stores the coordinates and requests nearby parks. The presenter
 * answers through handleMessage, and message.what picks the branch. Recommended-list requests
 * reuse the stored coordinates together with the distance and sort fields, which the popups'
 * callbacks change before fetching again. Navigation first fetches the park's entrances, then
 * opens the map chooser. setvLine must be called before any popup is shown, because every popup is
 * anchored to vLine.
 */
package com.evdebex.parkcloud.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.FormatNumber;
import com.evdebex.parkcloud.app.utils.LocationUtil;
import com.evdebex.parkcloud.app.utils.MapNavUtils;
import com.evdebex.parkcloud.app.utils.MapUtils;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkListBean;
import com.evdebex.parkcloud.mvp.presenter.NearyardPresenter;
import com.evdebex.parkcloud.mvp.ui.popup.DistancePopup;
import com.evdebex.parkcloud.mvp.ui.popup.ParkInfoPopup;
import com.evdebex.parkcloud.mvp.ui.popup.ParkRecommendPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 附近车场 (Main tab 1): the parks around the phone's location. A park opens its card
 * (ParkInfoPopup); 推荐车场 opens the sortable list (ParkRecommendPopup) with its distance
 * range (DistancePopup). Both offer collect and navigation. Popups sit above Main's vLine.
 */
public class NearyardFragment extends BaseFragment<NearyardPresenter> implements IView {

    /**
     * Injected by ButterKnife from fragment_nearyard.
     */
    @BindView(R.id.rcv_nearyard)
    RecyclerView rcvNearyard;

    /**
     * Anchor for the card and recommended popups; it stays null until setvLine is called.
     */
    private View vLine;
    private String token;
    /**
     * Both stay 0 until the first location arrives, so requests made earlier send "0.0".
     */
    private double longitude;
    private double latitude;
    /**
     * Empty until a range is picked in DistancePopup, then one of "1", "3", "5" or "10" (km) as
     * text.
     */
    private String distance = "";
    /**
     * "1" means sort by distance and "2" by price, as set by onDistanceSortClick and
     * onPriceSortClick.
     */
    private String sort = "1";
    /**
     * Page size sent with every list request; the page is always "1".
     */
    private String sizes = "10";
    /**
     * This same list object is handed to the adapter, so message 0 clears and refills it in place
     * and then notifies.
     */
    private List<ParkListBean> parkListBeans = new ArrayList<>();
    private BaseQuickAdapter<ParkListBean, BaseViewHolder> baseQuickAdapter;
    private ParkInfoPopup parkInfoPopup;
    /**
     * Created once and reused; later results only replace its contents.
     */
    private ParkRecommendPopup parkRecommendPopup;
    /**
     * Tracks whether the recommended popup is open, so repeated results refresh it without showing
     * it again; only onClosePopup sets it back to false.
     */
    private boolean recommendShowing;
    private DistancePopup distancePopup;
    /**
     * The park being navigated to, kept while its entrances load; it is the destination when the
     * park has no entrances.
     */
    private ParkListBean currNavBean;
    /**
     * Which popup the last collect tap came from, so what 2 toggles that one: 0 card, 1 list.
     */
    private int collectFrom;

    public static NearyardFragment newInstance() {
        return new NearyardFragment();
    }

    public void setvLine(View vLine) {
        this.vLine = vLine;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nearyard, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Read once; a missing token is sent as an empty string.
        token = PreferencesUtils.getString("TOKEN", "");
        rcvNearyard.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        baseQuickAdapter = new BaseQuickAdapter<ParkListBean, BaseViewHolder>(R.layout.item_nearyard_park) {
            @Override
            protected void convert(BaseViewHolder helper, ParkListBean item) {
                TextView tvName = helper.getView(R.id.tv_nearyard_name);
                TextView tvDistance = helper.getView(R.id.tv_nearyard_distance);
                tvName.setText(item.getName());
                FormatNumber.formatDistance(tvDistance, item.getDistance());
                // The listener is set again on every bind because holders are recycled, and each
                // time it captures the item bound at that moment.
                helper.itemView.setOnClickListener(v -> showParkInfoPopup(item));
            }
        };
        rcvNearyard.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(parkListBeans);

        // Each location received updates the coordinates and starts a fresh nearby request.
        LocationUtil.getLot_Lat(getActivity(), new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Going by the same argument positions as getRecommendList, this sends no
                // distance, sort "1", page "1" and the usual page size.
                mPresenter.getParkList(Message.obtain(NearyardFragment.this, "msg"), token, String.valueOf(longitude), String.valueOf(latitude), "", "", "1", "1", sizes);
            }
        });
    }

    @OnClick(R.id.tv_recommend)
    public void onViewClicked(View view) {
        // Only requests data; the popup opens when the reply comes back as message 3.
        getRecommendList();
    }

    private void getRecommendList() {
        // Uses the current distance, sort and last known coordinates, so each popup callback
        // changes one of these fields before calling here.
        mPresenter.getParkList2(Message.obtain(this, "msg"), token, String.valueOf(longitude), String.valueOf(latitude), distance, "", sort, "1", sizes);
    }

    private void showParkInfoPopup(ParkListBean parkListBean) {
        // A fresh card is built on every tap; the field keeps the latest one so that message 2 can
        // refresh it.
        parkInfoPopup = new ParkInfoPopup(getActivity(), parkListBean);
        parkInfoPopup.setOnPopupItemClickListener(new ParkInfoPopup.OnPopupItemClickListener() {
            @Override
            public void onPopupItemClick(int id, ParkListBean parkListBean) {
                navigation(parkListBean);
            }

            @Override
            public void onCollectClick(int id, int isCollect, TextView tvCollect) {
                // Recorded before the request so that the reply (message 2) refreshes the card and
                // not the list.
                collectFrom = 0;
                mPresenter.saveOrDe(Message.obtain(NearyardFragment.this, "msg"), String.valueOf(id), String.valueOf(isCollect), token);
            }
        });
        parkInfoPopup.createPopup();
        // Shown above vLine, unlike the distance popup's 2, which places it below.
        parkInfoPopup.showAtAnchorView(vLine, 1, 0);
    }

    private void showRecommendPopup(List<ParkListBean> data) {
        if (parkRecommendPopup == null) {
            // Gets a copy of the first result; later results go through setParkListBeans.
            parkRecommendPopup = new ParkRecommendPopup(getActivity(), new ArrayList<>(data));
            parkRecommendPopup.setOnPopupItemClickListener(new ParkRecommendPopup.OnPopupItemClickListener() {
                @Override
                public void onPopupItemClick(int id, ParkListBean parkListBean) {
                    navigation(parkListBean);
                }

                @Override
                public void onCollectClick(int id, int isCollect, TextView tvCollect) {
                    collectFrom = 1;
                    mPresenter.saveOrDe(Message.obtain(NearyardFragment.this, "msg"), String.valueOf(id), String.valueOf(isCollect), token);
                }

                @Override
                public void onClosePopup() {
                    // The guard avoids dismissing twice and clears the flag so that the next
                    // result opens the popup again.
                    if (recommendShowing) {
                        recommendShowing = false;
                        parkRecommendPopup.dismiss();
                    }
                }

                @Override
                public void onPriceSortClick() {
                    // Refetches with the same distance; the result comes back as message 3 and
                    // refreshes the popup that is already open.
                    sort = "2";
                    getRecommendList();
                }

                @Override
                public void onDistanceSortClick() {
                    sort = "1";
                    getRecommendList();
                }

                @Override
                public void onChoiceDistanceClick(TextView tvDistance) {
                    showDistancePopup(tvDistance);
                }
            });
            parkRecommendPopup.createPopup();
        } else {
            parkRecommendPopup.setParkListBeans(data);
        }
        if (!recommendShowing) {
            recommendShowing = true;
            parkRecommendPopup.showAtAnchorView(vLine, 1, 0);
        }
    }

    private void showDistancePopup(TextView tvDistance) {
        if (distancePopup == null) {
            // Range choices in km; the one picked becomes the distance field as it stands.
            distancePopup = new DistancePopup(getActivity(), Arrays.asList("1", "3", "5", "10"));
            distancePopup.setOnPopupClickListener(d -> {
                // Stores the range, updates the list's label, closes this popup and then refetches
                // with the new range.
                distance = d;
                parkRecommendPopup.setDistaceShow(d + " km");
                distancePopup.dismiss();
                getRecommendList();
            });
            distancePopup.createPopup();
        }
        // 2: below the anchor
        distancePopup.showAtAnchorView(tvDistance, 2, 0);
    }

    private void navigation(ParkListBean parkListBean) {
        // Kept before the asynchronous request because the reply (message 1) carries only the
        // entrances.
        currNavBean = parkListBean;
        mPresenter.getChannelList(Message.obtain(this, "msg"), token, String.valueOf(parkListBean.getId()), String.valueOf(longitude), String.valueOf(latitude));
    }

    /**
     * With entrances, the chosen entrance is the destination; without, the park itself.
     */
    private void showNavDialog(List<ParkChannelBean> channelBeans) {
        MapNavUtils mapNavUtils = new MapNavUtils(getActivity());
        // A null or empty list counts as no entrances; the dialog then gets mode 1 instead of 0,
        // and navrk is used only when entrances exist.
        boolean hasChannel = channelBeans != null && channelBeans.size() > 0;
        mapNavUtils.showNavDialog(hasChannel ? 0 : 1, channelBeans, new MapNavUtils.OnNavigationClickListener() {
            @Override
            public void onNeizhiNavClick(int navrk) {
                if (hasChannel) {
                    // The route starts at the phone's stored latitude and longitude and ends at
                    // entrance navrk, passing latitude before longitude.
                    MyRouter.GAODENAVI(latitude, longitude, channelBeans.get(navrk).getLatitude(), channelBeans.get(navrk).getLongitude());
                } else {
                    MyRouter.GAODENAVI(latitude, longitude, currNavBean.getLatitude(), currNavBean.getLongitude());
                }
            }

            @Override
            public void onBaiduNavClick(int navrk) {
                if (hasChannel) {
                    MapUtils.baiduNavigation(getActivity(), channelBeans.get(navrk).getLatitude(), channelBeans.get(navrk).getLongitude(), channelBeans.get(navrk).getCName());
                } else {
                    MapUtils.baiduNavigation(getActivity(), currNavBean.getLatitude(), currNavBean.getLongitude(), currNavBean.getName());
                }
            }

            @Override
            public void onGaodeNavClick(int navrk) {
                if (hasChannel) {
                    MapUtils.gaodeNavigation(getActivity(), channelBeans.get(navrk).getLatitude(), channelBeans.get(navrk).getLongitude(), channelBeans.get(navrk).getCName());
                } else {
                    MapUtils.gaodeNavigation(getActivity(), currNavBean.getLatitude(), currNavBean.getLongitude(), currNavBean.getName());
                }
            }
        });
    }

    @Override
    public NearyardPresenter obtainPresenter() {
        return new NearyardPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // 0 nearby parks, 1 entrances for navigation, 2 collect toggled, 3 recommended parks.
        switch (message.what) {
            case 0:
                // A null result is ignored, so the previous list stays on screen.
                if (message.obj != null) {
                    parkListBeans.clear();
                    // The casts expect the presenter to send List<ParkListBean> for 0 and 3 and
                    // List<ParkChannelBean> for 1.
                    parkListBeans.addAll((List<ParkListBean>) message.obj);
                    baseQuickAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                // May be null; showNavDialog then targets the park itself.
                showNavDialog((List<ParkChannelBean>) message.obj);
                break;
            case 2:
                // parkInfoPopup is always set before a collect from the card, because the card
                // only exists after showParkInfoPopup.
                if (collectFrom == 0) {
                    parkInfoPopup.notifyData();
                } else {
                    parkRecommendPopup.notifyData();
                }
                break;
            case 3:
                if (message.obj != null) {
                    // A null result does not open the popup.
                    showRecommendPopup((List<ParkListBean>) message.obj);
                }
                break;
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }
}

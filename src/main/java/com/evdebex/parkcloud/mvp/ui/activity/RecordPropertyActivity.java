/*
 * Shows the detail of one payment record. It reads an order id from the launching intent, asks
 * RecordPropertyPresenter for that record with the stored token, and renders the reply in
 * handleMessage. The reply fills in the order number, a success or failure status and the pay
 * time. It also copies the record's detailed list into parkListBeans, which PropertyRecordAdapter
 * shows in a vertical RecyclerView. The view fields are assigned by
 * RecordPropertyActivity_ViewBinding when ButterKnife.bind runs in onCreate. Pull-to-refresh and
 * load-more only end their animations and redraw the rows already held; they send no new request.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.RecordPropertyDetailBean;
import com.evdebex.parkcloud.mvp.presenter.RecordPropertyPresenter;
import com.evdebex.parkcloud.mvp.ui.adapter.PropertyRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class RecordPropertyActivity extends BaseActivity<RecordPropertyPresenter> implements IView {

	ImageView ivLeft;
	TextView tvTitle;
	SmartRefreshLayout srRefresh;
	TextView tvRecordDetailOrder;
	TextView tvRecordDetailStatus;
	TextView tvRecordDetailDateTime;
	RecyclerView rcvRecordDetail;
	ImageView ivNoImg;
	TextView tvNoContent;
	LinearLayout llNoContent;

	private PropertyRecordAdapter adapter;
	/**
	 * Backing list shared with the adapter. handleMessage clears and refills it on every non-null
	 * reply, so a repeated reply replaces the rows instead of appending to them.
	 */
	private List<RecordPropertyDetailBean.DetailedListBeanX> parkListBeans = new ArrayList<>();

	@Override
	public int initView(Bundle savedInstanceState) {
		StatusBarUtils.initStatusBar(this);
		return R.layout.activity_record_property;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		tvTitle.setText("缴费记录");
		ivLeft.setImageResource(R.drawable.ic_logoin_back);

		// A missing extra yields order id 0, which is still sent to the presenter.
		int orderId = getIntent().getIntExtra("orderId", 0);
		mPresenter.getById(Message.obtain(this, "msg"), orderId, PreferencesUtils.getString("TOKEN", ""));

		adapter = new PropertyRecordAdapter(this, parkListBeans);
		rcvRecordDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rcvRecordDetail.setAdapter(adapter);

		// 下拉刷新、上拉加载更多
		srRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// 结束下拉刷新
				srRefresh.finishRefresh();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		srRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// 结束上拉加载更多
				srRefresh.finishLoadmore();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public RecordPropertyPresenter obtainPresenter() {
		return new RecordPropertyPresenter(ArtUtils.obtainAppComponentFromContext(this));
	}

	@Override
	public void showMessage(String message) {
		Preconditions.checkNotNull(message);
		ToastUtil.show(message);
	}

	@Override
	public void handleMessage(Message message) {
		Preconditions.checkNotNull(message);

		switch (message.what) {
			// Only what 0 is handled, and other codes are ignored. A non-null obj must be a
			// RecordPropertyDetailBean, or the cast below throws.
			case 0:
				if (message.obj != null) {
					parkListBeans.clear();

					RecordPropertyDetailBean data = (RecordPropertyDetailBean) message.obj;
					tvRecordDetailOrder.setText(data.getOrderNo());
					// Status 1 shows payment success; every other value, such as 0 or an unknown
					// code, shows payment failure.
					if (data.getStatus() == 1) {
						tvRecordDetailStatus.setText("支付成功");
					} else {
						tvRecordDetailStatus.setText("支付失败");
					}
					tvRecordDetailDateTime.setText(data.getPayTime());
					List<RecordPropertyDetailBean.DetailedListBeanX> detailedList = data.getDetailedList();
					parkListBeans.addAll(detailedList);

					adapter.setData(parkListBeans);
				} else {
					llNoContent.setVisibility(View.VISIBLE);
					tvNoContent.setText("暂无缴费记录列表");
					ivNoImg.setImageResource(R.drawable.icon_mycw);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * The generated binding class attaches this to the back arrow only; any other view id falls
	 * through and does nothing.
	 */
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
		}
	}
}

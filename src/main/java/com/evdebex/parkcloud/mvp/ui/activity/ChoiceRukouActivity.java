/*
 * Lists the entrance channels of one car park, shows the fee rules of one channel when its row is
 * expanded, and lets the user tick one channel as the target for Baidu or Gaode navigation.
 * initData reads the intent extras and the stored token, binds an adapter to channelBeans and asks
 * the presenter for the channel list. The presenter answers through handleMessage: what 0 refills
 * the list, and what 1 delivers the fee details for the row just tapped. Row taps and the
 * handleMessage callbacks share curr_channel (expanded row), navrk (ticked row) and parkDetailBean
 * (fee data for the expanded row).
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.FormatNumber;
import com.evdebex.parkcloud.app.utils.MapUtils;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkChannelBean;
import com.evdebex.parkcloud.mvp.model.entity.park.ParkDetailBean;
import com.evdebex.parkcloud.mvp.presenter.ChoiceRukouPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * @Name 选择入口
 */
@Route(path = RouterUrl.CHOICERUKOU)
public class ChoiceRukouActivity extends BaseActivity<ChoiceRukouPresenter> implements IView {

	@BindView(R.id.rcv_rukou)
	RecyclerView rcvRukou;
	@BindView(R.id.tv_baidu_nav)
	TextView tvBaiduNav;
	@BindView(R.id.tv_gaode_nav)
	TextView tvGaodeNav;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	/**
	 * Park id, sent as a string with longitude and latitude when the channel list is requested.
	 */
	private int id;
	private double longitude;
	private double latitude;
	private String token;
	private List<ParkChannelBean> channelBeans;
	private BaseQuickAdapter<ParkChannelBean, BaseViewHolder> baseQuickAdapter;
	/**
	 * Fallback destination used by baiduNav and gaodeNav when the channel list is empty; it is a
	 * separate pair from longitude/latitude.
	 */
	private double lon;
	private double lat;
	private String name;
	/**
	 * Adapter position of the ticked channel; -1 means none is ticked, and navigation then shows a
	 * toast instead of starting.
	 */
	private int navrk = -1;
	/**
	 * Adapter position of the row whose fee rules are requested or shown; -1 means every row is
	 * collapsed.
	 */
	private int curr_channel = -1;
	/**
	 * Fee details from the last what 1 reply; convert draws them only into the row at
	 * curr_channel.
	 */
	private ParkDetailBean parkDetailBean;

	@Override
	public int initView(Bundle savedInstanceState) {
		StatusBarUtils.initStatusBar(this);
		return R.layout.activity_choice_rukou;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		tvTitle.setText("选择入口");
		ivLeft.setImageResource(R.drawable.ic_logoin_back);
		token = PreferencesUtils.getString("TOKEN", "");
		id = getIntent().getIntExtra("id", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0.0);
		latitude = getIntent().getDoubleExtra("latitude", 0.0);
		lon = getIntent().getDoubleExtra("lon", 0.0);
		lat = getIntent().getDoubleExtra("lat", 0.0);
		name = getIntent().getStringExtra("name");

		rcvRukou.setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL, false));
		channelBeans = new ArrayList<>();
		// Rebinds a row from its bean flags; isExpand and isCheck are set only by
		// changeCurrExpand, resetExpand and resetCheck, which then refresh the whole adapter.
		baseQuickAdapter = new BaseQuickAdapter<ParkChannelBean, BaseViewHolder>(R.layout.item_nav_rukou) {
			@Override
			protected void convert(BaseViewHolder helper, ParkChannelBean item) {
				// Captured at bind time; both click listeners below use this value as the row's
				// index into channelBeans.
				int layoutPosition = helper.getLayoutPosition();
				TextView tvDistance = helper.getView(R.id.tv_distance);
				TextView tvPos = helper.getView(R.id.tv_pos);
				CheckBox cbNav = helper.getView(R.id.cb_nav);
				LinearLayout llNav = helper.getView(R.id.ll_nav);
				ImageView iv_arraw = helper.getView(R.id.iv_arraw);

				//收费规则
				LinearLayout ll_shoufei_rule = helper.getView(R.id.ll_shoufei_rule);
				TextView  tvMfsc = helper.getView(R.id.tv_mfsc);

				//第一行
				LinearLayout ll_shoufei = helper.getView(R.id.ll_shoufei);
				TextView tvSdscjf = helper.getView(R.id.tv_sdscjf);
				TextView tvHxjgjf = helper.getView(R.id.tv_hxjgjf);

				//第二行
				LinearLayout ll_shoufei1 = helper.getView(R.id.ll_shoufei1);
				TextView tvJfbz = helper.getView(R.id.tv_jfbz);
				TextView tvSdscJf1 = helper.getView(R.id.tv_sdscjf1);
				TextView tvHxjgjf1 = helper.getView(R.id.tv_hxjgjf1);
				TextView tv_other_jfbz = helper.getView(R.id.tv_other_jfbz);
				TextView tv_sdscjf1s = helper.getView(R.id.tv_sdscjf1s);
				TextView tv_hxjgjf1s = helper.getView(R.id.tv_hxjgjf1s);

				//第三行
				LinearLayout ll_shoufei2 = helper.getView(R.id.ll_shoufei2);
				TextView tv_mcsf = helper.getView(R.id.tv_mcsf);
				TextView tv_mrxe = helper.getView(R.id.tv_mrxe);
				// An expanded row still hides its rule panel unless it is the curr_channel row and
				// fee details have arrived.
				if (item.isExpand){
					iv_arraw.setImageResource(R.drawable.ic_up_park);
					ll_shoufei_rule.setVisibility(View.VISIBLE);
					if (layoutPosition == curr_channel && parkDetailBean!=null){
						ll_shoufei_rule.setVisibility(View.VISIBLE);
						int countType = parkDetailBean.getCountType();
						// countType 0 means time-based fees, 1 means a fee per visit, 2 means free
						// parking; only the matching group of fee rows is made visible.
						if (countType ==0 ){
							//按时间规则
							ParkDetailBean.MoneyInfoBean moneyInfo = parkDetailBean.getMoneyInfo();
							tvMfsc.setText("免费时长：" +moneyInfo.getFreeTime()+"分钟" );
							//是否有分时段收费 0 - 没有 1 - 有
							int isDivisionTime = parkDetailBean.getIsDivisionTime();
							// isDivisionTime 0 uses a single rate pair (oneMoney/oneMin,
							// twoMoney/twoMin); 1 uses the "In" pair for the given time window and
							// the "Out" pair for all other hours.
							if (isDivisionTime == 0){
								String sdsc = "首段时长计费：¥" + moneyInfo.oneMoney + "/" +moneyInfo.oneMin+"分钟";
								String hxsc = "后续间隔计费：¥" + moneyInfo.twoMoney + "/" +moneyInfo.twoMin+"分钟";
								// The string length of the amount tells setTxtSpan1 how far the
								// colour must reach past the ¥ sign.
								int len = String.valueOf(moneyInfo.oneMoney ).length();
								setTxtSpan1(len, sdsc, tvSdscjf);
								int len1 = String.valueOf(moneyInfo.twoMoney).length();
								setTxtSpan1(len1, hxsc, tvHxjgjf);
								ll_shoufei.setVisibility(View.VISIBLE);
								ll_shoufei1.setVisibility(View.GONE);
								ll_shoufei2.setVisibility(View.GONE);
							}else  if (isDivisionTime == 1){
								String startTime = "";
								String endTime = "";
								// Times are shown with ':' in place of '-', e.g. "08-00" becomes
								// "08:00"; an empty value leaves its side of the range blank.
								if (!TextUtils.isEmpty(moneyInfo.getTimeStart())){
									startTime = moneyInfo.getTimeStart().replace("-",":");
								}
								if (!TextUtils.isEmpty(moneyInfo.getTimeEnd())){
									endTime = moneyInfo.getTimeEnd().replace("-",":");
								}
								String timeBz = startTime+ " - "+endTime+" 计费标准";
								tvJfbz.setText(timeBz);
								String sdsc = "首段时长计费：¥" + moneyInfo.oneInMoney + "/" +moneyInfo.oneInMin+"分钟";
								String hxsc = "后续间隔计费：¥" + moneyInfo.twoInMoney + "/" +moneyInfo.twoInMin+"分钟";
								int len = String.valueOf(moneyInfo.oneInMoney ).length();
								setTxtSpan1(len, sdsc, tvSdscJf1);
								int len1 = String.valueOf(moneyInfo.twoInMoney).length();
								setTxtSpan1(len1, hxsc, tvHxjgjf1);
								tv_other_jfbz.setText("其他时段计费标准");
								String sdsc1 = "首段时长计费：¥" + moneyInfo.oneOutMoney + "/" +moneyInfo.oneOutMin+"分钟";
								String hxsc1 = "后续间隔计费：¥" + moneyInfo.twoOutMoney + "/" +moneyInfo.twoOutMin+"分钟";
								int len2 = String.valueOf(moneyInfo.oneOutMoney ).length();
								setTxtSpan1(len2, sdsc1, tv_sdscjf1s);
								int len3 = String.valueOf(moneyInfo.twoOutMoney).length();
								setTxtSpan1(len3, hxsc1, tv_hxjgjf1s);
								ll_shoufei.setVisibility(View.GONE);
								ll_shoufei1.setVisibility(View.VISIBLE);
								ll_shoufei2.setVisibility(View.GONE);
							}
						}else  if (countType == 1){
							//按次收费
							ParkDetailBean.MoneyInfoBean moneyInfo = parkDetailBean.getMoneyInfo();
							// Per-visit pricing shows only the third group: the fee per visit and
							// the daily cap, both coloured by setTextSpan2.
							ll_shoufei.setVisibility(View.GONE);
							ll_shoufei1.setVisibility(View.GONE);
							ll_shoufei2.setVisibility(View.VISIBLE);
							tvMfsc.setText("免费时长：" +moneyInfo.getFreeTime()+"分钟" );
							String mcsf = "每次收费：¥" + moneyInfo.oneMoney;
							String mrxe = "每日限额：¥" + moneyInfo.dayMaxMoney;
							int len = String.valueOf(moneyInfo.oneMoney ).length();
							setTextSpan2(len, mcsf, tv_mcsf);
							int len2 = String.valueOf(moneyInfo.dayMaxMoney).length();
							setTextSpan2(len2, mrxe, tv_mrxe);
						}else if (countType == 2){
							//免费停车
							ll_shoufei.setVisibility(View.GONE);
							ll_shoufei1.setVisibility(View.GONE);
							ll_shoufei2.setVisibility(View.GONE);
							tvMfsc.setText("免费");
						}
					}else {
						ll_shoufei_rule.setVisibility(View.GONE);
					}
				}else {
					iv_arraw.setImageResource(R.drawable.ic_down_park);
					ll_shoufei_rule.setVisibility(View.GONE);
				}
				// Appends the category in brackets only when it is non-empty, e.g. "East (Car)".
				String category = item.getCategory();
				if(!TextUtils.isEmpty(category)){
					tvPos.setText(item.getCName()+"("+item.getCategory()+")");
				}else {
					tvPos.setText(item.getCName());
				}

				FormatNumber.formatDistance(tvDistance , item.getDistance());

				// Set on every bind, because recycled row views keep the checked state of the row
				// they showed before.
				if (item.isCheck){
					cbNav.setChecked(true);
				}else {
					cbNav.setChecked(false);
				}
				// Tapping the row that is already open collapses it. Any other tap collapses all
				// rows and requests fee info for this channel, but the row opens only when the
				// what 1 reply calls changeCurrExpand.
				llNav.setOnClickListener(v -> {
					if (curr_channel==layoutPosition && item.isExpand){
						curr_channel = -1;
						resetExpand();
					}else {
						resetExpand();
						curr_channel = layoutPosition;
						mPresenter.getMoneyInfoByChid(Message.obtain(ChoiceRukouActivity.this,"msg"),token, String.valueOf(item.getCid()));
					}
				});
				// Single choice: the tapped row becomes navrk and resetCheck unticks every other
				// row.
				cbNav.setOnClickListener(v -> {
					navrk = layoutPosition;
					resetCheck();
				});
			}
		};
		rcvRukou.setAdapter(baseQuickAdapter);
		// The adapter keeps this same list object, so handleMessage must refill channelBeans in
		// place for notifyDataSetChanged to show the new rows.
		baseQuickAdapter.setNewData(channelBeans );
		mPresenter.getChannelList(Message.obtain(this,"msg"),token , String.valueOf(id) , String.valueOf(longitude), String.valueOf(latitude));
	}

	/**
	 * Colours the ¥ sign and the amount. In "每次收费：¥" the ¥ sits at index 5, so for amount "10"
	 * (len 2) the span runs from 5 up to 8, covering "¥10".
	 */
	private void setTextSpan2(int len, String mcsf, TextView tv) {
		SpannableString spannableString = new SpannableString(mcsf);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
		spannableString.setSpan(colorSpan,5,6+len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.setText(spannableString);
	}

	/**
	 * Same as setTextSpan2 but for the longer "首段时长计费：¥" style prefix, where ¥ sits at index 7;
	 * for amount "5" (len 1) the span covers indices 7 to 8, i.e. "¥5".
	 */
	private void setTxtSpan1(int len, String sdsc, TextView tv) {
		SpannableString spannableString = new SpannableString(sdsc);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f9665e"));
		spannableString.setSpan(colorSpan,7,8+len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.setText(spannableString);
	}

	/**
	 * Opens only the row at curr_channel; when it is -1 every row stays collapsed.
	 */
	private void changeCurrExpand(){

		if (channelBeans!=null && channelBeans.size()>0){
			for (int i = 0; i < channelBeans.size(); i++) {
				channelBeans.get(i).isExpand = false;
			}
			if (curr_channel >= 0 && curr_channel < channelBeans.size()){
				channelBeans.get(curr_channel).isExpand = true;
			}
		}

		if (baseQuickAdapter!=null){
			baseQuickAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Collapses every row without touching curr_channel; callers set curr_channel themselves,
	 * before or after this call.
	 */
	private void resetExpand(){
		if (channelBeans!=null && channelBeans.size()>0){
			for (int i = 0; i < channelBeans.size(); i++) {
				channelBeans.get(i).isExpand = false;
			}
		}

		if (baseQuickAdapter!=null){
			baseQuickAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Clears every tick and then ticks the row at navrk, so exactly one row shows as checked after
	 * a checkbox tap.
	 */
	private void resetCheck(){
		if (channelBeans!=null && channelBeans.size()>0){
			for (int i = 0; i < channelBeans.size(); i++) {
				channelBeans.get(i).isCheck = false;
			}
			channelBeans.get(navrk).isCheck = true;
		}

		if (baseQuickAdapter!=null){
			baseQuickAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public ChoiceRukouPresenter obtainPresenter() {
		return new ChoiceRukouPresenter(ArtUtils.obtainAppComponentFromContext(this));
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showMessage(@NonNull String message) {
		Preconditions.checkNotNull(message);
		ToastUtil.show(message);
	}

	@Override
	public void handleMessage(@NonNull Message message) {
		Preconditions.checkNotNull(message);
		// what 0 carries the channel list and what 1 carries the fee details for curr_channel;
		// other codes are ignored.
		switch (message.what){
			case 0:
				if (message.obj!=null){
					List<ParkChannelBean> data = (List<ParkChannelBean>) message.obj;
					// Clears and refills rather than replacing the field, so the adapter's
					// reference stays valid.
					if (channelBeans!=null){
						channelBeans.clear();
					}else {
						channelBeans = new ArrayList<>();
					}
					channelBeans.addAll(data);
					if (baseQuickAdapter!=null){
						baseQuickAdapter.notifyDataSetChanged();
					}
				}
				break;
			// A null detail clears any earlier fee data so an old channel's rules are not drawn
			// under the new row.
			case 1:
				if (message.obj!=null){
					parkDetailBean = (ParkDetailBean) message.obj;

				}else {
					parkDetailBean = null;
				}
				// Runs even without a detail object, so the row opens with its rule panel hidden.
				changeCurrExpand();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.tv_baidu_nav, R.id.tv_gaode_nav,R.id.iv_left})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_baidu_nav:
				changeNavStatus(1);
				baiduNav();
				break;
			case R.id.tv_gaode_nav:
				changeNavStatus(2);
				gaodeNav();
				break;
			case R.id.iv_left:
				finish();
				break;
		}
	}

	/**
	 * Highlights the chosen map button in the accent colour and resets the other one; values other
	 * than 1 and 2 change nothing.
	 */
	private void changeNavStatus(int which) {
		switch (which){
			case 1:
				tvBaiduNav.setTextColor(Color.parseColor("#48c9c7"));
				tvGaodeNav.setTextColor(Color.parseColor("#222222"));
				break;
			case 2:
				tvBaiduNav.setTextColor(Color.parseColor("#222222"));
				tvGaodeNav.setTextColor(Color.parseColor("#48c9c7"));
				break;
		}
	}

	/**
	 * With channels loaded a tick is required and that channel's coordinates and name are used;
	 * with no channels it falls back to lat, lon and name from the intent. Latitude is passed
	 * before longitude.
	 */
	private void baiduNav() {
		if (channelBeans!=null && channelBeans.size()>0){
			if (navrk < 0){
				ToastUtil.show("请选择入口");
				return;
			}
			ParkChannelBean parkChannelBean = channelBeans.get(navrk);
			MapUtils.baiduNavigation(this , parkChannelBean.getLatitude(), parkChannelBean.getLongitude() , parkChannelBean.getCName());
		}else {
			MapUtils.baiduNavigation(this , lat,lon ,name);
		}
	}

	/**
	 * Same choice of destination as baiduNav, passed to the Gaode helper instead.
	 */
	private void gaodeNav() {
		if (channelBeans!=null && channelBeans.size()>0){
			if (navrk < 0){
				ToastUtil.show("请选择入口");
				return;
			}
			ParkChannelBean parkChannelBean = channelBeans.get(navrk);
			MapUtils.gaodeNavigation(this , parkChannelBean.getLatitude(), parkChannelBean.getLongitude() , parkChannelBean.getCName());
		}else {
			MapUtils.gaodeNavigation(this , lat,lon , name);
		}
	}

}

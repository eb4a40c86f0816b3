/*
 * Placeholder screen reached through the router. It shows a title and a fixed notice that the
 * feature is not open yet, and its back arrow closes the screen. It requests no data, and
 * presenter messages trigger no action.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.presenter.RemindPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 提示信息
 */
@Route(path = RouterUrl.REMIND)
public class RemindActivity extends BaseActivity<RemindPresenter> implements IView {

	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_no_content)
	TextView tvNoContent;
	@BindView(R.id.ll_no_content)
	LinearLayout llNoContent;

	@Override
	public int initView(Bundle savedInstanceState) {
		StatusBarUtils.initStatusBar(this);
		return R.layout.activity_remind;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		String title = getIntent().getStringExtra("title");
		// A null or empty title extra falls back to the default heading, so callers may leave it
		// out.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		} else {
			tvTitle.setText("提示信息");
		}
		ivLeft.setImageResource(R.drawable.ic_logoin_back);

		// Only the text is set; the empty-state container keeps whatever visibility the layout
		// declares.
		tvNoContent.setText("该功能还未开启敬请期待！");
	}

	@Override
	public RemindPresenter obtainPresenter() {
		return new RemindPresenter(ArtUtils.obtainAppComponentFromContext(this));
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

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

		}
	}

	/**
	 * ButterKnife registers this for the back arrow alone, and tapping it closes this screen.
	 */
	@OnClick({R.id.iv_left})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
		}
	}
}

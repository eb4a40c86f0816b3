/*
 * Shows the list of common questions and opens a detail screen for the one tapped. initData sets
 * the layout manager, hands an empty list to the adapter and asks the presenter for the questions,
 * passing three empty strings and the stored token. The reply arrives in handleMessage as what 0
 * and showData copies it into that same list before refreshing the adapter. Each row shows a
 * title, and tapping it passes both title and content to MyRouter.QUESDETAIL, so the detail screen
 * gets its text without another request.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.set.QuestionListBean;
import com.evdebex.parkcloud.mvp.presenter.CommonQuesPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * @Name 常见问题
 */
@Route(path = RouterUrl.COMMONQUESTION)
public class CommonQuesActivity extends BaseActivity<CommonQuesPresenter> implements IView {
	@BindView(R.id.rcv_ques)
	RecyclerView rcvQues;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	private List<QuestionListBean> quesList;
	private BaseQuickAdapter<QuestionListBean, BaseViewHolder> baseQuickAdapter;

	@Override
	public int initView(Bundle savedInstanceState) {
		StatusBarUtils.initStatusBar(this);
		return R.layout.activity_common_ques;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		tvTitle.setText("常见问题");
		ivLeft.setImageResource(R.drawable.ic_logoin_back);
		// The layout manager is attached before the adapter so the RecyclerView can lay out rows
		// as soon as data arrives.
		initRecyclerView();
		quesList = new ArrayList<>();
		baseQuickAdapter = new BaseQuickAdapter<QuestionListBean, BaseViewHolder>(R.layout.item_common_question ) {
			@Override
			protected void convert(BaseViewHolder helper, QuestionListBean item) {
				RelativeLayout rlQues = helper.getView(R.id.rl_ques);
				TextView tvQ = helper.getView(R.id.tv_q);
				tvQ.setText(item.getTitle());
				// The listener captures this row's bean, so the title and content passed on belong
				// to the tapped row.
				rlQues.setOnClickListener(v -> {
					MyRouter.QUESDETAIL(item.getTitle(),item.getContent());
				});
			}
		};
		rcvQues.setAdapter(baseQuickAdapter);
		// The adapter keeps this list object; showData refills it in place instead of assigning a
		// new list.
		baseQuickAdapter.setNewData(quesList);
		String token = PreferencesUtils.getString("TOKEN", "");
		mPresenter.getQuestionList(Message.obtain(this,"msg"),"","","",token);
	}

	private void initRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rcvQues.setLayoutManager(layoutManager);
	}

	@Override
	public CommonQuesPresenter obtainPresenter() {
		return new CommonQuesPresenter(ArtUtils.obtainAppComponentFromContext(this));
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

	/**
	 * Only what 0 with a non-null list is handled; any other message, or an empty reply object,
	 * leaves the current rows as they are.
	 */
	@Override
	public void handleMessage(@NonNull Message message) {
		Preconditions.checkNotNull(message);
		switch (message.what){
			case 0:
				if (message.obj!=null){
					List<QuestionListBean> data = (List<QuestionListBean>) message.obj;
					showData(data);
				}
				break;
		}
	}

	/**
	 * Replaces the contents while keeping the same list instance, so the adapter sees the new
	 * questions on notifyDataSetChanged.
	 */
	private void showData(List<QuestionListBean> data) {
		if (quesList!=null){
			quesList.clear();
		}else {
			quesList = new ArrayList<>();
		}
		quesList.addAll(data);
		if (baseQuickAdapter!=null){
			baseQuickAdapter.notifyDataSetChanged();
		}
	}

	@OnClick({R.id.iv_left})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
		}
	}
}

/*
 * Shows a paged list of articles with pull-to-refresh and load-more. Each request asks the
 * presenter's getWriteList for one page of sizes items. Answers arrive in handleMessage with code
 * 0, are merged by loadAdvertData into the list the adapter shows, and set loadedPage to the page
 * just answered. hideLoading stops both the refresh and the load-more indicators, and tapping a
 * row opens the detail route with that article's title and content.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.GlideUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.mvp.model.entity.set.WriteListBean;
import com.evdebex.parkcloud.mvp.presenter.AllArticlePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

@Route(path = RouterUrl.ALLARTICLE)
public class AllArticleActivity extends BaseActivity<AllArticlePresenter> implements IView {


    @BindView(R.id.iv_left)
    ImageView     ivLeft;
    @BindView(R.id.tv_title)
    TextView      tvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rcv_article)
    RecyclerView  rcvArticle;
    @BindView(R.id.iv_no_img)
    ImageView     ivNoImg;
    @BindView(R.id.tv_no_content)
    TextView      tvNoContent;
    @BindView(R.id.ll_no_content)
    LinearLayout  llNoContent;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private String                                            token;
    /**
     * The page of the latest request; loadAdvertData reads it to tell a first page from a later
     * one.
     */
    private int                                               page;
    private int loadedPage;//最后一次成功返回的页
    /**
     * Page size, passed as a string to each getWriteList call.
     */
    private String                                            sizes = "10";
    /**
     * The list given to the adapter through setNewData; loadAdvertData changes it with clear and
     * addAll and then notifies the adapter.
     */
    private List<WriteListBean>                               writeListBean;
    private BaseQuickAdapter<WriteListBean, BaseViewHolder> baseQuickAdapter;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_all_article;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("全部文章列表");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        token = PreferencesUtils.getString("TOKEN", "");
        initRecyclerView();
        writeListBean = new ArrayList<>();
        // Each row loads its image with GlideUtil and shows the title and creation time; the click
        // handler captures the row's item, so it opens that item's title and content.
        baseQuickAdapter = new BaseQuickAdapter<WriteListBean, BaseViewHolder>(R.layout.item_all_article) {
            @Override
            protected void convert(BaseViewHolder helper, WriteListBean item) {
                LinearLayout lLArticle = helper.getView(R.id.ll_article);
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvTime = helper.getView(R.id.tv_time);
                RoundedImageView rivImg = helper.getView(R.id.riv_img);
                GlideUtil.load(AllArticleActivity.this, item.getImageUrl(), rivImg);
                tvTitle.setText(item.getTitle());
                tvTime.setText(item.getCreateTime());
                lLArticle.setOnClickListener(v -> MyRouter.QUESDETAIL(item.getTitle(), item.getContent()));


            }
        };
        rcvArticle.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(writeListBean);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1. Load-more asks for the page after the last one
                // answered, so after two answered pages the request is for page 3.
                page = 1;
                // getWriteList takes the page, the size, an empty string and the token, in that
                // order.
                mPresenter.getWriteList(Message.obtain(AllArticleActivity.this, "msg"), String.valueOf(page), sizes, "", token);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page = loadedPage + 1;
                mPresenter.getWriteList(Message.obtain(AllArticleActivity.this, "msg"), String.valueOf(page), sizes, "", token);
            }
        });

        // The first load asks for page 1, so loadAdvertData treats the answer as a replacement.
        page = 1;
        mPresenter.getWriteList(Message.obtain(this, "msg"), String.valueOf(page), sizes, "", token);
    }

    private void initRecyclerView() {
        rcvArticle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public AllArticlePresenter obtainPresenter() {
        return new AllArticlePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both finish calls run on every hide, whichever gesture started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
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
            case 0:
                // A null result leaves the list and loadedPage unchanged, so the next load-more
                // asks for the same page again.
                if (message.obj != null) {
                    Object obj = message.obj;
                    // obj must be a List of WriteListBean, but the cast only checks that it is a
                    // List.
                    List<WriteListBean> writeListBeans = (List<WriteListBean>) obj;
                    loadAdvertData(writeListBeans);
                    // Runs after loadAdvertData, which may have stepped page back. With loadedPage
                    // at 2, load-more asks for page 3. An empty answer drops page to 2, loadedPage
                    // stays 2, and the next load-more asks for page 3 again.
                    loadedPage = page;
                }
                break;

        }
    }

    private void loadAdvertData(List<WriteListBean> writeListBeans) {
        // Page 1 replaces the list. A non-empty result clears old items before the append below,
        // and an empty result clears them and shows the placeholder. A later page with no items
        // steps the page counter back, shows a toast and returns without touching the list.
        if (page <= 1) {
            if (writeListBeans.size() <= 0) {
                if (writeListBean != null) {
                    writeListBean.clear();
                }
                llNoContent.setVisibility(View.VISIBLE);
                ivNoImg.setImageResource(R.drawable.icon_mycw);
                tvNoContent.setText("暂无文章列表");
            } else {
                llNoContent.setVisibility(View.GONE);
                if (writeListBean != null) {
                    writeListBean.clear();
                } else {
                    writeListBean = new ArrayList<>();
                }
            }
        } else {
            if (writeListBeans.size() <= 0) {
                page = page - 1;
                ToastUtil.show("没有更多数据了");
                return;
            }

        }
        // Reached for page 1 with items, where the list has just been cleared, and for later pages
        // with items, which are appended after the existing rows. An empty page 1 appends nothing
        // but still notifies, so the cleared rows disappear.
        if (writeListBean != null) {
            writeListBean.addAll(writeListBeans);
        }
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}

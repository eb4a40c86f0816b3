/*
 * A merchant search entry screen. On start it asks the presenter for a list of hot keywords and
 * shows them as tappable tags. It also shows search history, stored in preferences under
 * "search_data", as tags that can be switched into a delete mode. A search from the keyboard
 * action or the search button moves the typed text to the front of the history, saves the list,
 * redraws the history tags in normal mode and routes to the result screen with that text. hotList
 * and historyList are shared by these callbacks and by the tag listeners, which read them by index
 * when a tag is clicked.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.widget.ClearEditText;
import com.evdebex.parkcloud.app.widget.SearchItemView;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerchantTypeBean;
import com.evdebex.parkcloud.mvp.presenter.MerchantPresenter;
import com.evdebex.parkcloud.mvp.ui.view.WrapLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

@Route(path = RouterUrl.SEACHMER)
public class SeachActivity extends BaseActivity<MerchantPresenter> implements IView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.btn_seach)
    Button btnSeach;
    @BindView(R.id.tv_history_tag)
    TextView tvHistoryTag;
    @BindView(R.id.cv_delete)
    CardView cvDelete;
    @BindView(R.id.wrapLayout_history)
    WrapLayout wrapLayoutHistory;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.wrapLayout_hot)
    WrapLayout wrapLayoutHot;


    /**
     * Set only when the presenter sends a message with what 7; each hot tag reads its name from
     * here by index when tapped.
     */
    private List<MerchantTypeBean> hotList;
    /**
     * Newest entry first. It stays null until onResume loads it or a search creates it, so each
     * writer creates it on demand.
     */
    private List<MerchantTypeBean> historyList;
    /**
     * Delete-mode toggle for the history tags. 1 is normal display, with tags built with 0. 2 is
     * delete display, with tags built with 1. showHistoryData keeps it in step with the mode it draws.
     */
    private int count = 1;
    private String token;

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_seach_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        token = PreferencesUtils.getString("TOKEN", "");
        // The reply arrives later through handleMessage, so no hot tags are drawn until then; the
        // token is read first because it travels with this request.
        mPresenter.getHotMerchant(Message.obtain(this, "msg"), "1", token);
        //设置软键盘搜索键监听
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME search action and a hardware Enter key; event is null for
                // IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        ||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Empty input only shows a toast; history and navigation are left untouched.
                    if (TextUtils.isEmpty(etSearch.getText())){
                        ToastUtil.show("搜索内容不能为空哦！");
                        return true;
                    }
                    MerchantTypeBean typeBean = new MerchantTypeBean();
                    typeBean.setName(etSearch.getText().toString());
                    if (historyList == null) {
                        historyList = new ArrayList<>();
                    }
                    // Removing the matching entry before inserting moves a repeated search to the
                    // front instead of listing it twice, e.g. [a, b] searched with b becomes [a]
                    // and then [b, a].
                    isSame(etSearch.getText().toString());
                    historyList.add(0, typeBean);
                    // Saved before routing so the result screen, which reads the same preference
                    // key, starts with this entry.
                    PreferencesUtils.saveSearchData("search_data", historyList);
                    // Passing 0 also resets count to 1, so a search always leaves delete mode.
                    showHistoryData(0);
                    MyRouter.SEARCHRESOULT(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume and replaces the in-memory list, so entries saved by
        // SearchResultActivity under the same key appear when returning here.
        historyList = PreferencesUtils.getSearchData("search_data");
        showHistoryData(0);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 7) {
            if (message.obj != null) {
                // obj is cast to the merchant type list the presenter delivers for this message.
                hotList = (List<MerchantTypeBean>) message.obj;
                // setHotData appends without clearing wrapLayoutHot, so each such message adds
                // another set of tags.
                setHotData();
            }
        }
    }

    @Override
    public MerchantPresenter obtainPresenter() {
        return new MerchantPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick({R.id.iv_back, R.id.btn_seach,R.id.cv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_seach:
                if (TextUtils.isEmpty(etSearch.getText())){
                    ToastUtil.show("搜索内容不能为空哦！");
                    return;
                }
                MerchantTypeBean typeBean = new MerchantTypeBean();
                typeBean.setName(etSearch.getText().toString());
                if (historyList == null) {
                    historyList = new ArrayList<>();
                }
                isSame(etSearch.getText().toString());
                historyList.add(0, typeBean);
                PreferencesUtils.saveSearchData("search_data", historyList);
                showHistoryData(0);
                MyRouter.SEARCHRESOULT(etSearch.getText().toString());
                break;
            case R.id.cv_delete:
                // Toggles the history tags: count 1 redraws them in delete display, and count 2
                // redraws them back in normal display.
                if (count == 1) {
                    count = 2;
                    showHistoryData(1);
                } else {
                    count = 1;
                    showHistoryData(0);
                }
                break;
        }

    }

    /**
     * 判断搜索的内容在历史记录中是否存在,
     * 如果存在 删除之前的记录
     */
    private void isSame(String name) {
        // Matches by exact name with equals; name comes from getText().toString(), so it is never
        // null here.
        for (int i = 0; i < historyList.size(); i++) {
            if (name.equals(historyList.get(i).getName())) {
                historyList.remove(i);
            }
        }
    }

    private void setHotData() {
        if (hotList != null) {
            for (int i = 0; i < hotList.size(); i++) {
                final int finalI = i;
                // Hot tags are built with mode 0 and no second listener, so they only route to a
                // search and cannot be deleted.
                SearchItemView itemView = new SearchItemView(this,hotList.get(i).getName(),0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyRouter.SEARCHRESOULT(hotList.get(finalI).getName());
                    }
                }, null);
                wrapLayoutHot.addView(itemView);
            }
        }
    }

    private void showHistoryData(int isShow){
        if (historyList != null){
            // Old tags are removed before the rebuild so redraws do not stack; when historyList is
            // null, nothing is cleared or drawn.
            wrapLayoutHistory.removeAllViews();
            count = isShow == 1 ? 2 : 1;
            for (int i = 0; i < historyList.size(); i++) {
                final int finalI = i;
                SearchItemView itemView = new SearchItemView(this, historyList.get(i).getName(),isShow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read at the captured index when the tag is clicked, not when
                        // the tag is built.
                        MyRouter.SEARCHRESOULT(historyList.get(finalI).getName());
                    }
                },new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the captured index, then rebuilds in delete mode so the
                        // remaining tags get fresh indices, e.g. deleting index 1 of [a, b, c]
                        // leaves [a, c] with c now at index 1. The list is then saved.
                        historyList.remove(finalI);
                        showHistoryData(1);
                        PreferencesUtils.saveSearchData("search_data", historyList);
                    }
                });
                wrapLayoutHistory.addView(itemView);
            }
        }
    }

}

/*
 * Base fragment for lazy loading in pager-style hosts. onCreateView inflates the layout and binds
 * ButterKnife, and onViewCreated runs the init hooks and marks the view created. lazyLoad fires
 * once, at whichever of onViewCreated or setUserVisibleHint(true) comes second, because it needs
 * both the visible and created flags. After that, becoming visible can call reloadAllways (when
 * isAllwaysReload is set) and reloadOnce (when isShouldReload is set), in that order.
 * onDestroyView resets the flags so that a recreated view loads again.
 */
package com.evdebex.parkcloud.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected static final String INSTANCE_TAG = "_tag";
    private Unbinder mUnbinder;
    /**
     * Stays true until lazyLoad has run for the current view.
     */
    private boolean isFirst=true;
    /**
     * Set only from setUserVisibleHint.
     */
    private boolean isVisible;
    //视图已经创建完毕
    private boolean isViewCreated=false;
    //当前Fragment是否应该重新刷新
    private boolean isShouldReload=false;
    //是否总是在可视时刷新，如“个人中心”页面
    private boolean isAllwaysReload=false;
    /**
     * Assigned in onCreateView and not cleared on view destruction, so setUserVisibleHint relies
     * on isViewCreated rather than on this field alone.
     */
    private View mContentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置ContentView前
        beforeContentView();
        //设置透明状态栏，需在ContentView设置前才能生效
        initHeadStatus();
        //初始化contentView
        mContentView = inflater.inflate(initContentView(),container,false);
        // Cached here, so mContext is set only once the view has been created.
        mContext=getContext();
        //初始化ButterKnife
        mUnbinder=ButterKnife.bind(this,mContentView);
        return mContentView;
    }

    /**
     * 设置透明沉浸式状态栏
     */
    protected void initHeadStatus(){}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        beforeInitView();
        initView(view);
        // Set after initView, so a visibility change cannot trigger lazyLoad against views that
        // are not yet initialized.
        isViewCreated=true;
        firstLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible=isVisibleToUser;
        // The reload checks run before firstLoad and need isFirst to be false, so the first time
        // the fragment becomes visible only lazyLoad runs.
        if(isVisibleToUser&&mContentView!=null){
            shouldAllwaysReload();
            shouldReload();
            firstLoad();
        }
    }

    /**
     * Fragment视图第一次加载
     */
    private void firstLoad(){
        // For example, if the visible hint arrives before the view exists, nothing loads;
        // onViewCreated then sets isViewCreated, and this call loads once.
        if(isFirst&&isVisible&&isViewCreated){
            isFirst=false;
            lazyLoad();
        }
    }

    /**
     * Fragment有改变,判断是否需要重新刷新数据
     */
    private void shouldReload(){
        // The flag is cleared before reloading, so each setIsShouldReload(true) gives at most one
        // reload.
        if(isShouldReload&&isVisible&&!isFirst&&isViewCreated){
            isShouldReload=false;
            reloadOnce();
        }
    }

    /**
     * 总是在可视时刷新
     */
    private void shouldAllwaysReload(){
        // Unlike shouldReload, this flag is not cleared, so it fires on every visible hint after
        // the first load.
        if(isAllwaysReload&&isVisible&&!isFirst&&isViewCreated){
            reloadAllways();
        }
    }

    /**
     * 懒加载
     * 仅会在视图首次可见，且视图已经init完成的时候执行一次
     */
    protected void lazyLoad() {}

    /**
     * 需要重新刷新时调用,默认会调用懒加载
     * 可在需要重新刷新的地方将 isShouldReload 变量设置为true
     */
    protected void reloadOnce() {
        lazyLoad();
    }

    /**
     * 若设置 isAllwaysReload为true，每次可见的时候总会刷新数据
     */
    protected void reloadAllways() {
        lazyLoad();
    }


    protected abstract void initView(View view);

    protected abstract int initContentView();

    protected void beforeInitView() {}

    protected void beforeContentView() {}

    @Override
    public void onDestroyView() {
        //重置FIRST可见，避免再次进入时VIEW为空没有加载上
        resetBooleanVar();
        super.onDestroyView();
        /***** 若使用了ButterKnife *****/
        mUnbinder.unbind();
    }

    /**
     * isVisible and isAllwaysReload are kept, so a recreated view that is already visible loads as
     * soon as onViewCreated runs.
     */
    private void resetBooleanVar(){
        isViewCreated=false;
        isFirst=true;
        isShouldReload=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public boolean isAllwaysReload() {
        return isAllwaysReload;
    }

    /**
     * 设置Fragment总是在可视的时候刷新
     */
    public void setAllwaysReload(boolean allwaysReload) {
        isAllwaysReload = allwaysReload;
    }

    public void setIsShouldReload(boolean isShould){
        this.isShouldReload=isShould;
    }

    public boolean getIsShouldReload(){
        return isShouldReload;
    }

    public boolean getIsVisible(){
        return isVisible;
    }

    public void setIsViewCreated(boolean isCreated){
        this.isViewCreated=isCreated;
    }

    public boolean getIsViewCreated(){
        return isViewCreated;
    }

}

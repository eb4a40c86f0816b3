/*
 * Hosts the app's four main tabs: a tab bar and a pager whose pages are kept in step in both
 * directions, and an overlay that shows a stored points reward when the screen resumes. initData
 * fills the tab bar at once and posts message 0x001, which builds the four fragments and the pager
 * adapter 10 ms later through the shared Handler. The presenter's version check comes back through
 * handleMessage and may open an update dialog. EventBus strings tagged "main" switch tabs,
 * activity results are passed on to every fragment, and Back must be pressed twice within two
 * seconds to end the process.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.update.AppUtils;
import com.evdebex.parkcloud.app.update.UpdateDialog;
import com.evdebex.parkcloud.app.utils.AnimorUtils;
import com.evdebex.parkcloud.app.utils.DensityUtil;
import com.evdebex.parkcloud.app.utils.DialogUtil;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.widget.UnScrollableViewPager;
import com.evdebex.parkcloud.mvp.model.entity.home.VersionBean;
import com.evdebex.parkcloud.mvp.presenter.MainPresenter;
import com.evdebex.parkcloud.mvp.ui.fragment.HomeFragment;
import com.evdebex.parkcloud.mvp.ui.fragment.LiveFragment;
import com.evdebex.parkcloud.mvp.ui.fragment.MineFragment;
import com.evdebex.parkcloud.mvp.ui.fragment.NearyardFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * Registered with ARouter under RouterUrl.MAIN so other screens can open it by path.
 */
@Route(path = RouterUrl.MAIN)
public class MainActivity extends BaseActivity<MainPresenter> implements IView {
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index i here matches mIconSelectIds[i], mIconUnselectIds[i] and the i-th fragment added in
     * configureViewPager, so all three sequences must keep the same length and order.
     */
    private String[] mTitles = {"首页","附近车场", "生活", "我的"};
    private int currentPosition;
    private int lastPosition;
    /**
     * Backs MyPagerAdapter; it stays empty until message 0x001 runs configureViewPager.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Shared by the pager adapter and by onActivityResult, which forwards results to the fragments
     * it holds.
     */
    private FragmentManager fm = getSupportFragmentManager();
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.viewPager)
    UnScrollableViewPager viewPager;
    @BindView(R.id.rl_hongbao_layout)
    RelativeLayout rlHongbaoLayout;
    @BindView(R.id.ll_hongbao_content_layout)
    LinearLayout llHongbaoContentLayout;
    @BindView(R.id.btn_tcd_desc)
    Button btnTcdDesc;
    @BindView(R.id.btn_look_yue)
    Button btnLookYue;
    @BindView(R.id.v_close)
    View vClose;
    @BindView(R.id.tv_login_peas)
    TextView tvLoginPeas;

    /**
     * Passed to NearyardFragment through setvLine when the pages are built.
     */
    @BindView(R.id.v_line)
    View vLine;
    private int[] mIconUnselectIds = {
            R.drawable.icon_sy_wx,R.drawable.icon_fjcc, R.drawable.icon_tcjl,
            R.drawable.icon_wd,};
    private int[] mIconSelectIds = {
            R.drawable.icon_sy,R.drawable.icon_fjcc_xz, R.drawable.icon_tcjl_xz,
            R.drawable.icon_wd_xz};
    private AlertDialog alertDialog;
    /**
     * Message 0x001 builds the pager and message 102 reveals rlHongbaoLayout with its content
     * animated; onDestroy clears both and then sets this field to null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x001:
                    configureViewPager();
                    break;
                case 102:
                    AnimorUtils.setSoftAnimation(llHongbaoContentLayout);
                    rlHongbaoLayout.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // With no scheduler, subscribe() runs this body at once on the calling thread, so the tabs
        // exist before the pager; the pager is built 10 ms later on the main looper.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                configureTablayout();
                handler.sendEmptyMessageDelayed(0x001, 10);
            }
        }).subscribe();
        // The presenter answers through handleMessage with what 0x001 and a VersionBean in obj.
        mPresenter.getVersionData(me.jessyan.art.mvp.Message.obtain(this,"msg"));

    }

    /**
     * Inflates the update layout and shows remakeContent; agreeing dismisses the dialog and then
     * starts the download of contentUrl, while declining only dismisses it.
     */
    private void setUpdateDialog(String remakeContent, String contentUrl) {
        View view = View.inflate(this, R.layout.updateversionlayout, null);
        TextView tvUpdateContent = view.findViewById(R.id.tv_update_content);
        TextView tvDisAgree = view.findViewById(R.id.tv_dis_agree);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        tvUpdateContent.setText(remakeContent);
        tvAgree.setOnClickListener(view1 -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
                UpdateDialog.goToDownload(MainActivity.this, contentUrl);
            }
        });
        tvDisAgree.setOnClickListener(view12 -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        // The click listeners read alertDialog when clicked, and the dialog can only be clicked
        // after this assignment and show(), so the field is set by then.
        alertDialog=DialogUtil.createDialog(this,view);
        alertDialog.show();
    }

    /**
     * Builds one TabEntity per title; a tab click moves the pager, and onPageSelected in
     * configureViewPager moves the tab back the other way.
     */
    private void configureTablayout() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new MainActivity.TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tablayout.setTabData(mTabEntities);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition=position;
                viewPager.setCurrentItem(position);
                lastPosition=position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    private void configureViewPager() {
        HomeFragment homeFragment=HomeFragment.newInstance();
        NearyardFragment neaByFragment=NearyardFragment.newInstance();
        LiveFragment liveFragment=LiveFragment.newInstance();
        MineFragment mineFragment=MineFragment.newInstance();
        neaByFragment.setvLine(vLine);
        mFragments.add(homeFragment);
        mFragments.add(neaByFragment);
        mFragments.add(liveFragment);
        mFragments.add(mineFragment);
        viewPager.setAdapter(new MyPagerAdapter(fm));
        // With four pages a limit of 3 keeps every fragment alive whichever tab is shown, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar matched when the page changes by code, for example from
                // handleEvent.
                tablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Serves fragments from mFragments by position, so getItem(i) is the fragment for tab i.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    /**
     * Carries one tab's title and its selected and unselected icon resources for CommonTabLayout.
     */
    private class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }



    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        // Fails fast on a null message before its what code is read.
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0x001:
                VersionBean versionBean= (VersionBean) message.obj;
                // The dialog opens only for a newer build: server 12 against installed 11 opens
                // it, while equal codes or a null VersionBean do nothing.
                if (versionBean!=null&&versionBean.getVersions()>AppUtils.getVersionCode(this)){
                    setUpdateDialog(versionBean.getRemark(),versionBean.getApkUrl());
                }
                break;
        }
    }
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler; those fields are null until this call
        // has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A positive stored "login_peas" value schedules the overlay (message 102) 600 ms later
        // and fills its text at once.
        int loginPeas= PreferencesUtils.getInt("login_peas",0);
        if (loginPeas>0){
            handler.sendEmptyMessageDelayed(102,600);
            loginPeas= PreferencesUtils.getInt("login_peas",0);
            String peasContent=
                    "获得"+loginPeas+"停车豆(价值"+DensityUtil.toYuan(loginPeas/100f+"")+"元)\n"+
                            PreferencesUtils.getString("login_peas_content","");
            SpannableString spannableString=new SpannableString(peasContent);
            ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#CD0000"));
            // The span starts after the two leading characters and covers the digits: for 150 the
            // text begins "获得150", so characters 2 to 5 are red.
            spannableString.setSpan(colorSpan,2,(loginPeas+"").length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvLoginPeas.setText(spannableString);
            // Resetting to 0 means the same reward is shown only once and is not repeated on the
            // next resume.
            PreferencesUtils.setInt("login_peas",0);
        }
    }


    /**
     * All three buttons hide the overlay; two of them also open a page through MyRouter first.
     */
    @OnClick({R.id.btn_tcd_desc, R.id.v_close,R.id.btn_look_yue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tcd_desc:
                MyRouter.CARMONEYHELP();
                rlHongbaoLayout.setVisibility(View.GONE);
                break;
            case R.id.v_close:
                rlHongbaoLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_look_yue:
                MyRouter.CARMONEY(0);
                rlHongbaoLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 将返回结果分发给已添加的所有fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null && fragments.size() > 0)
                handleResult(fragments, requestCode, resultCode, data);
        }
    }
    /**
     * Passes the same requestCode, resultCode and data to each fragment the manager returns,
     * skipping null entries.
     */
    private void handleResult(List<Fragment> frag, int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < frag.size(); i++) {
            Fragment fragment = frag.get(i);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending 0x001 and 102 messages so they cannot touch views after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Subscriber(tag = "main")
    public void handleEvent(String type) {
        // Each known string moves both the pager and the tab bar to index 2, 1 or 0, and any other
        // string does nothing; the null checks skip the switch when the views are not bound.
        if("tingchejiaofei".equals(type)){
            if (viewPager!=null&&tablayout!=null){
                viewPager.setCurrentItem(2);
                tablayout.setCurrentTab(2);
            }
        }
        if("fujinchechang".equals(type)){
            if (viewPager!=null&&tablayout!=null){
                viewPager.setCurrentItem(1);
                tablayout.setCurrentTab(1);
            }
        }
        if("shouye".equals(type)){
            if (viewPager!=null&&tablayout!=null){
                viewPager.setCurrentItem(0);
                tablayout.setCurrentTab(0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Back never reaches super, so the default finish does not run and exit() decides what
            // happens.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private long exitTime = 0;

    private void exit() {
        // The first press finds exitTime 0 or stale, shows the toast and records the time; a
        // second press within 2000 ms, for example 1500 ms later, takes the else branch.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.show("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // Runs after finish() and ends the whole process, not just this activity.
            System.exit(0);
        }
    }
}

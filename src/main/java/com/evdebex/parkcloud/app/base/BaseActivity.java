/*
 * Base activity that fixes the setup order for every subclass. It applies the status bar style,
 * hides the soft keyboard with pan adjustment, and optionally locks portrait. It then sets the
 * layout from getContentViewId(), runs the EventBus hook and binds ButterKnife. Only after that
 * does it call onCreateNew and then getInitData.
 */
package com.evdebex.parkcloud.app.base;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.evdebex.parkcloud.app.utils.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity{
    protected String TAG=this.getClass().getSimpleName();
    protected Bundle mBundle;
    protected Resources.Theme mTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        StatusBarUtils.initStatusBar(this);
        //设置窗体默认为不弹起键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //是否设置竖屏
        if(isApplyPortraitScreen()){
            //取消横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // inflated content.
        setContentView(getContentViewId());
        //若使用EventBus
        initEventBus();
        //初始化ButterKnife
        ButterKnife.bind(this);
        // Runs after binding, so subclasses can use their injected views here and in getInitData.
        onCreateNew(savedInstanceState);
        getInitData();

    }

    /**
     * Empty by default; subclasses that use EventBus override it, and it runs before ButterKnife
     * binding.
     */
    protected void initEventBus(){}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public abstract int getContentViewId();
    public abstract void onCreateNew(Bundle savedInstanceState);
    public abstract void getInitData();


    /**
     * 是否应用竖屏
     */
    protected boolean isApplyPortraitScreen() {
        // Subclasses return false to keep the screen free to rotate.
        return true;
    }
}

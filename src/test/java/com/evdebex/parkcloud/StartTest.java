package com.evdebex.parkcloud;

import com.evdebex.parkcloud.mvp.ui.activity.GuideActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MainActivity;
import com.evdebex.parkcloud.mvp.ui.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensGuideOnFirstRunAndMainAfter() {
        SplashActivity splash = launch(SplashActivity.class);
        GuideActivity guide = follow();
        assertTrue(splash.isFinishing());
        assertTrue(texts(guide).contains("跳过"));

        launch(SplashActivity.class);
        MainActivity main = follow();
        assertEquals("/flower/splash", main.getIntent().getStringExtra("jusp_page"));
        assertTrue(texts(main).contains("附近车场"));
    }
}

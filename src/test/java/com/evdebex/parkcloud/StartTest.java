/*
 * Checks the launch path under Robolectric: a first SplashActivity launch finishes the splash and
 * opens GuideActivity with its skip text; a second launch in the same test opens MainActivity,
 * which shows nearby parks and starts nothing else.
 */
package com.evdebex.parkcloud;

import com.evdebex.parkcloud.mvp.ui.activity.GuideActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MainActivity;
import com.evdebex.parkcloud.mvp.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensGuideOnFirstRunAndMainAfter() {
        SplashActivity splash = launch(SplashActivity.class);
        GuideActivity guide = follow();
        assertTrue(splash.isFinishing());
        assertTrue(texts(guide).contains("跳过"));

        launch(SplashActivity.class);
        MainActivity main = follow();
        // Main must carry the splash route in its jusp_page extra, showing that it was opened from
        // SplashActivity.
        assertEquals("/flower/splash", main.getIntent().getStringExtra("jusp_page"));
        assertTrue(texts(main).contains("附近车场"));
        // A guest browses Main: nothing sends them to the login screen.
        idleFor(1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}

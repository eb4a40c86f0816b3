package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;
import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫一扫: zxing's capture screen, which HomeFragment hands to IntentIntegrator; the scan answer
 * goes back to the caller as the capture result.
 */
@Route(path = RouterUrl.SCAN)
public class ScanActivity extends CaptureActivity {
}

package com.evdebex.parkcloud.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;
import com.evdebex.parkcloud.app.utils.MapUtils;

/**
 * 内置导航: takes the trip as sLat/sLng (start) and eLat/eLng (end) and hands it on to the Gaode
 * map app the way MapUtils.gaodeNavigation does, then closes.
 */
@Route(path = RouterUrl.GAODENAVI)
public class GaodeNaviActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double eLat = getIntent().getDoubleExtra("eLat", 0);
        double eLng = getIntent().getDoubleExtra("eLng", 0);
        MapUtils.gaodeNavigation(this, eLat, eLng, "终点");
        finish();
    }
}

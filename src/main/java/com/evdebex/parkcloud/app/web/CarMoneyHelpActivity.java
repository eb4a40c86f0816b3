/*
 * Shows the HTML-string web page with a fixed title and fixed HTML about the points currency, so
 * no intent extras are read.
 */
package com.evdebex.parkcloud.app.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

/**
 * 停车豆说明
 */
@Route(path = RouterUrl.CARMONEYHELP)
public class CarMoneyHelpActivity extends WebStringActivity {

    @Override
    public void getInitData() {
        show("停车豆说明", "<p>1. 停车豆可用于支付停车费、月卡续费等，100停车豆价值1元。</p>"
                + "<p>2. 停车豆可通过充值、登录奖励、邀请好友和支付奖励获得。</p>"
                + "<p>3. 停车豆的收入和支出明细可在“我的停车豆”中查看。</p>");
    }
}

package com.evdebex.parkcloud.app.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.router.RouterUrl;

/**
 * WebActivity for a page given as an HTML string: the "url" extra holds the HTML itself
 * (关于我们, notices, merchant intro, system messages).
 */
@Route(path = RouterUrl.WEBSTRING)
public class WebStringActivity extends WebActivity {

    @Override
    public void getInitData() {
        show(getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
    }

    protected void show(String title, String html) {
        tvTitle.setText(title);
        wvWeb.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
    }
}

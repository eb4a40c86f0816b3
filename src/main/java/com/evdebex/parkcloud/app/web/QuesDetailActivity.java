package com.evdebex.parkcloud.app.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

/**
 * 问题详情: a question or article, its "title" and its HTML "content".
 */
@Route(path = RouterUrl.QUESDETAIL)
public class QuesDetailActivity extends WebStringActivity {

    @Override
    public void getInitData() {
        show(getIntent().getStringExtra("title"), getIntent().getStringExtra("content"));
    }
}

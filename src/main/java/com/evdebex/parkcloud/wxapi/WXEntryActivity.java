package com.evdebex.parkcloud.wxapi;

/**
 * WeChat delivers login answers to this class; WXPayEntryActivity already handles both pay and
 * login answers, so this is the same handler under the name WeChat looks for.
 */
public class WXEntryActivity extends WXPayEntryActivity {
}

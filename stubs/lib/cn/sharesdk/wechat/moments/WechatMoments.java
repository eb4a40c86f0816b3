// Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments) (not the library's code; written from this app's calls)
package cn.sharesdk.wechat.moments;

/** The WeChat Moments share target. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

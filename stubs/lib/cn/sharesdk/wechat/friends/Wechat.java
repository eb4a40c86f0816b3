// Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat) (not the library's code; written from this app's calls)
package cn.sharesdk.wechat.friends;

/** The WeChat friends share target. */
public class Wechat {
    public static final String NAME = "Wechat";
}

// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ) (not the library's code; written from this app's calls)
package cn.sharesdk.tencent.qq;

/** The QQ share target. */
public class QQ {
    public static final String NAME = "QQ";
}

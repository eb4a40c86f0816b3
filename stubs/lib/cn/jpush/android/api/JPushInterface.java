// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface) (not the library's code; written from this app's calls)
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * A plain stand-in for the push service: the calls succeed here and nothing is sent anywhere, so
 * no push broadcast ever arrives.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }
}

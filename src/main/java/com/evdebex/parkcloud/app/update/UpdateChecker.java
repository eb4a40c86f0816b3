package com.evdebex.parkcloud.app.update;

import android.content.Context;
import android.util.Log;

/**
 * The class used to check app update.
 */
public class UpdateChecker {

    /**
     * Check update with a Dialog.
     *
     * @param context Activity Context.
     */
    public static void checkForDialog(final Context context) {
        // A null context is only logged; no update check starts and nothing is thrown.
        if (context!=null){
            new CheckUpdateTask(context, 1,true).execute();
        }else {
            Log.e("UpdateChecker","The arg context is null");
        }
    }

    /**
     * Check update with a Notification.
     * @param context Activity Context.
     */
    public static void checkForNotification(final Context context) {
        // Same null handling as checkForDialog.
        if (context!=null){
            new CheckUpdateTask(context, 2,false).execute();
        }else {
            Log.e("UpdateChecker","The arg context is null");
        }
    }

}

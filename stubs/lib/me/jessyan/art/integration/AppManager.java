// Stand-in for the MVP framework's AppManager (not the library's code; written from this app's calls):
// the live activities in the order they were created.
package me.jessyan.art.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public final class AppManager implements Application.ActivityLifecycleCallbacks {
    private static final AppManager sAppManager = new AppManager();
    private final List<Activity> mActivityList = new LinkedList<>();

    public static AppManager getAppManager() {
        return sAppManager;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public List<Activity> getActivityList() {
        return mActivityList;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Does nothing on resume, whereas the framework's lifecycle hook records the resumed activity
     * as the current one; this stub keeps no current activity.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

// Host stand-in for the phone that starts the app: starts the stand-in parking server on a free loopback
// port, points the app at it (parkcloud.domain), launches the manifest's launcher activity under
// Robolectric, follows the activities it starts and prints each screen's class and visible texts.
// Run: mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
package com.evdebex.parkcloud.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @BeforeClass
    public static void startServer() {
        System.setProperty("parkcloud.domain", ParkServer.start().url());
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Intent intent = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // Unlike a phone, which keeps the app running, this runner follows at most four screens;
        // after each one it idles the main looper and polls for a started activity up to 100
        // times, 30 ms apart, so about three seconds, before stopping.
        for (int screen = 0; screen < 4 && intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("== screen: " + activity.getClass().getName());
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println(texts);
            if (next != null) System.out.println("-> starts " + next.getComponent().getClassName());
            intent = next;
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

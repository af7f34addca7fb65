/*
 * Walks through up to four screens of the app in order, beginning with the activity the package
 * manager resolves for the launcher intent. Each screen is built from the intent the previous one
 * started. It is given simulated looper time, plus real time for background threads, to start its
 * successor. It is then saved as a PNG and moved past with the skip view when it started nothing
 * itself. The loop stops after four screens or when no activity was started.
 */
package com.meltebex.shortvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.guyonantv.shortvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users meet it: Robolectric creates the manifest's Application (MainApplication), this
 * starts the manifest's launcher activity against the stand-in server, follows each screen the app opens (tapping
 * Skip on the one-time login screen, as a new user would) and saves a PNG of each under target/screens/.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // Sets the component so getComponent is non-null when the loop loads the class by name.
        launch.setClassName(app, launcher.activityInfo.name);
        for (int screen = 1; launch != null && screen <= 4; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            TestSupport.idleFor(3000);
            long end = System.currentTimeMillis() + 5000;
            // Peeking leaves the started intent queued for getNextStartedActivity at the end of
            // the round; the sleep gives background threads real time between looper runs.
            while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                TestSupport.idleFor(500);
                Thread.sleep(50);
            }
            System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName() + " -> "
                    + TestSupport.screenshot(activity, screen + "-" + activity.getClass().getSimpleName()));
            View skip = activity.findViewById(R.id.skip_tv);
            // Clicks skip only when the screen has not already moved on, so it never causes a
            // second start.
            if (shadowOf(app).peekNextStartedActivity() == null && skip != null) {
                skip.performClick();
            }
            launch = shadowOf(app).getNextStartedActivity();
        }
    }
}

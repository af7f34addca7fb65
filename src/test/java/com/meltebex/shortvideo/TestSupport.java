/*
 * Holds the static helpers the Robolectric tests share: starting the API server once per JVM,
 * returning the app's static state to that of a new process, waiting on background threads,
 * running the main looper, seeding categories and saving screenshots. server calls resetAppState,
 * which first calls waitForBackgroundWork, so work left by an earlier test ends before its state
 * is cleared. Prefs is pointed at a proxy that looks up the current Application's preferences on
 * every call. Private fields are reached by reflection through field, and any missing name becomes
 * an AssertionError that fails the test.
 */
package com.meltebex.shortvideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.meltebex.shortvideo.activity.MainActivity;
import com.meltebex.shortvideo.cache.SuperVideoCounter;
import com.meltebex.shortvideo.cache.VideoCacheManager;
import com.meltebex.shortvideo.cache.VideoPlaybackController;
import com.meltebex.shortvideo.db.DbHelper;
import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.model.NamedUrl;
import com.meltebex.shortvideo.service.DMService;
import com.meltebex.shortvideo.url.ApiClient;
import com.meltebex.shortvideo.url.CommentPoster;
import com.meltebex.shortvideo.util.AppState;
import com.meltebex.shortvideo.util.Prefs;

import okhttp3.OkHttpClient;
import stubserver.StubApiServer;

/** Shared by the tests: the stand-in API server, a fresh app state, waiting on OkHttp's threads, and screenshots. */
public final class TestSupport {
    /**
     * Set only when this class's own start succeeded; a BindException leaves it null, so a later
     * call tries again and lands in the same catch.
     */
    private static StubApiServer server;

    private TestSupport() {
    }

    /**
     * Starts the stand-in server on 127.0.0.1:8082 (api.videohost.example resolves there through stubs/hosts) once
     * per JVM; a sandbox with another configuration finds it already listening. Its posted comments persist.
     * Then gives the test a fresh app state (resetAppState), so call it first.
     */
    public static synchronized void server() throws IOException {
        // Runs before the server check, so every call resets the state even when the server is
        // already up.
        resetAppState();
        if (server == null) {
            try {
                server = StubApiServer.start(8082);
            } catch (BindException alreadyStarted) {
                // started by another Robolectric sandbox in this JVM
            }
        }
    }

    /**
     * Gives the test the app's process-wide state as a new process has it. Robolectric keeps one sandbox, and so the
     * app's static fields, for all tests of a JVM, while each test gets a new Application with empty files. This
     * waits for the API calls and tasks an earlier test left running, points Prefs (which holds the preferences of
     * the Application that loaded it) at those of the current Application, and resets the counters, flags and
     * singletons the app keeps in static fields. The stand-in server's posted comments and Glide's singleton stay.
     */
    public static void resetAppState() {
        try {
            // Waiting comes first, so no callback from the earlier test writes through Prefs or
            // the counters after they are reset.
            waitForBackgroundWork();
            // Prefs then follows each new Application from its start on.
            field(Prefs.class, "prefs").set(null, Proxy.newProxyInstance(SharedPreferences.class.getClassLoader(),
                    new Class<?>[] {SharedPreferences.class}, (proxy, method, args) -> method.invoke(
                            MainApplication.getInstance().getSharedPreferences("pref", Context.MODE_PRIVATE), args)));
            SuperVideoCounter.addCount(-SuperVideoCounter.getStartPosition());
            MainApplication.appInForeground = false;
            MainApplication.roamingPlaybackAccepted = false;
            MainApplication.selectedPagePosition = 0;
            ((Set<?>) field(MainApplication.class, "reportedVideoIds").get(null)).clear();
            AppState.getInstance().setManualEditingEnabled(false);
            AppState.getInstance().setEditing(false);
            MainActivity.isImmersive = false;
            CommentPoster.currentComment = null;
            field(DMService.class, "cacheDir").set(null, null);
            field(DMService.class, "downloadState").set(null, 0);
            for (String name : new String[] {"holder", "videoView", "countView", "countVid"}) {
                // Drops the singleton's references to holders and views of an earlier test's
                // activities; the singleton itself is kept.
                field(VideoPlaybackController.class, name).set(VideoPlaybackController.getInstance(), null);
            }
            // The video cache: a new proxy and manager over this Application's files; the old one's downloads end.
            VideoCacheManager old = VideoCacheManager.getInstance();
            // The old manager is resumed before its executor is shut down; shutdownNow interrupts
            // running downloads and drops queued ones.
            old.resume();
            ((ExecutorService) field(VideoCacheManager.class, "executor").get(old)).shutdownNow();
            field(MainApplication.class, "proxyCache").set(null, null);
            // The constructor is private, so setAccessible is needed before newInstance; the
            // result replaces the static instance field.
            Constructor<VideoCacheManager> fresh = VideoCacheManager.class.getDeclaredConstructor();
            fresh.setAccessible(true);
            field(VideoCacheManager.class, "instance").set(null, fresh.newInstance());
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails the test here rather than leaving stale state
            // behind.
            throw new AssertionError(e);
        }
    }

    /**
     * Waits (10 s at most) until the app's API calls, with their callbacks, its tasks on ApiClient's threads and the
     * download service's downloads have ended. Work they post to the main looper is then queued there.
     */
    public static void waitForBackgroundWork() {
        try {
            // The client is read by reflection from ApiClient's singleton so its dispatcher can be
            // polled.
            OkHttpClient api = (OkHttpClient) field(ApiClient.class, "client").get(ApiClient.getInstance());
            // OkHttp's dispatcher runs async calls on a ThreadPoolExecutor, which gives the active
            // thread count used below.
            ThreadPoolExecutor apiTasks = (ThreadPoolExecutor) api.dispatcher().executorService();
            ThreadPoolExecutor downloads = (ThreadPoolExecutor) DMService.executor;
            long end = System.currentTimeMillis() + 10000;
            // Polls every 20 ms; after 10 s it returns without failing, so a stuck call only
            // delays the test.
            while ((api.dispatcher().runningCallsCount() > 0 || apiTasks.getActiveCount() > 0
                    || downloads.getActiveCount() > 0) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on owner itself, not inherited ones;
        // setAccessible opens private ones.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Stores the categories as the splash does, given as pairs of English name and local name (location). */
    public static void storeCategories(String... englishThenLocal) {
        List<NamedUrl> categories = new ArrayList<>();
        // Arguments go in pairs, so ("Hot", "Populer") gives one category named Hot with location
        // Populer; an odd count throws on the last index.
        for (int i = 0; i < englishThenLocal.length; i += 2) {
            NamedUrl category = new NamedUrl();
            category.name = englishThenLocal[i];
            category.location = englishThenLocal[i + 1];
            categories.add(category);
        }
        DbHelper.replaceCategories(categories);
    }

    /** Runs the main looper until the condition holds (work from other threads arrives meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idles before checking, so tasks already posted by other threads run first; then
            // sleeps so those threads can post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Reached only after 15 s without the condition holding.
        fail("condition not met in time");
    }

    /** Lets the main looper's clock run, for work posted with a delay. */
    public static void idleFor(long millis) {
        // Advances the looper's simulated clock, so tasks delayed by up to millis run without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Falls back to 480 x 800 when the window has not been laid out yet and reports a zero
        // size.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measuring and laying out with exact specs gives every view its bounds before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens if needed; the path always has a parent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

/*
 * Checks that Glide, built from the app's manifest module, loads GlideUrl models with
 * OkHttpUrlLoader. It reports download progress to a ProgressDispatcher target and writes into the
 * PIC folder under the files dir. Glide's state is static, so the test first tears it down and
 * clears the related static fields by reflection. The next Glide call then builds it anew for this
 * Application.
 */
package com.meltebex.shortvideo.target;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.target.ViewTarget;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.cache.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Glide set up from the manifest's module: images come through its OkHttp client into the PIC cache. */
@RunWith(RobolectricTestRunner.class)
public class VideoListGlideModuleTest {

    /**
     * Writes a field by reflection, as a static field when target is null; getDeclaredField throws
     * unless owner itself declares the name.
     */
    private static void set(Class<?> owner, Object target, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void imagesLoadThroughModuleClientIntoPicDiskCache() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // Glide, its disk cache and its application RequestManager (holding the Glide it was made with) are JVM-wide
        // singletons, and the module sets the tag id anew: all start afresh so Glide is built for this Application.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        set(ViewTarget.class, null, "tagId", null);
        set(ViewTarget.class, null, "isTagUsedAtLeastOnce", false);
        set(RequestManagerRetriever.class, RequestManagerRetriever.get(), "applicationManager", null);
        set(DiskLruCacheWrapper.class, null, "wrapper", null);
        // buildModelLoader makes Glide build itself from the module; getting an OkHttpUrlLoader
        // shows the module's client is in use.
        assertTrue(Glide.buildModelLoader(GlideUrl.class, InputStream.class, app) instanceof OkHttpUrlLoader);

        String url = "https://api.videohost.example:8082/media/hot2.png";
        // Both start at -1, so a real report can be told from none: they stay -1 until the target
        // is called.
        long[] progress = {-1, -1};
        ProgressDispatcher.addTarget(url, new ProgressTarget() {
            @Override
            public void onProgressChanged(long bytesRead, long totalBytes) {
                progress[0] = bytesRead;
                progress[1] = totalBytes;
            }

            @Override
            public float getScale() {
                return 10;
            }
        });
        // The image is fetched into Glide's caches without a view, and progress reaches the target
        // registered for the same URL.
        ImageLoader.getInstance().preload(app, url);
        File pic = new File(app.getFilesDir(), "PIC");
        // More than one entry, since the disk cache keeps a journal file beside the image.
        TestSupport.waitFor(() -> pic.list() != null && pic.list().length > 1);
        // Loading counts as done once a report has read as many bytes as a total that is known and
        // above zero.
        TestSupport.waitFor(() -> progress[1] > 0 && progress[0] == progress[1]);
    }
}

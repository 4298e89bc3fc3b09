/*
 * Checks the options that the manifest's Glide modules apply. It builds a GlideBuilder and lets
 * each module parsed from the manifest apply its options to it. It then reads the builder's
 * private fields by reflection and compares them with ARGB_8888, an internal-cache disk factory,
 * and half of each size MemorySizeCalculator gives for the app.
 */
package com.alnedex.constellation;

import android.app.Application;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XZGlideModuleTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void theManifestsModuleSetsArgb8888AnInternalDiskCacheAndHalfTheMemory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Glide.get builds its builder the same way: each module named in the manifest applies its options.
        GlideBuilder builder = new GlideBuilder(app);
        // The modules come from the app's manifest meta-data; a module left out of the manifest
        // leaves these builder fields unset, so the checks below fail.
        for (GlideModule module : new ManifestParser(app).parse()) {
            module.applyOptions(app, builder);
        }
        // A fresh calculator for the same app gives the full sizes, and the module must use half
        // of each with integer division: a memory cache size of 64 MB must give a 32 MB
        // LruResourceCache limit.
        MemorySizeCalculator calculator = new MemorySizeCalculator(app);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, get(builder, "decodeFormat"));
        assertTrue(get(builder, "diskCacheFactory") instanceof InternalCacheDiskCacheFactory);
        assertEquals(calculator.getMemoryCacheSize() / 2, ((LruResourceCache) get(builder, "memoryCache")).getMaxSize());
        assertEquals(calculator.getBitmapPoolSize() / 2, ((LruBitmapPool) get(builder, "bitmapPool")).getMaxSize());
    }

    /**
     * Reads a private GlideBuilder field by name; a renamed field throws NoSuchFieldException and
     * fails the test.
     */
    private static Object get(GlideBuilder builder, String name) throws Exception {
        Field field = GlideBuilder.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(builder);
    }
}

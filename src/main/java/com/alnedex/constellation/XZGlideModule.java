/*
 * Glide module that tunes image loading: it prefers full-colour decoding, keeps a disk cache in
 * internal storage and shrinks both memory caches to half of Glide's computed defaults.
 */
package com.alnedex.constellation;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class XZGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Asks for 32-bit ARGB bitmaps and puts the disk cache in the app's internal cache
        // directory.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // Both device-based defaults are halved and truncated to int; for example a 24 MB default
        // memory cache becomes a 12 MB LruResourceCache.
        int customMemoryCacheSize = (int) (defaultMemoryCacheSize * 0.5);
        int customBitmapPoolSize = (int) (defaultBitmapPoolSize * 0.5);
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
    }

    /**
     * No components are registered, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}

/*
 * Configures Glide with a fixed-size disk cache in internal cache storage, no manifest scanning
 * for modules, and GlideUrl loads through an OkHttp client with long timeouts. Glide calls
 * applyOptions while building its instance and registerComponents while setting up its registry.
 */
package com.syvetor.base.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.syvetor.vipgift.StringDecoder;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class GlideConfiguration extends AppGlideModule {

    /**
     * Counted in decimal units: 150 * 1000 * 1000 = 150,000,000 bytes, roughly 143 MiB.
     */
    public static final int GLIDE_CACHE_SIZE = 150 * 1000 * 1000;
    public static final String GLIDE_CACHE_DIR = StringDecoder.decode(new byte[] {}, new byte[] {});

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, GLIDE_CACHE_DIR, GLIDE_CACHE_SIZE));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .build();
        // The OkHttp loader is only added when a registry is passed; otherwise the client built
        // above goes unused.
        if (registry != null) {
            registry.append(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        }
    }
}

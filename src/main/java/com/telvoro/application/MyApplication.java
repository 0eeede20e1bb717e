/*
 * Keeps a static reference to the running Application and, in onCreate, sets up the image loader
 * with default settings and the XkCache manager before any activity runs. cacheMap is one plain
 * HashMap shared by every screen, with no locking.
 */
package com.telvoro.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telvoro.cache.XkCache;

import java.util.HashMap;

public class MyApplication extends Application {

    private static MyApplication application;
    /**
     * 页面之间传递数据
     */
    public HashMap<String, Object> cacheMap = new HashMap<String, Object>();

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        XkCache.initCacheManager(this);
    }
}

package com.telvoro.cache;

import android.content.Context;

import java.io.InputStream;

/**
 * The com.telvoro.cache module manages the application cache, which includes
 * image cache and data.
 * <p/>
 * You can also get other XkCache utility from XkCacheUtil( {@link XkCacheUtil}
 * ). <br>
 * eg: if you want to know check Sdcard state, just call XkCacheUtil.ExistSd());
 * <p>
 * {@link XkCache#addBizCache(String, byte[]...)}
 */
public class XkCache {

    /**
     * Null until initCacheManager runs; addBizCache and getBizDataCache both dereference it, so
     * initCacheManager must be called first.
     */
    private static XkCacheManager mXkCacheManager;

    /**
     * create cache image folder
     */
    public static void initCacheManager(Context mContext) {
        // Only the first call creates the manager. Later calls keep it, whatever Context they
        // pass.
        if (mXkCacheManager == null)
            mXkCacheManager = XkCacheManager.getInstance(mContext);
    }

    /**
     * add data cache into cache, if add success it will return success ,
     * otherwise it will return failure
     *
     * @param url  the url you want to add into cache behind
     * @param data the data you want to add into cache behind
     * @return true: add action is success.<br>
     * false: add action is failure.
     */
    public static boolean addBizCache(String url, byte[]... data) {
        // Entries are keyed by XkCacheUtil.MD5(url), not the url itself. Reads hash the same way,
        // so both sides find the same file.
        return mXkCacheManager.addBizCache(XkCacheUtil.MD5(url), data);
    }

    /**
     * retrieve the business data from cache(image cache don't include)
     *
     * @param url the url you want to get the data from cache
     * @return data's input stream
     */
    public static InputStream getBizDataCache(String url, int mCacheEffective) {
        // A null or empty url returns null before hashing or touching disk.
        if (url == null || url.equals(""))
            return null;

        return mXkCacheManager.getBizDataCache(XkCacheUtil.MD5(url), mCacheEffective);
    }
}

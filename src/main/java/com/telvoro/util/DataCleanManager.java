/*
 * Deletes everything inside either the external cache directory or the app's databases directory,
 * keeping the directories themselves.
 */
package com.telvoro.util;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存数据
 */
public class DataCleanManager {

    /**
     * 清除外部cache目录下的内容
     */
    public static void cleanExternalCache(Context context) {
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * 清除/data/data/包名/databases下的数据库
     */
    public static void cleanDatabases(Context context) {
        deleteChildren(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // Each entry is emptied before its own delete, because a directory is only deleted when
        // empty.
        for (File file : dir.listFiles()) {
            deleteChildren(file);
            file.delete();
        }
    }
}

/*
 * Helpers for the cache layer: they decide whether external storage may be used and remove cached
 * files or whole directory trees.
 */
package com.telvoro.cache;

import android.os.Build;
import android.os.Environment;

import com.telvoro.util.MD5;

import java.io.File;

/**
 * 缓存工具类
 */
public class XkCacheUtil {

    public static String MD5(String str) {
        return MD5.md5(str);
    }

    /**
     * SD卡已挂载且可写（分区存储的系统上返回false，使用应用内部目录）
     */
    public static boolean ExistSd() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // are removed first because a directory can only be deleted once it is empty. The result
        // of each delete is not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

/*
 * Reads a string meta-data value from this app's own manifest entry and loads HTML text into a
 * WebView, and it also holds a shared static string.
 */
package com.telvoro.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;

public class Utils {
    /**
     * 推送通知内容，格式 title="..." description="..."
     */
    public static String logStringCache = "";

    /**
     * 读取AndroidManifest中application的meta-data
     */
    public static String getMetaValue(Context context, String metaKey) {
        // Returns null for null arguments, a missing meta-data bundle or key, or a failed package
        // lookup.
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                return ai.metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void loadingWeb(WebView webView, String html) {
        // A null html loads as an empty page, and the null base URL gives relative links no base.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}

/*
 * getExternalCacheDir returns null when shared storage is unavailable, which is what triggers the
 * internal fallback.
 */
package com.torvolia.unionpay.util;

import android.content.Context;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtils {

    /**
     * 应用的缓存目录：外部存储可用时用外部缓存，否则用内部缓存
     */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}

/*
 * Resolves a Uri to a filesystem path. File Uris give their path directly; other Uris are queried
 * through the ContentResolver for the media DATA column.
 */
package com.torvolia.unionpay.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件路径
 */
public class FileUtils {

    /**
     * 把 file:// 或媒体库 content:// 地址换成文件路径；查不到时返回 null
     */
    public static String getRealPathFromURI(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // query can return null, and an empty cursor also leaves path null.
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}

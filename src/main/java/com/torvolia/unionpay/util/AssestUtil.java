/*
 * Loads a bitmap from the app's assets by path and closes the stream on every path out.
 */
package com.torvolia.unionpay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的图片
 */
public class AssestUtil {

    /**
     * @return assets 中该路径的图片；没有这个文件时返回 null
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            // decodeStream returns null when the bytes are not a decodable image, so callers get
            // null both for a missing file and for a bad one.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

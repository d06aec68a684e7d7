/*
 * Draws the scaled member avatars onto one square canvas and writes a bitmap to the cache
 * directory; positions come from MyBitmapEntity.getEntitys and pre-scaled bitmaps from
 * MyBitmapEntity.getBitmaps.
 */
package com.torvolia.unionpay.widget.chatgrouphead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 群头像的合成与保存
 */
public class BitmapUtil {

    /**
     * 按 entities 给的位置把成员头像画到一张灰底的方图上
     */
    public static Bitmap getCombineBitmaps(List<MyBitmapEntity> entities, List<Bitmap> bitmaps) {
        // Every entity carries the same canvas side, so the first one's is used; the list must not
        // be empty.
        int size = entities.get(0).size;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.parseColor("#DDDDDD"));
        // Pairs stop at the shorter list, and bitmaps are drawn at their own size, so they must be
        // scaled beforehand.
        for (int i = 0; i < entities.size() && i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), entities.get(i).x, entities.get(i).y, null);
        }
        return result;
    }

    /**
     * 以 PNG 存到应用缓存目录下的 name.png
     */
    public static void saveMyBitmap(Context context, Bitmap bitmap, String name) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), name + ".png"));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }
}

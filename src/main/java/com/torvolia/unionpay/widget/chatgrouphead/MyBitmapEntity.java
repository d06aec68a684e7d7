/*
 * Computes where each member avatar goes inside a 64dp square group image. getEntitys gives one
 * entity per avatar, up to nine, and getBitmaps scales each bitmap to its entity's cell so
 * BitmapUtil can draw them.
 */
package com.torvolia.unionpay.widget.chatgrouphead;

import android.content.Context;
import android.graphics.Bitmap;

import com.torvolia.unionpay.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群头像里一个成员头像的位置和大小（像素）。最多 9 个：1 个占满，2~4 个两列，5~9 个三列；
 * 不满的一行放在最上面并居中
 */
public class MyBitmapEntity {
    private static final int MAX_COUNT = 9;

    /** 合成图的边长 */
    int size;
    float x;
    float y;
    float width;
    float height;

    public static List<MyBitmapEntity> getEntitys(Context context, List<Bitmap> bitmaps) {
        List<MyBitmapEntity> entities = new ArrayList<>();
        int count = Math.min(bitmaps.size(), MAX_COUNT);
        if (count == 0) {
            return entities;
        }
        int size = ScreenUtils.dip2px(context, 64);
        // Gap between cells is a fortieth of the side, but at least one pixel.
        int gap = Math.max(1, size / 40);
        int cols = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + cols - 1) / cols;
        // Example with 5 avatars and size 160: gap 4, cols 3, rows 2, cell (160-16)/3 = 48, top
        // (160-96-4)/2 = 30. The first row holds 5 % 3 = 2 avatars centred at x 30 and 82, and the
        // second row holds 3 at x 4, 56 and 108, at y 30 and 82.
        float cell = (size - gap * (cols + 1)) / (float) cols;
        float top = (size - rows * cell - (rows - 1) * gap) / 2;
        int firstRow = count % cols == 0 ? cols : count % cols;
        for (int i = 0; i < count; i++) {
            int row = i < firstRow ? 0 : 1 + (i - firstRow) / cols;
            int inRow = row == 0 ? firstRow : cols;
            int col = row == 0 ? i : (i - firstRow) % cols;
            MyBitmapEntity entity = new MyBitmapEntity();
            entity.size = size;
            entity.width = cell;
            entity.height = cell;
            entity.x = (size - inRow * cell - (inRow - 1) * gap) / 2 + col * (cell + gap);
            entity.y = top + row * (cell + gap);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * 把每个头像缩放到对应位置的大小
     */
    public static List<Bitmap> getBitmaps(Context context, List<Bitmap> bitmaps, List<MyBitmapEntity> entities) {
        List<Bitmap> scaled = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            MyBitmapEntity entity = entities.get(i);
            // Sizes are truncated to whole pixels; bitmaps are matched to entities by index, so
            // there must be at least as many bitmaps as entities.
            scaled.add(Bitmap.createScaledBitmap(bitmaps.get(i), (int) entity.width, (int) entity.height, true));
        }
        return scaled;
    }
}

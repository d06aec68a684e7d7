/*
 * Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (AMap's map SDK needs its native
 * library): the icon given for a marker, a resource id or a bitmap. The stand-in map draws
 * markers as dots and does not paint it.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}

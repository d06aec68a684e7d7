/*
 * Lazily created singleton that opens the system image picker and waits for a result.
 */
package com.torvolia.unionpay.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 调用系统媒体（相册）
 */
public class AppMediaManager {

    private static AppMediaManager instance;

    public static AppMediaManager getInstance() {
        if (instance == null) {
            instance = new AppMediaManager();
        }
        return instance;
    }

    /**
     * 打开相册选图，结果在 onActivityResult(requestCode) 的 data.getData()
     */
    public void getImageFromAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images in external media storage; the chosen image's URI comes back
        // to the calling Activity under the given requestCode.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}

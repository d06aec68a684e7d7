/*
 * Loads avatar and shop images into an ImageView by prefixing HttpContants.APP_URL to a relative
 * path, showing a bundled drawable while loading and on failure.
 */
package com.torvolia.unionpay.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.network.HttpContants;

/**
 * 头像图片加载，服务器返回的是相对路径
 */
public class GlideUtil {

    public static void setUserIcon(Context context, String url, ImageView imageView) {
        // Example: url "a.png" loads APP_URL + "a.png". No slash is inserted, so one of the two
        // must supply it.
        Glide.with(context).load(HttpContants.APP_URL + url).placeholder(R.mipmap.head_2)
                .error(R.mipmap.head_2).into(imageView);
    }

    public static void setShopIcon(Context context, String url, ImageView imageView) {
        Glide.with(context).load(HttpContants.APP_URL + url).placeholder(R.mipmap.ic_shops_icon)
                .error(R.mipmap.ic_shops_icon).into(imageView);
    }
}

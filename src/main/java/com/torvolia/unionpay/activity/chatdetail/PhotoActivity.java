/*
 * Full-screen image viewer. It reads the "imageUrl" extra, loads it with Glide using a fallback
 * image on error, and closes when the image is tapped.
 */
package com.torvolia.unionpay.activity.chatdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.network.HttpContants;

import java.io.File;

/**
 * 查看大图："imageUrl" 可为网址、本地文件或服务器相对路径（如头像），点击图片关闭
 */
public class PhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        setToolBarTitle(getString(R.string.photo_title));
        String url = getIntent().getStringExtra("imageUrl");
        // A value that neither starts with "http" nor names an existing local file is treated as
        // relative and prefixed with HttpContants.APP_URL; for example, a stored head path becomes
        // APP_URL followed by that path.
        if (url != null && !url.startsWith("http") && !new File(url).exists()) {
            url = HttpContants.APP_URL + url;
        }
        ImageView photoIv = (ImageView) findViewById(R.id.photo_iv);
        Glide.with(mActivity).load(url).error(R.mipmap.no_pic).into(photoIv);
        photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

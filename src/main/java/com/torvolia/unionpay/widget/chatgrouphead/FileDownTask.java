/*
 * Loads a group's image URLs as 500 by 500 center-cropped bitmaps on a background thread. Then, on
 * the UI thread, it merges them into one bitmap, shows it in the ImageView and saves it. The
 * result is applied only while the view's tag still equals the position given at construction, so
 * a view tagged since for another position is left alone. If no bitmap loads, the default group
 * icon is shown instead.
 */
package com.torvolia.unionpay.widget.chatgrouphead;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class FileDownTask extends AsyncTask<String, Void, List<Bitmap>> {
    private List<String> urls;
    private List<Bitmap> bitmaps = new ArrayList<>();
    private List<MyBitmapEntity> mEntityList;
    private Context mContext;
    private ImageView mImageView;
    private int position;

    public FileDownTask(Context context, int position, List<String> urls, ImageView imageView) {
        this.urls = urls;
        this.mImageView = imageView;
        this.position = position;
        this.mContext = context;
    }

    @Override
    protected List<Bitmap> doInBackground(String... strings) {

        List<Bitmap> list = new ArrayList<>();

        // The URLs come from the constructor, not from the execute arguments. A failed load is
        // logged and skipped, so the result can be shorter than urls.
        for (int i = 0; i < urls.size(); i++) {
            try {
                Bitmap bit = Glide.with(mContext)
                        .load(urls.get(i))
                        .asBitmap()
                        .centerCrop()
                        .into(500, 500)//指定加载尺寸
                        .get();
                list.add(bit);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }


        return list;
    }

    @Override
    protected void onPostExecute(List<Bitmap> files) {
        super.onPostExecute(files);
        if (files != null && files.size() > 0) {
            // The tag must be an Integer set by the caller before the task runs, since the cast
            // unboxes it.
            if (position == (int) mImageView.getTag()) {
                Bitmap combineBitmap = null;
                try {
                    mEntityList = MyBitmapEntity.getEntitys(mContext, files);
                    combineBitmap = BitmapUtil.getCombineBitmaps(mEntityList, MyBitmapEntity.getBitmaps(mContext, files, mEntityList));
                    mImageView.setImageBitmap(combineBitmap);
                    BitmapUtil.saveMyBitmap(mContext, combineBitmap, "flyfly");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Also reached when every download failed and the list came back empty.
            mImageView.setImageResource(R.mipmap.ease_group_icon);
        }
    }
}

/*
 * Builds each page for an LMBanners carousel: it inflates the page layout, fills its image, and
 * forwards taps to the listener with the page position and its link. In guide mode the image is a
 * bundled drawable id taken from the item. Otherwise the image is loaded from the item's image
 * path through Glide.
 */
package com.torvolia.unionpay.adapter.descoverviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.adapter.LBaseAdapter;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.ShufflingData;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UrlImgAdapter implements LBaseAdapter<ShufflingData> {
    private Context mContext;
    private OnPagerItemClickListener mListener = null;
    /**
     * Fixed at construction; the two-argument constructor leaves it false, so pages load from
     * URLs.
     */
    private boolean mIsGuide = false;

    public UrlImgAdapter(Context context, OnPagerItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }
    public UrlImgAdapter(Context context, OnPagerItemClickListener listener ,boolean isGuide) {
        mContext = context;
        mListener = listener;
        mIsGuide = isGuide;
    }

    @Override
    public View getView(LMBanners lBanners, Context context, final int position, final ShufflingData data) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.descover_pager_title, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.id_image);
        if(mIsGuide){
            imageview.setImageResource(data.getBitmapId());
        }else{
            String url =data.getShuffImage();

            // Paths not starting with http are prefixed with HttpContants.APP_URL, so a relative
            // path such as /img/a.png becomes APP_URL + /img/a.png. A null path throws here.
            if(!url.startsWith("http")){
                url = HttpContants.APP_URL+url;
            }

            // DiskCacheStrategy.ALL keeps fetched images on disk, so pages that cycle back into
            // view can reload without a new download.
            Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageview);
        }
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if(mListener != null){
                    mListener.OnPagerItemClick(position,data.getShuffUrl());
                }
            }
        });
        return view;
    }
}

/*
 * Fills one order-detail row for each OrderItem through the CommonAdapter convert callback, which
 * gets the row's ViewHolder and the item at that position. Each row shows a product picture, name,
 * price per unit, ordered quantity, a flag image and an optional recommended-number badge.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.AssestUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 订单详情Adapter
 */
public class OrderDetailAdapter extends CommonAdapter<OrderItem> {
    public OrderDetailAdapter(Context context, List<OrderItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * Uses the orderdetail_item layout, whose ids are the ones convert looks up.
     */
    public OrderDetailAdapter(Context context, List<OrderItem> mDatas) {
        super(context, mDatas, R.layout.orderdetail_item);
    }

    @Override
    public void convert(final ViewHolder helper, OrderItem item) {
        ImageView isColMul = (ImageView) helper.getView(R.id.order_detail_un_cgt_flag);
        ImageView img = (ImageView) helper.getView(R.id.order_detail_pro_img);
        // Only the exact string "1" hides the flag; null or any other value shows it.
        if("1".equals(item.getIsColMulti())){
            isColMul.setVisibility(View.GONE);
        }else{
            isColMul.setVisibility(View.VISIBLE);
        }

        // A picture bundled in assets and named by product code wins over the network image: for
        // code 123 the path is cgt/cgt/CGT_123.png, and Glide is only used when that lookup
        // returns null.
        Bitmap iconRes = AssestUtil.getImageFromAssetsFile(mContext, "cgt/cgt/CGT_"+item.getProductCode() + ".png");
        if(iconRes != null) {
            img.setImageBitmap(iconRes);
        }else {
            Glide.with(mContext)
                    .load(HttpContants.APP_URL + item.getImageUrl())
                    .error(R.mipmap.no_pic)
                    .into(img);
        }
        helper.setText(R.id.order_detail_prductname_tv, item.getProductName());
        helper.setText(R.id.order_detail_price_tv, item.getPrice() + "");
        helper.setText(R.id.order_detail_unit_tv, "/条");
        helper.setText(R.id.order_detail_qty_tv, item.getOrdQty() + "");

        ImageView jieIv = (ImageView) helper.getView(R.id.jie_iv);
        TextView recommendTv = (TextView) helper.getView(R.id.recommend_tv);
        // A count of zero hides both the badge image and its text. Both branches set visibility
        // explicitly, so the result never depends on what the view showed before.
        if(item.getRecommendNum() == 0){
            jieIv.setVisibility(View.GONE);
            recommendTv.setVisibility(View.GONE);
        }else{
            jieIv.setVisibility(View.VISIBLE);
            recommendTv.setVisibility(View.VISIBLE);
            recommendTv.setText(item.getRecommendNum() +"");
        }


    }

}

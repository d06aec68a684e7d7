/*
 * Binds each product line of a past order: product image, name, price, unit and quantity, plus a
 * flag icon controlled by isColMulti.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.HisOrderDetailItem;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;

import java.util.List;

public class HisOrderDetailAdapter extends CommonAdapter<HisOrderDetailItem.DataBean> {


    public HisOrderDetailAdapter(Context context, List<HisOrderDetailItem.DataBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }
    /**
     * This constructor uses the orderdetail_item layout, whose view ids convert looks up.
     */
    public HisOrderDetailAdapter(Context context, List<HisOrderDetailItem.DataBean> mDatas) {
        super(context, mDatas,R.layout.orderdetail_item);
    }

    @Override
    public void convert(ViewHolder helper, HisOrderDetailItem.DataBean item) {

        String isColMulti= item.getIsColMulti();
        ImageView isColMul= (ImageView) helper.getView(R.id.order_detail_un_cgt_flag);
        ImageView img = (ImageView) helper.getView(R.id.order_detail_pro_img);
        // The flag is hidden only when isColMulti equals 1; any other value, including null, shows
        // it.
        if ("1".equals(isColMulti)){
            isColMul.setVisibility(View.GONE);
        }else{
            isColMul.setVisibility(View.VISIBLE);
        }
        // The image path is appended to APP_URL, and a failed load falls back to the no-picture
        // image.
        Glide.with(mContext).load(HttpContants.APP_URL+item.getImageUrl()).error(R.mipmap.no_pic).into(img);
        helper.setText(R.id.order_detail_prductname_tv, item.getProductName());
        // Concatenating with an empty string turns the price and quantity into text for setText.
        helper.setText(R.id.order_detail_price_tv, item.getPrice()+"");
        // The unit is shown after a slash, so unit kg displays as /kg.
        helper.setText(R.id.order_detail_unit_tv, "/"+item.getUnit());
        helper.setText(R.id.order_detail_qty_tv, item.getQty()+"");

    }
}

/*
 * Binds OrderItem entries into item_order_cut_detail rows: name, price per unit with a yuan sign,
 * ordered quantity, requested quantity struck through, and a server image that falls back to
 * no_pic.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;

import java.util.List;

public class OrderCutDetailAdapter extends CommonAdapter<OrderItem> {


    public OrderCutDetailAdapter(Context context, List<OrderItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public OrderCutDetailAdapter(Context context, List<OrderItem> mDatas) {
        super(context, mDatas, R.layout.item_order_cut_detail);
    }

    @Override
    public void convert(ViewHolder helper, OrderItem item) {
        helper.setText(R.id.pro_name, item.getProductName());
        // Price 10 with unit "box" shows as "¥10/box".
        helper.setText(R.id.pro_price, "¥" + item.getPrice() + "/" + item.getUnit());
        helper.setText(R.id.pro_sum, "" + item.getOrdQty());
        TextView proReqSum = helper.getView(R.id.pro_req_sum);
        // The strike-through is set on every bind, so the requested quantity is crossed out on new
        // and recycled rows alike.
        proReqSum.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        proReqSum.setText("" + item.getReqQty());
        ImageView mProImgIv = helper.getView(R.id.pro_img);
        Glide.with(mContext).load(HttpContants.APP_URL + item.getImageUrl()).error(R.mipmap.no_pic).into(mProImgIv);

    }
}

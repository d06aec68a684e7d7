/*
 * Binds each order to a row with a status image, the order date, the quantity wrapped in a label
 * and unit, and the amount.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.MyOrder;

import java.util.List;

public class MyOrderAdapter extends CommonAdapter<MyOrder> {

    public MyOrderAdapter(Context context, List<MyOrder> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }
    public MyOrderAdapter(Context context, List<MyOrder> mDatas) {
        super(context, mDatas, R.layout.myorder_item);
    }

    @Override
    public void convert(ViewHolder helper, MyOrder item) {
    // Only status "1" picks the hisorder image and any other value picks onpayorder; a null status
    // throws here.
    if(item.getPmtStatus().equals("1")){
        helper.setImageResource(R.id.myorder_item_img,R.mipmap.hisorder);
    }else{
        helper.setImageResource(R.id.myorder_item_img, R.mipmap.onpayorder);
    }
        helper.setText(R.id.myorder_item_date,item.getOrderDate());
        helper.setText(R.id.myorder_item_total,"订购总计:"+item.getQty()+"条");
        // Concatenating with an empty string turns the amount into its text form before it is set.
        helper.setText(R.id.myorder_item_montotal,""+item.getAmt());
    }
}

/*
 * Binds CgtProduct entries into item_order rows through CommonAdapter's convert: name, price with
 * a yuan sign, server image, limit text and a flag icon. The NumEditText in each row edits the
 * order quantity. Its callbacks copy the changed values back into the product held by the list,
 * then refresh the whole list so every row redraws from the updated data.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.widget.NumEditText;
import com.bumptech.glide.Glide;

import java.util.List;

public class OrderAdapter extends CommonAdapter<CgtProduct> {


    public OrderAdapter(Context context, List<CgtProduct> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public OrderAdapter(Context context, List<CgtProduct> mDatas) {
        super(context, mDatas, R.layout.item_order);
    }

    @Override
    public void convert(final ViewHolder helper, final CgtProduct item) {
        helper.setText(R.id.pro_name, item.getProductName());
        helper.setText(R.id.pro_price, "¥" + item.getPrice());
        ImageView mProImgIv = helper.getView(R.id.pro_img);
        Glide.with(mContext).load(HttpContants.APP_URL + item.getImageUrl()).error(R.mipmap.no_pic).into(mProImgIv);

        final TextView mLimitNum = helper.getView(R.id.limit_num);
        // A limit of 9999 is shown as "--" instead of the number.
        if (item.getLimit() == 9999) {
            mLimitNum.setText("--");
        } else {
            mLimitNum.setText("" + item.getLimit());
        }

        ImageView isColMultiIv = helper.getView(R.id.un_cgt_flag);
        // The flag is hidden only when isColMutil is "1"; any other value, null included, shows
        // it.
        if ("1".equals(item.getIsColMutil())) {
            isColMultiIv.setVisibility(View.GONE);
        } else {
            isColMultiIv.setVisibility(View.VISIBLE);
        }

        final NumEditText numEditText = helper.getView(R.id.num_edit_text);
        numEditText.setData(item);
        // The callbacks close over this row's item, so edits land on the product bound here, and
        // notifyDataSetChanged then rebinds all visible rows.
        numEditText.setNumOnNumClickListener(new NumEditText.OnNumClickListener() {
            @Override
            public void onAddIvClick(CgtProduct cgtProduct) {
                item.setOrderNum(cgtProduct.getOrderNum());
                notifyDataSetChanged();
            }

            @Override
            public void onDecIvClick(CgtProduct cgtProduct) {
                item.setOrderNum(cgtProduct.getOrderNum());
                notifyDataSetChanged();
            }

            @Override
            public void setLimit(CgtProduct cgtProduct) {
                item.setOrderNum(cgtProduct.getOrderNum());
                item.setLimit(cgtProduct.getLimit());
                item.setHasCheckLimt(cgtProduct.isHasCheckLimt());
                mLimitNum.setText("" + cgtProduct.getLimit());
                notifyDataSetChanged();
            }
        });
    }
}

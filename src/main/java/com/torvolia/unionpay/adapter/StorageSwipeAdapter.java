/*
 * Shows the products in a stock-in batch as swipeable rows through SwipeAdapter. Each row shows
 * the image, prices, spec, quantity, name, barcode and the batch cost total of a ProductInfo.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.StringUtils;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ProductInfo;

import java.util.List;

/**
 * 入库适配器
 */
public class StorageSwipeAdapter extends SwipeAdapter {
    public StorageSwipeAdapter(Context context, List<ProductInfo> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, ProductInfo item) {
        // The image path is appended to the app base URL, and no_pic is shown if loading fails.
        Glide.with(mContext).load(HttpContants.APP_URL+item.getImageUrl()).error(R.mipmap.no_pic).into((ImageView) helper.getView(R.id.proditem_riv_icon));
        helper.setText(R.id.proditem_tv_cstprice,item.getCstPrice());
        helper.setText(R.id.proditem_tv_rtlprice,item.getRtlPrice());
        helper.setText(R.id.proditem_tv_spec,"规格: "+item.getSpec());
        helper.setText(R.id.proditem_tv_quantity,"新入库"+item.getProdNumber());
        helper.setText(R.id.proditem_tv_name,item.getProdName());
        helper.setText(R.id.proditem_tv_barcode,"条码"+item.getBarCode());
        // Batch cost is the quantity times the parsed cost price. For example, 3 × "2.50" = 7.5
        // before formatting. A cost price that is not numeric throws NumberFormatException.
        helper.setText(R.id.proditem_tv_cstSumPrice,""+StringUtils.numberFormat(item.getProdNumber()*Double.parseDouble(item.getCstPrice())));
    }
}

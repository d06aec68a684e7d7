/*
 * Fills product stock rows. Each row gets a product image loaded by Glide from the server base URL
 * plus the product's relative image path, with a fallback picture when loading fails. It also
 * shows the name, the barcode, the current stock and the make-stock text.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ProductInfo;

import java.util.List;

/**
 * 库存 适配器
 *
 */
public class MakeStockSwipeAdapter extends SwipeAdapter {


    public MakeStockSwipeAdapter(Context context, List<ProductInfo> mDatas, int itemLayoutId) {
        super(context,mDatas,itemLayoutId);
    }

    @Override
    public void addItem(ProductInfo data) {
        // Only delegates to the parent; adds no behaviour of its own.
        super.addItem(data);
    }


    @Override
    public void convert(ViewHolder helper, ProductInfo item) {

        // The image path is relative, so it is prefixed with the app's base URL; no_pic is shown
        // if the load fails.
        Glide.with(mContext).load(HttpContants.APP_URL+item.getImageUrl()).error(R.mipmap.no_pic).into((ImageView)helper.getView(R.id.proditem_riv_icon));
        helper.setText(R.id.proditem_tv_name,item.getProdName());
        helper.setText(R.id.proditem_tv_barcode,"条码："+item.getBarCode()+"");
        // Appending "" turns the value into text; a null object would display as the word "null".
        helper.setText(R.id.proditem_tv_stock,item.getStocke()+"");
        helper.setText(R.id.proditem_tv_makestock,item.getMakeStockText()+"");


    }
}

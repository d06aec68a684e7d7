/*
 * Binds one coin-shop product row through CommonAdapter's convert callback, showing the product
 * name, its price labelled in gold or silver coins, and its icon.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.GlodShop;

import java.util.List;

public class GoldShopAdapter extends CommonAdapter<GlodShop> {
    /**
     * Coin type is compared with equals, and any value other than 1 is labelled as silver coins.
     */
    private final String GOLD_TYPE = "1";
    private final String CILVER_TYPE = "2";


    public GoldShopAdapter(Context context, List<GlodShop> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }
    @Override
    public void convert(ViewHolder helper, GlodShop item) {

        TextView item_goldshop_tv= (TextView) helper.getView(R.id.item_goldshop_tv);
        ImageView item_goldshop_iv= (ImageView) helper.getView(R.id.item_goldshop_iv);
        TextView gold_tv= (TextView) helper.getView(R.id.item_goldshop_money);
        // A null product name is shown as empty text rather than the word null.
        item_goldshop_tv.setText(item.getProdName()==null?"":item.getProdName());
        if (item.getCoinType().equals(GOLD_TYPE)){
            gold_tv.setText(item.getAmt()+"金币");
        }else{
            gold_tv.setText(item.getAmt()+"银币");
        }

        // The icon path is appended to APP_URL, and a failed load falls back to the default head
        // image.
        Glide.with(mContext).load(HttpContants.APP_URL+item.getProdIcon()).error(R.mipmap.head_2).into(item_goldshop_iv);


    }
}

/*
 * Lists product search results with an image, a name and an approximate shop count. While binding
 * a result whose product type id is "1", it notifies an optional onCheckProdType callback. The
 * callback is held in a public field that setOnCheckProdType sets and cancelCheckProdType clears.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.NearbyShops;

import java.util.List;

public class ProdSearchAdapter extends CommonAdapter<NearbyShops.ProdListBean> {

    public ProdSearchAdapter(Context context, List<NearbyShops.ProdListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(final ViewHolder helper, NearbyShops.ProdListBean item) {
        // Type "1" rows cancel any pending Glide load on the image view and show no_pic, so an
        // image requested for an earlier item cannot replace it. The callback fires on every such
        // bind, including repeated binds of the same row.
        if(!"1".equals(item.getProdTypeId())) {
            Glide.with(mContext)
                    .load(HttpContants.APP_URL + item.getImageUrl())
                    .error(R.mipmap.no_pic)
                    .into((ImageView) helper.getView(R.id.prodsearch_iv_icon));
        }else {
            Glide.clear((ImageView) helper.getView(R.id.prodsearch_iv_icon));
            ((ImageView)helper.getView(R.id.prodsearch_iv_icon)).setImageResource(R.mipmap.no_pic);
            if(onCheckProdType != null) {
                onCheckProdType.onCheck();
            }

        }
        helper.setText(R.id.prodsearch_tv_prodname, "" + item.getProductName());
        // A count of 3 reads "约3个店铺".
        helper.setText(R.id.prodsearch_tv_prodsize, "约" + item.getCount() + "个店铺");
    }


    public onCheckProdType onCheckProdType;

    public interface onCheckProdType {
        void onCheck();
    }

    public void setOnCheckProdType(onCheckProdType prodType) {
        onCheckProdType = prodType;
    }

    public void cancelCheckProdType() {
        if (onCheckProdType != null) {
            onCheckProdType = null;
        }
    }

}

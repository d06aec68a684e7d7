/*
 * Binds each payment option row of a CommonAdapter list. The option name goes into the text view,
 * and the check mark shows only for a bean whose isSelect flag is true. The two-argument
 * constructor uses the item_pay_type row layout.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.PayTypeBean;

import java.util.List;

public class SelectPayTypeAdapter extends CommonAdapter<PayTypeBean> {

    public SelectPayTypeAdapter(Context context, List<PayTypeBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }
    public SelectPayTypeAdapter(Context context, List<PayTypeBean> mDatas) {
        super(context, mDatas, R.layout.item_pay_type);
    }

    /**
     * 赋值
     * @param helper
     * @param item
     */
    @Override
    public void convert(ViewHolder helper, PayTypeBean item) {
        helper.setText(R.id.pay_type_tv,item.getPayName());

        ImageView checkIv = helper.getView(R.id.check_iv);
        // Both branches set visibility, so a reused row never keeps the check mark of the bean it
        // showed before.
        if(item.isSelect()){
            checkIv.setVisibility(View.VISIBLE);
        }else {
            checkIv.setVisibility(View.GONE);
        }
    }

}

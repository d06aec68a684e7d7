/*
 * Renders each function group as a titled row holding a grid, whose cells come from a
 * NewCenterFucAdapter built over that group's items.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.BigFuncItem;
import com.torvolia.unionpay.widget.ScrollGridView;

import java.util.List;

public class NewCenterAdapter extends CommonAdapter<BigFuncItem> {

    public NewCenterAdapter(Context context, List<BigFuncItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public NewCenterAdapter(Context context, List<BigFuncItem> mDatas) {
        super(context, mDatas, R.layout.item_new_center);
    }

    @Override
    public void convert(ViewHolder helper, BigFuncItem item) {
        helper.setText(R.id.fuc_tv,mContext.getResources().getString(item.getBigNameId()));
        ScrollGridView fucGv = helper.getView(R.id.fuc_gv);
        // A new inner adapter is built on every bind, so a recycled row shows only this group's
        // items; the name id also used as the title's string resource goes along to it.
        NewCenterFucAdapter fucAdapter = new NewCenterFucAdapter(mContext,item.getFuncItems(),item.getBigNameId());
        fucGv.setAdapter(fucAdapter);
    }

}

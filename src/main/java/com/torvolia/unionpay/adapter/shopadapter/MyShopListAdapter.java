/*
 * Single-choice list of shop names: convert sets each row's name and checks the checkbox only on
 * the row whose position equals selectedPosition.
 */
package com.torvolia.unionpay.adapter.shopadapter;

import android.content.Context;
import android.widget.CheckBox;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.CommonAdapter;
import com.torvolia.unionpay.adapter.ViewHolder;
import com.greendao.dblib.bean.ShopsInfo;

import java.util.List;

public class MyShopListAdapter extends CommonAdapter<ShopsInfo> {

    /**
     * Defaults to 0, so the first shop shows as checked until setSelected is called.
     */
    private int selectedPosition=0;
    public MyShopListAdapter(Context context, List<ShopsInfo> mDatas) {
        super(context, mDatas, R.layout.item_my_shops);
    }

    public MyShopListAdapter(Context context, List<ShopsInfo> mDatas,int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, ShopsInfo item) {
        helper.setText(R.id.name_tv,item.getShopName());
        CheckBox checkBox= (CheckBox) helper.getView(R.id.check_iv);
        if(selectedPosition==helper.getPosition()){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
    }

    public void setSelected(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redrawing all rows unchecks the previously selected one, since convert recomputes every
        // checkbox.
        notifyDataSetChanged();
    }
}

/*
 * Shows order addresses with delete, edit and set-default buttons, each passing the row's
 * PayOrderAddressInfo to one ItemClickListener. The list changes only through addItem (insert or
 * replace by address id), removeItem and addAllItem. Each of these calls notifyDataSetChanged so
 * rows are rebuilt from the current data. An address with defaultFlag "1" is the default, and its
 * set-default button switches to a selected label with an icon.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.greendao.dblib.bean.PayOrderAddressInfo;

import java.util.List;

public class OrderAddressAdapter extends CommonAdapter<PayOrderAddressInfo> {

    /**
     * Stays null until setItemClick is called; button clicks do nothing while it is null.
     */
    private ItemClickListener itemClickListener;


    public OrderAddressAdapter(Context context, List<PayOrderAddressInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public interface ItemClickListener {
        void deleteClick(PayOrderAddressInfo payOrderAddressInfo);

        void editClick(PayOrderAddressInfo payOrderAddressInfo);

        void setCustomClick(PayOrderAddressInfo payOrderAddressInfo);
    }

    @Override
    public void convert(ViewHolder helper, final PayOrderAddressInfo item) {
        helper.setText(R.id.orderaddress_tv_username, item.getUserName());
        helper.setText(R.id.orderaddress_tv_useraddress, item.getAddress());
        helper.setText(R.id.orderaddress_tv_userphone, item.getMobile());

        // Listeners are reattached on each bind, so a recycled row reports the address it now
        // shows.
        helper.getView(R.id.orderaddress_tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.deleteClick(item);
            }
        });
        helper.getView(R.id.orderaddress_tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.editClick(item);
            }
        });
        TextView orderaddressTvSetcustomaddress = (TextView) helper.getView(R.id.orderaddress_tv_setcustomaddress);
        orderaddressTvSetcustomaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.setCustomClick(item);
                }
            }
        });

        // Both branches set text, color and drawable, so a recycled row never keeps the look of
        // the previous address.
        if ("1".equals(item.getDefaultFlag())) {
            orderaddressTvSetcustomaddress.setText("默认地址");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.pos_choice);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            orderaddressTvSetcustomaddress.setTextColor(mContext.getResources().getColor(R.color.tab_text_selector));
            orderaddressTvSetcustomaddress.setCompoundDrawables(drawable, null, null, null);
        } else {
            orderaddressTvSetcustomaddress.setText("设置为默认地址");
            orderaddressTvSetcustomaddress.setTextColor(mContext.getResources().getColor(R.color.black_normol));
            orderaddressTvSetcustomaddress.setCompoundDrawables(null, null, null, null);
        }


    }
    /**
     * Updates the entry in place when one with the same address id exists, and appends otherwise.
     * With ids [A, B], adding a new B replaces index 1 and keeps the size at 2, while adding C
     * gives [A, B, C].
     */
    public void addItem(PayOrderAddressInfo addressInfo) {
        boolean isAdd = true;
        for (int i = 0; i < mDatas.size(); i++) {
            if(mDatas.get(i).getAddressId().equals(addressInfo.getAddressId())){
                mDatas.set(i,addressInfo);
                isAdd = false;
                break;
            }
        }
        if(isAdd) mDatas.add(addressInfo);
        notifyDataSetChanged();
    }
    public void removeItem(PayOrderAddressInfo addressInfo) {
        mDatas.remove(addressInfo);
        notifyDataSetChanged();
    }
    public void addAllItem(List<PayOrderAddressInfo> addressInfo) {
        // A non-null list becomes the adapter's list itself, so later addItem and removeItem calls
        // also change the caller's list; null empties the current list instead.
        if (addressInfo!=null)
            this.mDatas=addressInfo;
        else
            mDatas.clear();
        notifyDataSetChanged();
    }


    public void setItemClick(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}

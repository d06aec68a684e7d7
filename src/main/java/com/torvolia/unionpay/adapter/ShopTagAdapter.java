/*
 * Binds draggable tag tiles for a RecyclerView on top of DragAdapter, which supplies the item
 * list, the holder type and the mode flag mFlag that onBindViewHolder reads. Each bind copies text
 * and icon from a DiscoverNewItem, then sets the delete badge and tile background from the item
 * flag and the adapter mode.
 */
package com.torvolia.unionpay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.discover.DragAdapter;
import com.torvolia.unionpay.bean.DiscoverNewItem;
import com.torvolia.unionpay.drag.RecycleCallBack;

import java.util.List;

public class ShopTagAdapter extends DragAdapter{


    public ShopTagAdapter(List<DiscoverNewItem> data) {
        super(data);
    }

    /**
     * Runs for every visible position. All view properties are set on each call because holders
     * are recycled and would otherwise keep the previous item's state.
     */
    @Override
    public void onBindViewHolder(DragHolder holder,  int position) {
        DiscoverNewItem dataInfo = list.get(position);
        holder. text.setText(dataInfo.getText());
        holder. icon.setImageResource(dataInfo.getResImg());

        // Only items whose flag is 0 get an enabled delete badge. Any other flag disables it, even
        // though it may still be shown.
        if (dataInfo.getFlag() ==0)
            holder.del.setEnabled(true);
        else
            holder.del.setEnabled(false);

        // Mode 0 shows the delete badge on a normal tile background, and mode 1 hides it on a
        // transparent one. Any other mFlag value leaves both as the recycled view had them.
        if (mFlag ==0){
            holder. del.setVisibility(View.VISIBLE);
            holder.item.setBackgroundResource(R.drawable.shap_discover_item);
        }else if (mFlag ==1){
            holder. del.setVisibility(View.INVISIBLE);
            holder.item.setBackgroundResource(R.drawable.shap_discover_item_trans);
        }

    }


    /**
     * Holds the root layout, name text, delete badge and icon, each looked up once by id when the
     * holder is built.
     */
    public class ShopTagHolder extends RecyclerView.ViewHolder {

        public RelativeLayout item;
        public TextView text;
        public ImageView del;
        private RecycleCallBack mClick;
        public ImageView icon;

        public ShopTagHolder(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView
                    .findViewById(R.id.root_layout);
            text = (TextView) itemView.findViewById(R.id.fuc_name_tv);
            del = (ImageView) itemView.findViewById(R.id.del);
            icon = (ImageView) itemView.findViewById(R.id.fuc_img_iv);
        }

    }
}

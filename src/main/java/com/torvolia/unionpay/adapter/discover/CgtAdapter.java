/*
 * Binds DiscoverNewItem entries to rows inflated from item_discover_fuc, with the same two-mode
 * display as the other discover adapters. Here the per-item enable rule is reversed: items with
 * flag 0 get a disabled delete icon. Both the row and its delete icon report taps through the
 * RecycleCallBack given at holder creation.
 */
package com.torvolia.unionpay.adapter.discover;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.DiscoverNewItem;
import com.torvolia.unionpay.drag.DragHolderCallBack;
import com.torvolia.unionpay.drag.RecycleCallBack;

import java.util.List;

public class CgtAdapter extends RecyclerView.Adapter<CgtAdapter.DragHolder> {
    private List<DiscoverNewItem> list;
    private RecycleCallBack mRecycleClick;
    /**
     * 0 makes delete icons visible on a bordered background, and 1 hides them on a transparent
     * one. No other value touches the views.
     */
    private int mFlag = 1;

    public CgtAdapter(List<DiscoverNewItem> data) {
        this.list = data;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
        notifyDataSetChanged();
    }
    /**
     * Read in onCreateViewHolder, so only holders created after this call get the new callback.
     */
    public void setRecycleClick(RecycleCallBack recycleClick){
        this.mRecycleClick=recycleClick;
    }

    /**
     * Only replaces the reference; notifyDataSetChanged must follow for rows to reflect it.
     */
    public void setData(List<DiscoverNewItem> data) {
        this.list = data;
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_fuc, parent, false);
        return new DragHolder(view,mRecycleClick);
    }

    @Override
    public void onBindViewHolder(DragHolder holder, int position) {
        DiscoverNewItem item = list.get(position);
        holder.text.setText(item.getResStr());
        holder.icon.setImageResource(item.getResImg());
        // Flag 0 disables the delete icon and anything else enables it, the opposite of
        // CenterAdapter.
        if (item.getFlag() == 0) {
            holder.del.setEnabled(false);
        }else{
            holder.del.setEnabled(true);
        }

        if (mFlag == 0) {
            holder.del.setVisibility(View.VISIBLE);
            holder.item.setBackgroundResource(R.drawable.shap_discover_item);
        } else if (mFlag == 1) {
            holder.del.setVisibility(View.INVISIBLE);
            holder.item.setBackgroundResource(R.drawable.shap_discover_item_trans);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DragHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragHolderCallBack {
        public RelativeLayout item;
        public TextView text;
        public ImageView del;
        public ImageView icon;
        private RecycleCallBack mClick;

        public DragHolder(View itemView,RecycleCallBack click) {
            super(itemView);
            this.mClick=click;
            item = (RelativeLayout) itemView.findViewById(R.id.root_layout);
            text = (TextView) itemView.findViewById(R.id.fuc_name_tv);
            del = (ImageView) itemView.findViewById(R.id.del);
            icon = (ImageView) itemView.findViewById(R.id.fuc_img_iv);
            item.setOnClickListener(this);
            del.setOnClickListener(this);
        }

        @Override
        public void onSelect() {
        }

        @Override
        public void onClear() {
            // Redraws all rows when the clear step of DragHolderCallBack fires.
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // The -1 check skips taps arriving while the holder has no adapter position, for
            // example while it is detached or during a pending layout, so the callback only ever
            // receives valid indices.
            if (mClick != null&&getAdapterPosition()!=-1) {
                mClick.itemOnClick(getAdapterPosition(), v);
            }
        }
    }
}

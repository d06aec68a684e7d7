/*
 * Binds DiscoverNewItem entries to drag-aware RecyclerView rows that each carry a delete icon, and
 * switches the whole list between two display modes. setFlag(0) shows every delete icon on a
 * bordered background, and setFlag(1) hides them on a transparent one. Each item's own flag
 * decides whether its delete icon is enabled. Holders send taps on both the row and the delete
 * icon to one RecycleCallBack, which tells them apart by the view passed.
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

public class CenterAdapter extends RecyclerView.Adapter<CenterAdapter.DragHolder> {
    private List<DiscoverNewItem> list;
    private RecycleCallBack mRecycleClick;
    /**
     * Display mode: 0 shows delete icons and 1 hides them. Other values change neither visibility
     * nor background, so recycled views keep whatever they last had.
     */
    private int mFlag = 1;

    public CenterAdapter(List<DiscoverNewItem> data) {
        this.list = data;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
        notifyDataSetChanged();
    }

    /**
     * Each holder copies the callback once in onCreateViewHolder, so this must be set before rows
     * are created; later calls reach only new holders.
     */
    public void setRecycleClick(RecycleCallBack recycleClick) {
        this.mRecycleClick = recycleClick;
    }

    /**
     * Swaps the list without notifying; callers must call notifyDataSetChanged afterwards for the
     * view to pick up the change.
     */
    public void setData(List<DiscoverNewItem> data) {
        this.list = data;
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center, parent, false);
        return new DragHolder(view, mRecycleClick);
    }

    @Override
    public void onBindViewHolder(DragHolder holder, int position) {
        DiscoverNewItem item = list.get(position);
        holder.text.setText(item.getResStr());
        holder.icon.setImageResource(item.getResImg());
        // In this adapter, flag 0 enables the delete icon and any other value disables it.
        if (item.getFlag() == 0) {
            holder.del.setEnabled(true);
        }else{
            holder.del.setEnabled(false);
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

        public DragHolder(View itemView, RecycleCallBack click) {
            super(itemView);
            this.mClick = click;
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

        /**
         * Rebinds every row when the DragHolderCallBack clear step arrives, restoring mode and
         * background after a move.
         */
        @Override
        public void onClear() {
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time rather than bind time, so it follows rows moved
            // since binding.
            if (mClick != null) {
                mClick.itemOnClick(getAdapterPosition(), v);
            }
        }
    }
}

/*
 * Adapter for the user's own discover items, bound to rows inflated from item_discover_fuc_my.
 * setFlag switches every row between edit mode (0), with delete icons shown on a bordered
 * background, and normal mode (1), with icons hidden on a transparent background. Each item's flag
 * decides whether its delete icon responds. The list and mode are protected, so subclasses can
 * read and change them. Taps on a row or its delete icon go to the RecycleCallBack handed to each
 * holder when it is created.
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

/**
 * 发现滑块的adapter
 */
public class DragAdapter extends RecyclerView.Adapter<DragAdapter.DragHolder> {
    protected List<DiscoverNewItem> list;
    protected int mFlag = 1;

    /**
     * Copied into each holder at creation time, so set it before the RecyclerView creates rows.
     */
    private RecycleCallBack mRecycleClick;
    public DragAdapter(List<DiscoverNewItem> data) {
        this.list = data;
    }

    /**
     * Rebinds all rows so the mode change applies at once.
     */
    public void setFlag(int flag) {
        this.mFlag = flag;
        notifyDataSetChanged();
    }
    public void setRecycleClick(RecycleCallBack recycleClick){
        this.mRecycleClick=recycleClick;
    }
    /**
     * No notify happens here; the caller refreshes after swapping lists.
     */
    public void setData(List<DiscoverNewItem> data) {
        this.list = data;
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_fuc_my, parent, false);
        return new DragHolder(view, mRecycleClick);
    }

    @Override
    public void onBindViewHolder(DragHolder holder, int position) {
        DiscoverNewItem item = list.get(position);
        holder.text.setText(item.getResStr());
        holder.icon.setImageResource(item.getResImg());
        //flag 为 0 的项可删除
        if(item.getFlag() == 0){
            holder.del.setEnabled(true);
        }else{
            holder.del.setEnabled(false);
        }

        // Values other than 0 or 1 leave visibility and background as the recycled view had them.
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

    public class DragHolder extends RecyclerView.ViewHolder implements View.OnClickListener,DragHolderCallBack {
        public RelativeLayout item;
        public TextView text;
        public ImageView del;
        public ImageView icon;
        private RecycleCallBack mClick;

        public DragHolder(View itemView, RecycleCallBack click) {
            super(itemView);
            this.mClick=click;
            item = (RelativeLayout) itemView.findViewById(R.id.root_layout);
            text = (TextView) itemView.findViewById(R.id.fuc_name_tv);
            del = (ImageView) itemView.findViewById(R.id.del);
            icon = (ImageView) itemView.findViewById(R.id.fuc_img_iv);
            // The row and the delete icon share this handler; the tapped view passed to the
            // callback tells them apart.
            item.setOnClickListener(this);
            del.setOnClickListener(this);
        }

        @Override
        public void onSelect() {
        }

        @Override
        public void onClear() {
            // Rebinds every row once the DragHolderCallBack clear step arrives.
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            if (mClick != null) {
                // The position is taken at tap time, so it reflects drag moves made after binding.
                mClick.itemOnClick(getAdapterPosition(), v);
            }
        }
    }
}

/*
 * Shows a list of map points of interest as rows with a title, an address and a check mark, and
 * reports row taps to a listener. setDatas swaps in the list and redraws every row.
 * onBindViewHolder stores each row's position in its view tag. onClick, shared by all rows, reads
 * that tag back and passes it to the OnItemClickListener.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.MyPoiItem;
import com.torvolia.unionpay.listener.OnItemClickListener;

import java.util.List;

public class ClickLocationAdapter extends
        RecyclerView.Adapter<ClickLocationAdapter.ViewHolder> implements
        View.OnClickListener {

    /**
     * Null until setDatas is called, and getItemCount reports 0 rows while it is null.
     */
    private List<MyPoiItem> mDatas;

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public ClickLocationAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list is held by reference, not copied, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void setDatas(List<MyPoiItem> datas) {
        mDatas = datas;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name, address;
        private ImageView isChecd;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.title);
            address = (TextView) itemView.findViewById(R.id.adress);
            isChecd = (ImageView) itemView.findViewById(R.id.isChecd);
        }
    }

    @Override
    public ClickLocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        // Inflating with attachToRoot false lets the parent's layout params apply while
        // RecyclerView attaches the view itself.
        View v = mInflater.inflate(R.layout.item_clicklocation, parent, false);
        ViewHolder simpleViewHolder = new ViewHolder(v);

        // One adapter instance handles clicks for every row, so the row is identified only by the
        // tag set in onBindViewHolder.
        v.setOnClickListener(this);
        return simpleViewHolder;
    }

    @Override
    public void onBindViewHolder(ClickLocationAdapter.ViewHolder holder,
                                 int position) {
        if (position >= 0 && position < mDatas.size()) {
            holder.setIsRecyclable(true);
        }


        // 将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        // The first row shows only its title. Every other row also shows its address, and the else
        // branch resets a recycled view that had the address hidden.
        if (position == 0) {
            holder.address.setVisibility(View.GONE);
        } else {
            holder.address.setVisibility(View.VISIBLE);
        }
        holder.name.setText(mDatas.get(position).getPoiItem().getTitle());
        holder.address.setText(mDatas.get(position).getPoiItem().getSnippet());
        // The check mark follows each item's own flag, so both branches are needed to clear a
        // recycled row.
        if (mDatas.get(position).isChecd()) {
            holder.isChecd.setVisibility(View.VISIBLE);
        } else {
            holder.isChecd.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until setOnItemClickListener supplies a listener. The position passed
        // is the one stored at the row's last bind.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}

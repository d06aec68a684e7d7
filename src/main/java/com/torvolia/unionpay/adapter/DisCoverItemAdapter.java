/*
 * Shows the discovery screen as a RecyclerView of groups. Each row has a title and a
 * ScrollGridView of function tiles driven by its own DiscoverAdapter. Each bind builds a new grid
 * adapter for that group's items and wires its onCgtClick to this adapter's OnClickListener. A
 * tile's type code from DiscoverAdapter travels up to whoever called setListener.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.FucItemInfo;
import com.torvolia.unionpay.widget.ScrollGridView;

import java.util.List;

public class DisCoverItemAdapter extends
        RecyclerView.Adapter<DisCoverItemAdapter.MyViewHolder> {

    private Context context;
    private List<FucItemInfo> mDatas;

    private LayoutInflater mInflater;
    private OnClickListener mListener;
    /**
     * Reassigned on every bind, so it refers only to the grid adapter of the row bound most
     * recently.
     */
    private DiscoverAdapter mGridAdapter = null;


    public DisCoverItemAdapter(Context context, List<FucItemInfo> mapList) {
        this.context = context;
        mDatas = mapList;
        mInflater = LayoutInflater.from(context);

    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleName;
        ScrollGridView scrollGridView;

        public MyViewHolder(View view) {
            super(view);
            titleName = (TextView) view.findViewById(R.id.discoveritem_tv_title);
            scrollGridView = (ScrollGridView) view.findViewById(R.id.discoveritem_sgv_item);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.discover_item_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.titleName.setText(mDatas.get(position).getItemName());

        // A new DiscoverAdapter is made on each bind, so a recycled row's grid shows the new
        // group's items.
        mGridAdapter = new DiscoverAdapter(context, mDatas.get(position).getFucItems());
        holder.scrollGridView.setAdapter(mGridAdapter);
        // The grid's callback reads mListener at tap time, so a listener set after binding still
        // gets the taps. With no listener the code is dropped.
        mGridAdapter.setListener(new DiscoverAdapter.OnClickListener() {
            @Override
            public void onCgtClick(String fromType) {
                if (mListener != null) {
                    mListener.onCgtClick(fromType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size is called on it directly.
        return mDatas.size();
    }

    public interface OnClickListener {

        void onCgtClick(String fromType);

    }
}

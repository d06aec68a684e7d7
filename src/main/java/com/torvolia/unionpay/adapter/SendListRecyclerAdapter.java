/*
 * RecyclerView adapter for the horizontal strip of chosen forward targets. Each row is inflated
 * from item_send_list, its name TextView is found once in the holder, and binding only sets the
 * string at that position. The list is held by reference, so the caller edits it and then notifies
 * the adapter.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvolia.unionpay.R;

import java.util.List;

/**
 * 消息转发：已选发送对象（显示名）的横向列表
 */
public class SendListRecyclerAdapter extends RecyclerView.Adapter<SendListRecyclerAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<String> mDatas;

    public SendListRecyclerAdapter(Context context, List<String> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_send_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding is text only, so a rebind after the list changes costs no view lookups.
        holder.name.setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The name view is looked up once, when the row is created, and reused for every later bind of
     * that row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.sendlist_tv_name);
        }
    }
}

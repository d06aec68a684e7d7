/*
 * Base adapter for lists with a single item layout. getView asks ViewHolder.get for a holder
 * wrapping either the recycled row or a newly inflated one, passes it with the item at that
 * position to the subclass's convert, and returns the row view. Subclasses only bind fields in
 * convert. The list is held by reference, so changes made to it elsewhere show after
 * notifyDataSetChanged.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单布局列表的通用适配器，子类只需在 convert 中绑定一条数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    /**
     * 换成新的列表（引用）并刷新
     */
    public void setData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Clears the list in place, so the list passed in must be mutable and not null; unlike
        // getCount, this method has no null check.
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so after setData(null) no rows are shown and getItem is
        // never asked for one.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}

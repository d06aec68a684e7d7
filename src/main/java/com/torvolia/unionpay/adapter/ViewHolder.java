/*
 * Row holder used by CommonAdapter. The first call for a row inflates the layout and stores the
 * holder as the row's tag. Later calls with that recycled row fetch the holder back from the tag
 * and only update its position. Child views are looked up by id once and cached in a SparseArray.
 * The setters return the holder so calls can be chained.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonAdapter 的通用 ViewHolder：缓存条目布局里按 id 找到的控件
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the tag is what lets get() recover it from a recycled convertView,
        // so no other code may replace this tag.
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时新建，否则复用它的 ViewHolder 并更新位置
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // Requires convertView to be a row created by this class with the same layoutId; any other
        // tag fails this cast.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // The first request for an id searches the row's views; later requests for that id are
        // served from the cache.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real widget, or a
        // ClassCastException is thrown where the result is assigned.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置文字、文字颜色（颜色资源）和背景资源；bgResId 为 -1 时去掉背景
     */
    public ViewHolder setText(int viewId, String text, int colorResId, Resources res, int bgResId) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setTextColor(res.getColor(colorResId));
        // -1 becomes resource 0, which clears the background; any other value is applied as a
        // drawable resource id.
        view.setBackgroundResource(bgResId == -1 ? 0 : bgResId);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}

/*
 * Shows shop reviews in a swipe-menu RecyclerView. Each row gets the reviewer's avatar through
 * GlideUtil, a star rating parsed from the score string, and the comment text, user name and
 * creation time. The list is absent until setDatas supplies it, and every later call works on that
 * same list object.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.ShopEvaInfo;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.widget.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 店铺评价适配器
 */
public class ShopEltInfoListAdapter extends SwipeMenuAdapter<ShopEltInfoListAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private List<ShopEvaInfo> mDatas;

    private Context mContext;

    public ShopEltInfoListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so clearData also empties the caller's
     * list.
     */
    public void setDatas(List<ShopEvaInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Needs setDatas to have been called first, because the list field stays null until then.
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.item_shopeva_layout, parent, false);
    }

    @Override
    public ShopEltInfoListAdapter.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ShopEltInfoListAdapter.ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ShopEltInfoListAdapter.ViewHolder holder, int position) {
        GlideUtil.setShopIcon(mContext, mDatas.get(position).getHeadUrl(), holder.shopevaIvIcon);
        // The score must be a numeric string such as "4.5"; anything Float.parseFloat rejects
        // throws while binding.
        holder.shopevaRbSrore.setRating(Float.parseFloat(mDatas.get(position).getScore()));
        holder.shopevaTvContent.setText(mDatas.get(position).getCommentText());
        holder.shopevaTvName.setText(mDatas.get(position).getUserName());
        holder.shopevaTvTime.setText(mDatas.get(position).getCreateTime());
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView shopevaIvIcon; // 头像
        private TextView shopevaTvName; // 用户名
        private TextView shopevaTvTime; // 时间
        private TextView shopevaTvContent; // 内容
        private RatingBar shopevaRbSrore; // 星星

        public ViewHolder(View itemView) {
            super(itemView);
            shopevaIvIcon = itemView.findViewById(R.id.shopeva_iv_icon);
            shopevaTvName = itemView.findViewById(R.id.shopeva_tv_name);
            shopevaTvTime = itemView.findViewById(R.id.shopeva_tv_time);
            shopevaTvContent = itemView.findViewById(R.id.shopeva_tv_content);
            shopevaRbSrore = itemView.findViewById(R.id.shopeva_rb_srore);

        }
    }

}

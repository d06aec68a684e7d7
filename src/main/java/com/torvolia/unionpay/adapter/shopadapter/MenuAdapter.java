/*
 * Binds a shop's product list to RecyclerView rows with a swipe menu: onCreateContentView inflates
 * each row's content and onCompatCreateViewHolder wraps it in a DefaultViewHolder.
 * onBindViewHolder fills name, price, unit, stock and image, and enables the add button only for
 * stock above zero on products whose type id is not "1"; taps go to the OnAddShopsListener with
 * the row position and its car layout.
 */
package com.torvolia.unionpay.adapter.shopadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.widget.swipe.SwipeMenuAdapter;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ProductInfo;

import java.util.List;

/**
 * Description:商家商品列表的适配器
 */

public class MenuAdapter extends SwipeMenuAdapter<MenuAdapter.DefaultViewHolder> {

    private Context mContext;
    private List<ProductInfo> mDatas;
    private OnAddShopsListener mOnItemClickListener;

    public MenuAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<ProductInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public interface OnAddShopsListener {

        public void onItemClick(View view, int position, View cloneView);
    }

    public void setOnItemClickListener(OnAddShopsListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // No rows until setDatas provides a list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_add, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, final int position) {
        holder.mProName.setText(mDatas.get(position).getProdName());
        // The price string is parsed and shown with two decimals, e.g. "12.5" becomes ¥12.50; a
        // non-numeric price throws.
        holder.mProPrice.setText(String.format("¥%.2f", Double.parseDouble(mDatas.get(position).getPrice())));
        holder.saleUnit.setText("/" + mDatas.get(position).getSpec());
        // The boxed stock is unboxed in the comparison below, so it must not be null.
        Double stock= mDatas.get(position).getStocke();
        holder.saleInventory.setText("库存数量" + ":"+  stock);
        holder.sale_add.setTag(position);
        // Reset to disabled on every bind because holders are recycled, so a row once enabled
        // cannot stay tappable for another product; setAlpha(int) takes 0 to 255, so 100 is about
        // 39% opacity and 255 fully opaque.
        holder.sale_add.setClickable(false);
        holder.sale_add.setAlpha(100);
        if(!"1".equals(mDatas.get(position).getProdTypeId())){
            Glide.with(mContext).load(HttpContants.APP_URL +mDatas.get(position).getImageUrl()).error(R.mipmap.no_pic).into(holder.mProImgIv);
            if(stock>0){
                holder.sale_add.setClickable(true);
                holder.sale_add.setAlpha(255);
                holder.sale_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // The position comes from the tag set on this bind.
                            mOnItemClickListener.onItemClick(v, (Integer) v.getTag(), holder.m_list_car_lay);
                        }
                    }
                });
            }
        }else{
            // Clearing cancels any load still pending from the product this recycled holder showed
            // before, so it cannot overwrite the no_pic image.
            Glide.clear(holder.mProImgIv);
            holder.mProImgIv.setImageResource(R.mipmap.no_pic);
        }
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView sale_add;
        RelativeLayout m_list_car_lay;
        TextView mProName;
        TextView mProPrice;
        TextView saleUnit;
        TextView saleInventory;
        ImageView mProImgIv;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mProName = (TextView) itemView.findViewById(R.id.pro_name);
            mProPrice = (TextView) itemView.findViewById(R.id.pro_price);
            mProImgIv= (ImageView) itemView.findViewById(R.id.pro_img);
            saleUnit = (TextView) itemView.findViewById(R.id.saleUnit);
            saleInventory=(TextView) itemView.findViewById(R.id.saleInventory);
            sale_add = (ImageView) itemView.findViewById(R.id.sale_add);
            m_list_car_lay = (RelativeLayout) itemView.findViewById(R.id.m_list_car_lay);
        }
    }
}

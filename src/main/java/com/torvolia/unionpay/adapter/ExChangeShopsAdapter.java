/*
 * Lists shops in a RecyclerView and marks the one whose id matches the user's stored shop id.
 * setDatas swaps in the list and refreshes it. onCreateViewHolder inflates each row and makes this
 * adapter its click listener. onBindViewHolder fills the row and tags it with its position, and
 * onClick passes that position to the registered OnItemClickListener. The stored shop id is read
 * from PreferenceManager on every bind, so a changed preference shows up at the next refresh.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ShopsInfo;

import java.util.List;

public class ExChangeShopsAdapter extends RecyclerView.Adapter<ExChangeShopsAdapter.ViewHolder>
        implements View.OnClickListener{
    private Context mContext;
    private List<ShopsInfo> mDatas ;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;


    public ExChangeShopsAdapter(Context context ) {
        this.mContext = context;
        mInflater= LayoutInflater.from(context);
    }
    public void setDatas(List<ShopsInfo> Datas){
        this.mDatas=Datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_exchangeshops, parent, false);
        ViewHolder simpleViewHolder=new ViewHolder(v);
        v.setOnClickListener(this);
        return simpleViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Bound positions that fall inside the list are flagged as recyclable again.
        if (position>=0 &&position<mDatas.size()){
            holder.setIsRecyclable(true);
        }
        // The tag is refreshed on each bind so that a recycled row reports its current position in
        // onClick.
        holder.itemView.setTag(position);
        holder.name.setText(mDatas.get(position).getShopName());
        // The stored shop id is read per bind rather than cached, and it may be null, which the
        // check below allows for.
        String shopId = PreferenceManager.getInstance().getUserShopId();
        // A shop counts as current only when its id matches the stored one and its state is 1.
        // Other state-1 shops get an empty label, alpha 225 and the exchange_title colour. State 3
        // shows the under-review text with alpha 180 and the exchange_untitle colour.
        if (shopId != null && shopId.equals(mDatas.get(position).getShopId()) &&  mDatas.get(position).getState().equals("1") ){
            holder.state.setText("当前店铺");
        }else if (mDatas.get(position).getState().equals("1")){
            holder.state.setText("");
            holder.head_iv.setImageAlpha(225);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.exchange_title));
        }else if (mDatas.get(position).getState().equals("3")){
            holder.state.setText("审核中");
            holder.head_iv.setImageAlpha(180);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.exchange_untitle));
        }
        // The record's image path is appended to APP_URL, and a failed load falls back to the shop
        // icon.
        Glide.with(mContext).load(HttpContants.APP_URL+mDatas.get(position).getImageUrl())
                .error(R.mipmap.ic_shops_icon).into(holder.head_iv);
        // The check mark shows only for a checked shop in state 1; otherwise it is set to GONE so
        // that a recycled row does not keep it.
        if (mDatas.get(position).getIsChecd()&&mDatas.get(position).getState().equals("1")){
            holder.isChecd.setVisibility(View.VISIBLE);
        }else {
            holder.isChecd.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return mDatas==null?0:mDatas.size();
    }
    @Override
    public void onClick(View v) {
        // Taps are ignored while no listener is registered.
        if(mOnItemClickListener !=null){
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    /**
     * Caches the four child views of item_exchangeshops for reuse across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView head_iv, isChecd;
        private TextView name,state;
        public ViewHolder(View itemView){
            super(itemView);

            head_iv= (ImageView) itemView.findViewById(R.id.head_iv);
            name= (TextView) itemView.findViewById(R.id.exchange_name);
            state= (TextView) itemView.findViewById(R.id.exchange_state);
            isChecd=(ImageView) itemView.findViewById(R.id.isChecd);
        }

    }

}

/*
 * Shows stock-count records as rows in a swipe-menu RecyclerView, each with the person who ran the
 * count, the count type, a completed or unfinished status, the record id, a weekday and a time of
 * day. The list comes from setDatas, and getItemCount treats a null list as empty, so the view can
 * lay out before any data arrives. Each bind stores the row position as the content view's tag.
 * The single onClick handler on this adapter reads that tag back and passes it to the listener
 * registered through setOnItemClickListener.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.MakeProdStockInfo;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.util.DateUtil;
import com.torvolia.unionpay.widget.swipe.SwipeMenuAdapter;
import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.logic.ProductTypeInfoDaoInstance;

import java.util.List;

public class MakeProdStockAdapter extends SwipeMenuAdapter<MakeProdStockAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<MakeProdStockInfo> mDatas;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;
    private int type = 0;

    public MakeProdStockAdapter(Context context,int type) {
        this.mContext = context;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference instead of a copy, so deleteItem later removes entries
     * from that same list; redraws every row.
     */
    public void setDatas(List<MakeProdStockInfo> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    //获取当前数据
    public MakeProdStockInfo getItem(int position){
        // Throws if setDatas was never called or the position is out of range.
        return mDatas.get(position);
    }
    /* 删除数据
     * @param position
     */
    public void deleteItem(int position) {
        // remove(int) shifts later items down by one, so the full refresh is needed to rebind
        // every row and rewrite the position tags that onClick relies on.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.item_shopenter, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ViewHolder simpleViewHolder = new ViewHolder(realContentView);
        // The same adapter instance handles clicks for every row; the row is identified by the tag
        // that onBindViewHolder sets, not by the holder.
        realContentView.setOnClickListener(this);
        return simpleViewHolder;
    }

    @Override
    public void onBindViewHolder(MakeProdStockAdapter.ViewHolder holder, int position) {
        // Must be set on every bind because holders are recycled, and onClick casts this tag to
        // the row index.
        holder.itemView.setTag(position);
        // Setting the width to zero collapses the head image so it takes no horizontal space in
        // these rows; the cast requires the image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.head_iv.getLayoutParams();
        layoutParams.width = 0;
        holder.head_iv.setLayoutParams(layoutParams);

        // This local shadows the field of the same name. Codes "18" and "19" map to fixed labels.
        // Any other code is looked up as a barcode in the product type table, and when no entry
        // matches, the label stays empty.
        String type = "";//盘点
        if ("18".equals(mDatas.get(position).getType())){
            type="全场盘点";
        }else if ("19".equals(mDatas.get(position).getType())){
            type="单品盘点";
        }else{
            ProductTypeInfo info = ProductTypeInfoDaoInstance.getInstance().getProdInfoByBarCode(mDatas.get(position).getType());
            if (info != null){
                type = info.getProdTypeName()+"";
            }
        }

        holder.name.setText("盘库人:"+mDatas.get(position).getUserName()+"  盘库类型:"+type);
        holder.saleTvStatus.setVisibility(View.VISIBLE);
        // A null status also falls into the completed branch, since "1".equals(null) is false.
        if ("1".equals(mDatas.get(position).getStatus())){ //1未完成，其余已完成
            holder.saleTvStatus.setText("未完成");
            holder.saleTvStatus.setTextColor(Color.RED);
        }else{
            holder.saleTvStatus.setText("已完成");
            holder.saleTvStatus.setTextColor(Color.GREEN);
        }
       holder.number.setText(mDatas.get(position).getId()+"");
        holder.monely.setVisibility(View.GONE);
        holder.monely_.setVisibility(View.GONE);
        // The weekday comes from the full operate-time string, and the next line keeps only its
        // last eight characters. For example, a value ending in "08:15:30" shows "08:15:30". A
        // null value or one shorter than eight characters throws.
        holder.shopenterTvCalen.setText(DateUtil.getWeekFromDate(mDatas.get(position).getOperateTime()+""));
        holder.shopenterTvTime.setText(mDatas.get(position).getOperateTime().substring(mDatas.get(position).getOperateTime().length() - 8, mDatas.get(position).getOperateTime().length()));
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setDatas so the RecyclerView can measure an empty list without a null
        // check elsewhere.
        return mDatas == null?0:mDatas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast relies on onBindViewHolder having stored an int position as the tag.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView head_iv;
        private TextView name;
        private TextView number;
        private TextView monely;
        private TextView monely_;
        private TextView saleTvStatus;
        private TextView shopenterTvCalen;
        private TextView shopenterTvTime;

        /**
         * Looks up every child view once, when the holder is created, so binding never calls
         * findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            head_iv = (ImageView) itemView.findViewById(R.id.head_iv);
            name = (TextView) itemView.findViewById(R.id.sale_per);
            number = (TextView) itemView.findViewById(R.id.sale_number);
            monely = (TextView) itemView.findViewById(R.id.sale_monely);
            monely_ = (TextView) itemView.findViewById(R.id.sale_monely_);
            saleTvStatus = (TextView) itemView.findViewById(R.id.sale_tv_status);
            shopenterTvCalen = (TextView) itemView.findViewById(R.id.shopenter_tv_calen);
            shopenterTvTime = (TextView) itemView.findViewById(R.id.shopenter_tv_time);
        }
    }
}

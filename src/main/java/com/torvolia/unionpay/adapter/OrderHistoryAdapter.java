/*
 * Shows a sectioned order history in a swipe-menu list, where each HistoryTypeItem is either a
 * section header (type 0) or an order row. Order rows come in two data types: 1 wraps an
 * OrderDetail and 2 wraps a MyOrder, each with its own icon, fields and detail screen. The view
 * type from getItemViewType picks the layout in onCreateContentView, and onCompatCreateViewHolder
 * wraps that view in the single OrderViewHolder class. Tapping an order opens its detail screen
 * and closes the history activity when that activity is the context.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.order.OrderHistoryActivity;
import com.torvolia.unionpay.bean.HistoryTypeItem;
import com.torvolia.unionpay.bean.MyOrder;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.widget.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 历史订单
 */
public class OrderHistoryAdapter extends SwipeMenuAdapter<OrderHistoryAdapter.OrderViewHolder> {

    /**
     * Held by reference, so removeSelfItem removes from the caller's own list.
     */
    private List<HistoryTypeItem> mDatas;
    private Context mContext;
    private static final int VIEW_TYPE_COUNT = 2;
    private LayoutInflater mInflater;

    public OrderHistoryAdapter(Context context, List<HistoryTypeItem> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
    }


    public class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView mSectionTv;
        TextView mDate;
        TextView mTotal;
        TextView mMontotal;
        ImageView mProImgIv;
        RelativeLayout mRootRl;

        /**
         * One holder class serves both layouts: a header row uses only mSectionTv, and an order
         * row uses only the other fields.
         */
        public OrderViewHolder(View convertView) {
            super(convertView);
            mSectionTv = (TextView) convertView.findViewById(R.id.section_tv);

            mDate = (TextView) convertView.findViewById(R.id.myorder_item_date);
            mTotal = (TextView) convertView.findViewById(R.id.myorder_item_total);
            mMontotal = (TextView) convertView.findViewById(R.id.myorder_item_montotal);
            mProImgIv = (ImageView) convertView.findViewById(R.id.myorder_item_img);
            mRootRl = (RelativeLayout) convertView.findViewById(R.id.root_rl);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Rows are marked not recyclable, so a bound holder is not reused for another position.
        holder.setIsRecyclable(false);
        int type = getItemViewType(position);

        // Type 0 is a header that shows the item title; any other type is treated as an order row.
        if (type == 0) {
            holder.mSectionTv.setText(mDatas.get(position).getTitle());
            holder.mSectionTv.setVisibility(View.VISIBLE);
        } else {
            final HistoryTypeItem item = mDatas.get(position);

            // Data types 1 and 2 are checked independently, so a row with any other data type
            // keeps its views unbound.
            if (item.getDataType() == 1) {
                final OrderDetail orderDetail = item.getOrderDetail();
                holder.mProImgIv.setImageResource(R.mipmap.onpayorder);
                holder.mDate.setText(orderDetail.getStateDate() + "");
                holder.mTotal.setText("订购总计:" + orderDetail.getOrdQtySum() + "条");
                holder.mMontotal.setText("" + orderDetail.getOrdAmtSum());
                // Opens the detail screen with 2 as the last argument, then finishes the history
                // activity when it hosts this list, so history is not left under the detail
                // screen.
                holder.mRootRl.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        IntentUtils.gotoOrderDetailActivity(mContext, orderDetail, 2);
                        if(mContext instanceof OrderHistoryActivity) {
                            
                            ((OrderHistoryActivity) mContext).finish();
                            
                        }
                    }
                });
            }

            if (item.getDataType() == 2) {
                final MyOrder hisOrder = mDatas.get(position).getHistoryItem();

                holder.mDate.setText(hisOrder.getOrderDate());
                holder.mTotal.setText("订购总计:" + hisOrder.getQty() + "条");
                holder.mMontotal.setText("" + hisOrder.getAmt());
                holder.mProImgIv.setImageResource(R.mipmap.hisorder);
                holder.mRootRl.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Historical orders open their own detail screen with the "his" marker,
                        // then close the history activity in the same way.
                        IntentUtils.gotoMyOrderDetailActivity(mContext, hisOrder, "his", "");
                        if(mContext instanceof OrderHistoryActivity) {
                            ((OrderHistoryActivity) mContext).finish();
                        }
                    }
                });
            }

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever removeSelfItem takes out an earlier row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type field; any value other than 0 is bound as an order row and
        // inflates myorder_item.
        HistoryTypeItem item = mDatas.get(position);
        return item.getType();
    }

    public HistoryTypeItem getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Removes from the shared list and refreshes the whole list rather than only the removed row.
     */
    public void removeSelfItem(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Type 0 inflates the section-header layout, and every other type inflates the order row
        // layout.
        return viewType == 0 ? mInflater.inflate(R.layout.lv_contact_section, parent, false)
                : mInflater.inflate(R.layout.myorder_item, parent, false);
    }

    @Override
    public OrderHistoryAdapter.OrderViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new OrderHistoryAdapter.OrderViewHolder(realContentView);
    }


}

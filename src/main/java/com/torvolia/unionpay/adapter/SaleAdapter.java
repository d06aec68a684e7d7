/*
 * Binds sales records to swipe-menu rows in a RecyclerView and reports row taps to an
 * OnItemClickListener with the row position. setDatas supplies the list. onBindViewHolder shows
 * the cashier, the net amount, the operator time and a time pair cut from the order id. When type
 * is 0 it also shows a status icon and shows or hides the first swipe-menu item by order status.
 * The user id read at construction decides, on every bind, where in the order id the digits sit.
 * The adapter and its caller share one list, because setDatas keeps the reference and deleteItem
 * removes from it.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.util.DateUtil;
import com.torvolia.unionpay.widget.swipe.SwipeMenuLayout;
import com.torvolia.unionpay.widget.swipe.SwipeMenuView;
import com.greendao.dblib.bean.CommodityInfo;

import java.text.DecimalFormat;
import java.util.List;

public class SaleAdapter extends com.torvolia.unionpay.widget.swipe.SwipeMenuAdapter<SaleAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private List<CommodityInfo> mDatas;
    /**
     * A value of 0 selects the status-aware layout, with a hidden head image, status icons and
     * swipe-menu toggling; any other value skips all three.
     */
    private int type = 0;

    private String userId;

    public SaleAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
        mInflater = LayoutInflater.from(context);
        // Read once here, so every later bind compares order ids against this id's length.
        userId = AppManager.getUserInfo().getUserId();
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to it show after the next
     * refresh.
     */
    public void setDatas(List<CommodityInfo> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public CommodityInfo getItem(int position) {
        return mDatas.get(position);
    }


    /**
     * Removes from that same shared list, so the caller's list loses the entry too.
     */
    public void deleteItem(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // 这里加载的item布局
        return mInflater.inflate(R.layout.item_shopenter, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ViewHolder simpleViewHolder = new ViewHolder(realContentView);
        // Every content view sends taps to this adapter's onClick, which reads the position stored
        // as the view's tag in onBindViewHolder.
        realContentView.setOnClickListener(this);
        return simpleViewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView number;
        private TextView monely;
        private TextView shopenterTvCalen;
        private TextView shopenterTvTime;
        private ImageView head_iv;



        public ViewHolder(View itemView) {
            super(itemView);
            head_iv = (ImageView) itemView.findViewById(R.id.head_iv);
            name = (TextView) itemView.findViewById(R.id.sale_per);
            number = (TextView) itemView.findViewById(R.id.sale_number);
            monely = (TextView) itemView.findViewById(R.id.sale_monely);
            shopenterTvCalen = (TextView) itemView.findViewById(R.id.shopenter_tv_calen);
            shopenterTvTime = (TextView) itemView.findViewById(R.id.shopenter_tv_time);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position >= 0 && position < mDatas.size()) {
            holder.setIsRecyclable(true);
        }
        if(type == 0) {
            // The cast needs the head image's parent to be a RelativeLayout; a width of 0 hides
            // the image for type 0.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.head_iv.getLayoutParams();
            params.width = 0;
            holder.head_iv.setLayoutParams(params);
        }
            // Stored for onClick, which casts it back to an int.
            holder.itemView.setTag(position);
        String userName = mDatas.get(position).getUserName();
        // Falls back to the mobile number when no user name is set.
        if(userName == null) {
            userName = mDatas.get(position).getMobile();
        }
        holder.name.setText("收银员："+userName+"  "+mDatas.get(position).getTranTypeName());
        if(type == 0) {
            // Status "1" gets this icon only when the remark is non-empty; with an empty remark it
            // reaches the last branch, which keeps the menu item but clears the icon.
            if("1".equals(mDatas.get(position).getStatus()) &&!TextUtils.isEmpty(mDatas.get(position).getRemark())){

                addSwipeMenuByStatu(holder.itemView);

                Drawable drawable= mContext.getResources().getDrawable(R.mipmap.bufentuihuo);
                // The icon is drawn at half its minimum size, e.g. 48x36 becomes 24x18;
                // setCompoundDrawables needs the bounds set to draw it.
                drawable.setBounds(0, 0, new Double(drawable.getMinimumWidth()*0.5).intValue(), new Double(drawable.getMinimumHeight()*0.5).intValue());
                holder.name.setCompoundDrawables(null, null, drawable ,null);

            }else if("-1".equals(mDatas.get(position).getStatus())){

                // Statuses "-1" and "0" hide the first swipe-menu item; every other status shows
                // it.
                delSwipeMenuByStatu(holder.itemView);

                Drawable drawable= mContext.getResources().getDrawable(R.mipmap.zhengdantuihuo);
                drawable.setBounds(0, 0, new Double(drawable.getMinimumWidth()*0.5).intValue(), new Double(drawable.getMinimumHeight()*0.5).intValue());
                holder.name.setCompoundDrawables(null, null, drawable,null);

            }else if("0".equals(mDatas.get(position).getStatus())){

                delSwipeMenuByStatu(holder.itemView);

                Drawable drawable= mContext.getResources().getDrawable(R.mipmap.weizhifu);
                drawable.setBounds(0, 0, new Double(drawable.getMinimumWidth()*0.5).intValue(), new Double(drawable.getMinimumHeight()*0.5).intValue());
                holder.name.setCompoundDrawables(null, null, drawable,null);
            }else{
                // Both the menu item and the icon are reset here because a reused row may still
                // carry the previous row's state.
                addSwipeMenuByStatu(holder.itemView);
                holder.name.setCompoundDrawables(null, null, null ,null);
            }
        }
        holder.number.setText(mDatas.get(position).getOperatorTime());
        CommodityInfo  commodityInfo = mDatas.get(position);

        // The shown amount is total minus discount with two decimals, e.g. "12.5" and "2" give
        // "10.50"; an empty discount counts as 0, while a total that does not parse makes valueOf
        // throw.
        Double  totalPrice = Double.valueOf(commodityInfo.getTotalPrice());
        Double benefitPrice = TextUtils.isEmpty(commodityInfo.getBenefitPrice()) ? 0d:Double.valueOf(commodityInfo.getBenefitPrice());
        holder.monely.setText( ""+(new DecimalFormat("0.00")).format(totalPrice - benefitPrice));


        holder.shopenterTvCalen.setText(""+DateUtil.getWeekFromDate(mDatas.get(position).getOperatorTime()));
        // There are two order id layouts. If the id is longer than the user id plus 16 characters,
        // the pairs are cut from 9 to 5 characters before the end; otherwise they are cut from 6
        // to 2 before the end. Example: a 30-character id in the first case gives characters 21–22
        // and 23–24, joined by ":".
        if (mDatas.get(position).getOrderId().length()>userId.length()+16){
            holder.shopenterTvTime.setText(mDatas.get(position).getOrderId().substring(mDatas.get(position).getOrderId().length()-9, mDatas.get(position).getOrderId().length()-7)+":"+mDatas.get(position).getOrderId().substring(mDatas.get(position).getOrderId().length()-7, mDatas.get(position).getOrderId().length()-5));
        }else {
            holder.shopenterTvTime.setText(mDatas.get(position).getOrderId().substring(mDatas.get(position).getOrderId().length()-6, mDatas.get(position).getOrderId().length()-4)+":"+mDatas.get(position).getOrderId().substring(mDatas.get(position).getOrderId().length()-4, mDatas.get(position).getOrderId().length()-2));
        }
    }

    @Override
    public int getItemCount() {
        // A list not yet set by setDatas gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    private void delSwipeMenuByStatu(View  v){

        // Acts only when the row is a SwipeMenuLayout whose third child is a SwipeMenuView with at
        // least one item; otherwise nothing changes.
        if(v instanceof SwipeMenuLayout){

            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) v;

            if(swipeMenuLayout.getChildCount()>2 && swipeMenuLayout.getChildAt(2) instanceof   SwipeMenuView){

                SwipeMenuView swipeMenuView = (SwipeMenuView) swipeMenuLayout.getChildAt(2);
                if(swipeMenuView.getChildCount()>0){

                    swipeMenuView.getChildAt(0).setVisibility(View.GONE);
                }

            }
        }

    }
    /**
     * Uses the same lookup as delSwipeMenuByStatu, but makes the first menu item visible.
     */
    private void addSwipeMenuByStatu(View  v){

        if(v instanceof SwipeMenuLayout){

            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) v;

            if(swipeMenuLayout.getChildCount()>2 && swipeMenuLayout.getChildAt(2) instanceof   SwipeMenuView){

                SwipeMenuView swipeMenuView = (SwipeMenuView) swipeMenuLayout.getChildAt(2);
                if(swipeMenuView.getChildCount()>0){

                    swipeMenuView.getChildAt(0).setVisibility(View.VISIBLE);
                }

            }
        }

    }
}

/*
 * Binds a list of ShopDetelInfo records to RecyclerView rows that show a picture, name, unit
 * price, quantity and line total. The mode is chosen at construction: type 0 reads product name,
 * quantity and discount, and any other type reads the bar name and taken number and ignores
 * discounts. Data arrives through setDatas, which replaces the list and redraws it. Every row
 * shares one click listener, the adapter itself, which reads the row position from the view tag
 * written during binding and forwards it to the registered OnItemClickListener. Rows whose state
 * is "-1" get an extra image after the name.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ShopDetelInfo;
import com.greendao.dblib.logic.ProductInfoDaoInstance;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 购物车产品
 */
public class OrderDetelsAdapter extends RecyclerView.Adapter<OrderDetelsAdapter.ViewHolder> implements
        View.OnClickListener {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ShopDetelInfo> mDatas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Selects the binding branch in onBindViewHolder: 0, the default, for the shopping cart and
     * any other value for order queries. It is set only through the two-argument constructor.
     */
    private int type = 0;//0购物车，1订单查询

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView head_iv;
        private TextView name;
        private TextView money;
        private TextView number;
        private TextView total;

        public ViewHolder(View itemView) {
            super(itemView);
            head_iv = (ImageView) itemView.findViewById(R.id.head_iv);
            name = (TextView) itemView.findViewById(R.id.shopdeteal_name);
            money = (TextView) itemView.findViewById(R.id.shopdeteal_money);
            number = (TextView) itemView.findViewById(R.id.shopdeteal_num);
            total = (TextView) itemView.findViewById(R.id.shopdeteal_total);
        }
    }

    public OrderDetelsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

    }

    public OrderDetelsAdapter(Context context, int type) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    /**
     * Stores the reference passed in and refreshes every row; until this is called, getItemCount
     * reports zero.
     */
    public void setDatas(List<ShopDetelInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }


    @Override
    public OrderDetelsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_shopdeteals, parent, false);
        OrderDetelsAdapter.ViewHolder
                simpleViewHolder = new OrderDetelsAdapter.ViewHolder(v);

        // The adapter is the click listener for every row, and onClick relies on the position tag
        // written in onBindViewHolder.
        v.setOnClickListener(this);

        return simpleViewHolder;
    }

    @Override
    public void onBindViewHolder(OrderDetelsAdapter.ViewHolder holder, int position) {
        if (position >= 0 && position < mDatas.size()) {
            holder.setIsRecyclable(true);
        }
        // When the record has no image URL but has a bar code, the product table is queried by bar
        // code and its image URL is used instead. Glide then loads APP_URL plus that value and
        // shows no_pic if the load fails.
        ProductInfo info = null;
        String imageUrl = mDatas.get(position).getImageUrl();

        if(TextUtils.isEmpty(imageUrl)
                && ! TextUtils.isEmpty(mDatas.get(position).getBarCode())){
            info = ProductInfoDaoInstance.getInstance().getProdInfoByBarCode(mDatas.get(position).getBarCode());
        }
        if(info != null){
            imageUrl = info.getImageUrl();
        }

        // Stores the adapter position so the shared onClick can tell which row was tapped.
        holder.itemView.setTag(position);
        Glide.with(mContext)
                .load(HttpContants.APP_URL + imageUrl)
                .error(R.mipmap.no_pic)
                .into(holder.head_iv);
        double price = 0.0;// 价格
        double quantity = 0.0;// 数量
        double benefitAmt = 0.0;// 优惠价格

        if (type == 0) {
            if (mDatas.get(position).getProdName() != null && !mDatas.get(position).getProdName().equals("")) {
                holder.name.setText(mDatas.get(position).getProdName());
            } else {
                holder.name.setText("未知商品");
            }
            holder.number.setText("数量：" + mDatas.get(position).getQuantity());

            // All three values are parsed in one try block, so a malformed field leaves it and
            // every later field at 0.0. For example, a bad quantity keeps the price but leaves
            // both quantity and discount at zero.
            try {
                price = Double.parseDouble(mDatas.get(position).getPrice());
                quantity = Double.parseDouble(mDatas.get(position).getQuantity());
                benefitAmt = Double.parseDouble(mDatas.get(position).getBenefitAmt());

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // With a discount, the unit price cell shows the original price struck through and
            // then the discounted price. Price 10 and benefit 2 give "10.00 ￥8.00" with the strike
            // over the first five characters, and quantity 3 gives a total of 24.00.
            if (benefitAmt > 0) {

                Spannable spanStrikethrough = new SpannableString(
                        new DecimalFormat("0.00").format(price) + " ￥" +new DecimalFormat("0.00").format(price-benefitAmt));
                StrikethroughSpan stSpan = new StrikethroughSpan();
                spanStrikethrough.setSpan(stSpan, 0, new DecimalFormat("0.00").format(price).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.money.setText(spanStrikethrough);
            holder.total.setText("" + new DecimalFormat("0.00").format((price-benefitAmt) * quantity));

            } else {
                holder.money.setText("" + new DecimalFormat("0.00").format(price));
                holder.total.setText("" + new DecimalFormat("0.00").format(price * quantity));
            }

        } else {
            // Order-query rows use the bar name and taken number instead, with no discount
            // applied.
            holder.name.setText(mDatas.get(position).getBarName());
            holder.number.setText("数量：" + mDatas.get(position).getTakeNumber());
            try {
                price = Double.parseDouble(mDatas.get(position).getPrice());
                quantity = Double.parseDouble(mDatas.get(position).getTakeNumber());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder.money.setText("" + new DecimalFormat("0.00").format(price));
            holder.total.setText("" + new DecimalFormat("0.00").format(price * quantity));
        }

        // The yituihuo drawable is scaled to 80% of its minimum size. setCompoundDrawables draws
        // with these bounds, and the else branch clears the image on rows whose state is not "-1".
        Drawable drawable =  mContext.getResources().getDrawable( R.mipmap.yituihuo);
        drawable.setBounds(0, 0,  (int) (drawable.getMinimumWidth() *0.8),   (int) ( drawable.getMinimumHeight() * 0.8));
        if ("-1".equals(mDatas.get(position).getState())) {
            holder.name.setCompoundDrawables(null, null, drawable, null);
        }else{
            holder.name.setCompoundDrawables(null, null, null, null);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener is registered.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


}

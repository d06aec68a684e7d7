/*
 * Binds the cart's product list to swipe-menu rows, one row per product. Each row shows the
 * product's name, its image loaded by Glide from the app URL prefix plus the product's image path,
 * and a line total of unit price times quantity. The row's quantity widget reports changes through
 * a callback, which copies the new quantity into the bound product and redraws the total, so the
 * supplied list is changed in place.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.widget.ShopsNumText;
import com.torvolia.unionpay.widget.swipe.SwipeMenuAdapter;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ProductInfo;

import java.text.DecimalFormat;
import java.util.List;

public class PayGoodsAdapter extends SwipeMenuAdapter<PayGoodsAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference and not copied, so removals made by the owner show here after a notify
     * call; getItemCount reads its size, so it must not be null.
     */
    private List<ProductInfo> datas;

    /**
     * Constructor.
     *
     * @param context context.
     * @param data    data.
     */
    public PayGoodsAdapter(Context context, List<ProductInfo> data) {
        this.context = context;
        this.datas = data;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes its layout params from the list but is attached
        // by the RecyclerView itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paycode, parent, false);
    }


    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductInfo item = datas.get(position);
        holder.mProName.setText(item.getProductName());
        // Line total is the unit price parsed from its string times the quantity, to two decimals:
        // price "3.5" with quantity 3 gives ￥10.50. A non-numeric price makes parseDouble throw.
        holder.mProPrice.setText("￥"+new DecimalFormat("0.00").format(Double.parseDouble(item.getPrice()) * item.getQuantity()));
        Glide.with(context).load(HttpContants.APP_URL + item.getImageUrl())
                .error(R.mipmap.no_pic)
                .into(holder.mProImgIv);
                // A new listener is set on every bind because holders are reused; it captures this
                // position's item, so clicks on a recycled row update the product now shown there.
                holder.numEditText.setOnShopTextClickListener(new ShopsNumText.OnShopTextClickListener() {
                    @Override
                    public void onAddIvClick(ProductInfo info) {
                        // Both callbacks store the widget's quantity on the item, push the item
                        // back to the widget and redraw the line total.
                        item.setQuantity(info.getQuantity());
                        holder.numEditText.setData(item);
                        holder.mProPrice.setText("￥"+new DecimalFormat("0.00").format(Double.parseDouble(item.getPrice()) * item.getQuantity()));
                    }

                    @Override
                    public void onDecIvClick(ProductInfo info) {
                        item.setQuantity(info.getQuantity());
                        holder.numEditText.setData(item);
                        holder.mProPrice.setText("￥"+new DecimalFormat("0.00").format(Double.parseDouble(item.getPrice()) * item.getQuantity()));
                    }
                });
                // Set after the listener so the widget shows this item's quantity.
                holder.numEditText.setData(item);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when a row is removed.
        return i;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mProName;
        TextView mProPrice;
        ImageView mProImgIv;
        ShopsNumText numEditText;

        public ViewHolder(View itemView) {
            super(itemView);
            mProName = (TextView) itemView.findViewById(R.id.pro_name);
            mProPrice = (TextView) itemView.findViewById(R.id.pro_price);
            mProImgIv = (ImageView) itemView.findViewById(R.id.pro_img);
            numEditText = (ShopsNumText) itemView.findViewById(R.id.num_edit_text);

        }


    }
}

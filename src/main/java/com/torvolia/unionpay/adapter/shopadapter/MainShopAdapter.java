/*
 * Binds nearby-shop records to ListView rows, using one layout for the first row and another for
 * the rest. setDatas replaces the list and triggers a redraw; getView reuses each row's cached
 * TabViewHolder to fill in image, name, address, rating, distance and flag icons. A tap on a row's
 * contact view goes to the registered OnNagiClickListener with that row's shop.
 */
package com.torvolia.unionpay.adapter.shopadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.util.GlideUtil;
import com.greendao.dblib.bean.NearbyShops;

import java.util.List;

/**
 * Description:首页商家列表的适配器
 */
public class MainShopAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<NearbyShops> mDatas;
    private LatLng latLng;

    private static final int TYPE_OFHEAD = 0;
    private static final int TYPE_OFLIST = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    private OnNagiClickListener onNagiClickListener;

    public MainShopAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<NearbyShops> datas, LatLng latLng) {
        this.mDatas = datas;
        this.latLng = latLng;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before setDatas is called, shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types let ListView recycle a convertView only into rows of the same type, so the
     * holder in its tag always matches the layout.
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Only position 0 is the head row; every other row uses the list layout.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_OFHEAD;
        } else {
            type = TYPE_OFLIST;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder holder;
        if (getItemViewType(position) == TYPE_OFHEAD) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_shop_new, parent, false);
                holder = new TabViewHolder(convertView);
                convertView.setTag(holder);
            }
        } else if (getItemViewType(position) == TYPE_OFLIST) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.iten_shops_nearly, parent, false);
                holder = new TabViewHolder(convertView);
                convertView.setTag(holder);
            }
        }
        // Read from the tag whether the view was just inflated or recycled; both layouts need the
        // ids used below, or the calls on a missing view throw.
        holder = (TabViewHolder) convertView.getTag();
        GlideUtil.setShopIcon(mContext, mDatas.get(position).getImageUrl(), holder.item_head);
        holder.name.setText(mDatas.get(position).getShopName());
        holder.address.setText(mDatas.get(position).getAddress());
        // evaluationScore is a string parsed as a float for both the rating bar and the label,
        // e.g. "4.5" gives 4.5 stars and 4.5分; a non-numeric string throws NumberFormatException.
        holder.advice_rb.setRating(Float.parseFloat(mDatas.get(position).getEvaluationScore()));
        holder.advice.setText(Float.parseFloat(mDatas.get(position).getEvaluationScore()) + "分");
        int distance =  mDatas.get(position).getDistance();
        // Integer division: under 1000 shows metres, e.g. 850m; otherwise kilometres rounded to
        // one decimal, e.g. 1234 gives round(12.34)=12, then 1.2km, and 1950 gives 2.0km.
        if(distance/1000==0){
            holder.distance.setText(distance+"m");
        }else{
            holder.distance.setText((double)(Math.round(distance/100.0))/10.0+"km");
        }
        // Flags are compared as strings: only "1" shows the icon, and a null flag would throw on
        // equals.
        if (mDatas.get(position).getMinuxFlag().equals("1")) {
            holder.isPreferential.setVisibility(View.VISIBLE);
        } else {
            holder.isPreferential.setVisibility(View.GONE);
        }
        if (mDatas.get(position).getCouponFlag().equals("1")) {
            holder.isCard.setVisibility(View.VISIBLE);
        } else {
            holder.isCard.setVisibility(View.GONE);
        }

        // The position is stored on the view and read at click time, so a recycled row reports the
        // shop it currently shows; the listener is replaced on each bind.
        holder.itemContactshopman.setTag(position);
        holder.itemContactshopman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNagiClickListener != null) {
                    onNagiClickListener.onContactClick(mDatas.get((Integer) v.getTag()));
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is inflated.
     */
    public static class TabViewHolder {
        private TextView name;
        private TextView address;
        private ImageView item_head;
        private RatingBar advice_rb;
        private TextView distance;
        private TextView shopSubject;
        private TextView advice;
        private ImageView isCard;
        private ImageView isPreferential;
        private TextView itemContactshopman;

        public TabViewHolder(View convertView) {
            this.name = (TextView) convertView.findViewById(R.id.shopName);
            this.address = (TextView) convertView.findViewById(R.id.shopAddress);
            this.item_head = (ImageView) convertView.findViewById(R.id.item_head);
            this.advice_rb = (RatingBar) convertView.findViewById(R.id.advice_rb);
            this.distance = (TextView) convertView.findViewById(R.id.distance);
            this.shopSubject = (TextView) convertView.findViewById(R.id.shopSubject);
            this.advice = (TextView) convertView.findViewById(R.id.advice);
            this.isCard = (ImageView) convertView.findViewById(R.id.isCard);
            this.isPreferential = (ImageView) convertView.findViewById(R.id.isPreferential);
            this.itemContactshopman = (TextView) convertView.findViewById(R.id.item_contactshopman);
        }
    }

    /**
     * With no listener set, contact taps do nothing.
     */
    public void setOnNagaClickListener(OnNagiClickListener onNagiClickListener) {
        this.onNagiClickListener = onNagiClickListener;
    }

    public interface OnNagiClickListener {
        void onContactClick(NearbyShops nearbyShops);
    }
}

/*
 * Lists nearby shops in a ListView. Each row shows the shop image, name, address, rating,
 * distance, discount and coupon badges, and a nested list of its products built by a fresh
 * ProdInfoAdapter on every bind. Navigation and contact taps look up the shop from the position
 * stored in the view's tag and pass it to a single OnNagiClickListener. Data comes only through
 * setDatas, which keeps the given list and redraws.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.widget.ScrollListView;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.NearbyShops;

import java.util.List;

public class ShopSerResultAdapter extends BaseAdapter {


      private Context mContext;
      private LayoutInflater mInflater;
      private List<NearbyShops> mDatas;
      private OnNagiClickListener onNagiClickListener;

      public ShopSerResultAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);

      }

      public void setDatas(List<NearbyShops> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
      }
      
      public List<NearbyShops> getListData(){
    	  return mDatas;
      }

      @Override
      public int getCount() {
            // A null list counts as empty, so the adapter can be set on a list view before
            // setDatas is called.
            return mDatas == null ? 0 : mDatas.size();
      }

      @Override
      public Object getItem(int position) {
            return mDatas.get(position);
      }

      @Override
      public long getItemId(int position) {
            return 0;
      }

      @Override
      public View getView(final int position, View convertView, ViewGroup parent) {
            TabViewHolder viewHolder;

            // Each row is inflated once and its views are looked up once into a TabViewHolder; a
            // reused convertView gives back its holder from the tag.
            if (convertView == null) {
                 convertView = mInflater.inflate(R.layout.item_shopresult_layout, parent, false);
                  viewHolder = new TabViewHolder(convertView);

                  convertView.setTag(viewHolder);
            } else {
                  viewHolder = (TabViewHolder) convertView.getTag();
            }
            GlideUtil.setShopIcon(mContext, mDatas.get(position).getImageUrl(), viewHolder.item_head);
            viewHolder.name.setText(mDatas.get(position).getShopName());
            viewHolder.address.setText(mDatas.get(position).getAddress());
            // The evaluation score string is parsed twice, once for the stars and once for the
            // label. The label prints the parsed float, so "4" shows as "4.0分".
            viewHolder.advice_rb.setRating(Float.parseFloat(mDatas.get(position).getEvaluationScore()));
            viewHolder.advice.setText(Float.parseFloat(mDatas.get(position).getEvaluationScore())+"分");

            viewHolder.shopIvNagative.setVisibility(View.VISIBLE);
            // The position is stored on the view and read back on click, so the callback gets the
            // shop for the row currently bound to this reused view.
            viewHolder.shopIvNagative.setTag(position);
            viewHolder.shopIvNagative.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        if (onNagiClickListener != null){
                              onNagiClickListener.onClick(mDatas.get((int)v.getTag()));
                        }
                  }
            });
//            附变量
            viewHolder.itemContactshopman.setTag(position);
            viewHolder.itemContactshopman.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        // Unlike the navigation tap, this one calls the listener directly, so
                        // setOnNagaClickListener must have been called before a contact tap.
                        onNagiClickListener.onContactClick(mDatas.get((int)v.getTag()));

                  }
            });
            // A new product adapter over this shop's product list is created on each bind and set
            // on the row's ScrollListView.
            ProdInfoAdapter prodInfoAdapter = new ProdInfoAdapter(mContext,mDatas.get(position).getProdList(),R.layout.productmana_item_layout);
            viewHolder.scrollListView.setAdapter(prodInfoAdapter);
            int distance=mDatas.get(position).getDistance();
            // Distances under 1000 are shown in metres as they are, so 850 gives "850m". From 1000
            // up, the value is divided by 100, rounded, then divided by 10 to keep one decimal in
            // kilometres: 1234 gives round(12.34) = 12, then 1.2, shown as "1.2km".
            if(distance / 1000 == 0){
                  viewHolder.distance.setText(distance+ "m");
            }else{
                  viewHolder.distance.setText( Math.round(distance / 100d)/10d+ "km");
            }
            // A flag value of "1" shows the badge and any other value hides it; equals is called
            // on the flag, so it must not be null.
            if(mDatas.get(position).getMinuxFlag().equals("1")){
                  viewHolder.isPreferential.setVisibility(View.VISIBLE);
            }else{
                  viewHolder.isPreferential.setVisibility(View.GONE);
            }
            if(mDatas.get(position).getCouponFlag().equals("1")){
                  viewHolder.isCard.setVisibility(View.VISIBLE);
            }else{
                  viewHolder.isCard.setVisibility(View.GONE);
            }
            return convertView;
      }

      public void setOnNagaClickListener(OnNagiClickListener onNagiClickListener){
           this.onNagiClickListener = onNagiClickListener;
      }

      /**
       * The callback gets the whole shop bean, not the position, for both navigation and contact
       * taps.
       */
      public interface OnNagiClickListener{
            void onClick(NearbyShops bean);
            void onContactClick(NearbyShops bean); // 联系商家
      }

      public static class TabViewHolder {
            private ImageView item_head;
            private TextView name;
            private TextView distance;
            private TextView shopSubject;
            private TextView address;
            private RatingBar advice_rb;
            private TextView advice;
            private ImageView isPreferential;
            private ImageView isCard;
            private ImageView shopIvNagative;
            private ScrollListView scrollListView;
            private TextView itemContactshopman;

            public TabViewHolder(View convertView) {
                  name = (TextView) convertView.findViewById(R.id.shopName);
                  address = (TextView) convertView.findViewById(R.id.shopAddress);
                  item_head = (ImageView) convertView.findViewById(R.id.item_head);
                  advice_rb = (RatingBar) convertView.findViewById(R.id.advice_rb);
                  distance = (TextView) convertView.findViewById(R.id.distance);
                  shopSubject = (TextView) convertView.findViewById(R.id.shopSubject);
                  advice = (TextView) convertView.findViewById(R.id.advice);
                  isCard = (ImageView) convertView.findViewById(R.id.isCard);
                  isPreferential=(ImageView)convertView.findViewById(R.id.isPreferential);
                  shopIvNagative = (ImageView) convertView.findViewById(R.id.shop_iv_nagative); // 导航点击
                  scrollListView = convertView.findViewById(R.id.shopresult_slv_item);  // 商品详情
                  itemContactshopman = convertView.findViewById(R.id.item_contactshopman);

            }
      }
//      商品详情
      private class ProdInfoAdapter extends CommonAdapter<NearbyShops.ProdListBean>{


            /**
             * Adapter for the products shown inside a shop row; getCount is overridden so that a
             * shop with a null product list shows no rows.
             */
            public ProdInfoAdapter(Context context, List<NearbyShops.ProdListBean> mDatas, int itemLayoutId) {
                  super(context, mDatas, itemLayoutId);
            }


            @Override
            public int getCount() {
                  return mDatas == null ? 0 : mDatas.size();
            }

            @Override
            public long getItemId(int position) {
                  return 0;
            }


            @Override
            public void convert(ViewHolder helper, NearbyShops.ProdListBean item) {
                  LogUtil.error("convert",item.getBarCode());
                  // Products whose type id is not "1" load their image from APP_URL plus the image
                  // path, falling back to no_pic on error. Type "1" clears any Glide request on
                  // the reused image view before showing no_pic, so an older load cannot replace
                  // it.
                  if (!"1".equals(item.getProdTypeId())) {
                        Glide.with(mContext).load(HttpContants.APP_URL + item.getImageUrl()).error(R.mipmap.no_pic).into((ImageView) helper.getView(R.id.proditem_riv_icon));
                  } else {
                        Glide.clear((ImageView) helper.getView(R.id.proditem_riv_icon));
                        ((ImageView) helper.getView(R.id.proditem_riv_icon)).setImageResource(R.mipmap.no_pic);
                  }
                  helper.setText(R.id.proditem_tv_rtlprice, "￥" + item.getRstPrice());
                  // Cost price, spec and sales are hidden with INVISIBLE, which keeps their space
                  // in the layout, while the stock-back view is removed with GONE.
                  helper.getView(R.id.proditem_tv_cstprice).setVisibility(View.INVISIBLE);
                  helper.getView(R.id.proditem_tv_spec).setVisibility(View.INVISIBLE);
                  helper.getView(R.id.proditem_tv_sales).setVisibility(View.INVISIBLE);
                  helper.setText(R.id.proditem_tv_name,item.getProductName());
                  helper.getView(R.id.proditem_tv_stockback).setVisibility(View.GONE);
            }
      }

}

/*
 * Shows discovery function tiles in a grid, each with an icon and a label from resources. A tile
 * tap is dispatched by the tile's label string resource id. Help center, gold shop and main shop
 * open their activities directly through IntentUtils. Every other known tile sends one of the
 * FROM_ type codes to the OnClickListener. DisCoverItemAdapter relays those codes upward.
 */
package com.torvolia.unionpay.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.me.HelpCenterActivity;
import com.torvolia.unionpay.activity.shoptoc.MainShopActivity;
import com.torvolia.unionpay.activity.skymoney.SKYGlodShopActivity;
import com.torvolia.unionpay.bean.DiscoverFucItem;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;

import java.util.List;

public class DiscoverAdapter extends BaseAdapter {

    /**
     * These FROM_ values are the codes passed to OnClickListener.onCgtClick, which tell the
     * receiver which function tile was tapped.
     */
    public final static String FROM_ORDER = "1";         // 商品订单

    public final static String FROM_ORDER_LIST = "2";    // 订单列表

    public final static String FROM_MY_BANKCARD = "3";  // 我的银行卡

    public final static String FROM_PRODMANAGE = "4";  //商品管理

    public final static String FROM_RECEI = "5";  //抢单购买

    public final static String FROM_STORAGE = "6";

    public final static String FROM_SHOPS = "7";

    public final static String FROM_RECEIVEMONEY = "8";   //收款

    private Context mContext;
    private List<DiscoverFucItem> mDatas;
    private Activity mActivity;
    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public DiscoverAdapter(Context context, List<DiscoverFucItem> mDatas) {
        mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // The list must not be null, because getCount calls size on it directly.
        return mDatas.size();
    }

    @Override
    public DiscoverFucItem getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DiscoverFucItem item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_discover_fuc, null);
            holder = new ViewHolder();
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
            holder.fucImgIv = (ImageView) convertView.findViewById(R.id.fuc_img_iv);
            holder.descTv = (TextView) convertView.findViewById(R.id.fuc_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getResStr returns a string resource id. setText resolves it to text here, and the click
        // handler compares it against R.string ids.
        holder.fucImgIv.setImageResource(item.getResImg());
        holder.descTv.setText(item.getResStr());
//绑定点击
        holder.rootLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // The id checks are independent ifs, and resource ids are distinct, so at most one
                // branch runs per tap. For example, the fuc_goods tile sends FROM_PRODMANAGE,
                // which is "4". A tile whose id matches none of them does nothing.
                if (item.getResStr() == R.string.fuc_order) {
                    if (mListener != null) {
                        mListener.onCgtClick(FROM_ORDER);
                    }
                }

                if (item.getResStr() == R.string.fuc_goods) {
                    if (mListener != null) {
                        mListener.onCgtClick(FROM_PRODMANAGE);
                    }
                }


                if (item.getResStr() == R.string.fuc_my_card) {
                    if (mListener != null) {
                        mListener.onCgtClick(FROM_MY_BANKCARD);
                    }
                }
                if (item.getResStr() == R.string.fuc_my_order) {
                    if (mListener != null) {
                        mListener.onCgtClick(FROM_ORDER_LIST);
                    }
                }
                // Help, gold shop and main shop start activities without checking mListener, so
                // they work even when no listener is set.
                if (item.getResStr() == R.string.fuc_help) {
                    IntentUtils.gotoActivity(mContext, HelpCenterActivity.class);
                }

                if (item.getResStr() == R.string.fuc_qdbuy) {
                    if (mListener != null) {
                        mListener.onCgtClick(FROM_RECEI);
                    }
                }

                if (item.getResStr() == R.string.fuc_storage) {
                    if (mListener != null) {
                        mListener.onCgtClick(FROM_STORAGE);
                    }
                }

                if (item.getResStr() == R.string.fuc_glodshop) {
                    IntentUtils.gotoActivity(mContext, SKYGlodShopActivity.class);
                }

                if (item.getResStr() == R.string.fuc_shopmanage) {
                    if (mListener != null) {
                        mListener.onCgtClick(FROM_SHOPS);
                    }
                }

                if (item.getResStr() == R.string.fuc_shopc) {
                    IntentUtils.gotoActivity(mContext, MainShopActivity.class);
                }

                if (item.getResStr() == R.string.fuc_money) {
                    if (mListener != null) {
                        mListener.onCgtClick(FROM_RECEIVEMONEY);
                    }
                }
            }


        });

        return convertView;
    }


    /**
     * Holds the three views found once per inflated tile, so a recycled view skips the
     * findViewById lookups.
     */
    class ViewHolder {
        RelativeLayout rootLayout;
        ImageView fucImgIv;
        TextView descTv;
    }

    public interface OnClickListener {

        void onCgtClick(String fromType);

    }

}

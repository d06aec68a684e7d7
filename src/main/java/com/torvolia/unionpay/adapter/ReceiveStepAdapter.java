/*
 * Shows one tile per enabled payment method, each drawn from an icon table indexed by pay method
 * minus one, and reports taps to an OnCustomItemClick listener as string tags. addPayTypeList
 * filters the incoming PayTypeInfo records, appends one fixed extra entry and refreshes the list.
 * getView then binds each tile, sets its discount badge and, for the index-4 tile, adds a
 * calculator icon. setDiscount and the receiType passed at construction change only how tiles are
 * drawn or which taps are forwarded.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.greendao.dblib.bean.PayTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:提供一些扩展的显示
 */

public class ReceiveStepAdapter extends BaseAdapter {


    /**
     * These are the tags sent to the listener; a tile's tag is its pay method minus one, so pay
     * method "1" reports WX_PAY "0".
     */
    public static final String WX_PAY = "0";//微信支付
    public static final String ALI_PAY = "1";//支付宝支付
    public static final String YINLIAN_PAY = "2";//银联在线支付
    public static final String POS_PAY = "3";//pos机
    public static final String PAY_SUCCESS = "4";//支付成功
    public static final String CASH_PAY = "5";//现金支付

    private Context mContext;
    /**
     * Indexed by pay method minus one, so pay methods must be "1" to "5"; any other number makes
     * getView throw ArrayIndexOutOfBoundsException, and non-numeric text throws
     * NumberFormatException.
     */
    private int[] payType = {
            R.mipmap.receive_wxpay,
            R.mipmap.receive_alipay,
            R.mipmap.receive_yinlianpay,
            R.mipmap.receive_pospay,
            R.mipmap.receive_cashpay};//图标

    private List<PayTypeInfo> payTypeInfoList;

    private OnCustomItemClick mListener;

    public interface OnCustomItemClick{
        void OnViewClick(String tag);
    }


    private boolean isDiscount = false;


    /**
     * When this is 0, taps on the tile tagged "2" are not forwarded; the default is 1.
     */
    private int receiType = 1;//点击图片的显示。

    public  ReceiveStepAdapter(Context context){
        mContext = context;
    }

    public ReceiveStepAdapter(Context mContext, int receiType) {
        this.mContext = mContext;
        this.receiType = receiType;
        payTypeInfoList = new ArrayList<>();
    }

    /**
     * Redraws at once so the badge on the index-2 tile follows the new flag.
     */
    public void setDiscount(boolean isDiscount){
        this.isDiscount = isDiscount;
        notifyDataSetChanged();
    }


    /**
     * Rebuilds the list from scratch: a null argument counts as empty, the POS tile is dropped and
     * only records with status "1" are kept. Example: pay methods "1", "4" and "2" with statuses
     * "1", "1" and "0" leave just "1", and the extra entry is then added.
     */
    public void addPayTypeList(List<PayTypeInfo> payTypeInfos){

        payTypeInfoList.clear();
        payTypeInfos = payTypeInfos == null ? new ArrayList<PayTypeInfo>() :payTypeInfos;
        for (PayTypeInfo typeInfo:payTypeInfos){

            // POS_PAY is a tile tag, the pay method minus one
            if(POS_PAY.equals("" + (Integer.parseInt(typeInfo.getPayMethod()) - 1))){//不显示POS
                // Pay method "4" maps to tag "3", so such a record is skipped before the status
                // check, whatever its status.
                payTypeInfoList.remove(typeInfo);
                continue;
            }

            if("1".equals(typeInfo.getStatus())){//功能开通了才显示
                payTypeInfoList.add(typeInfo);
            }

        }
        // Appended after filtering, so the list always ends with this entry and is never empty
        // after the call; it is built from "5", "1" and the current user's shop id.
        payTypeInfoList.add(new PayTypeInfo("5","1",PreferenceManager.getInstance().getUserShopId(),""));

        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        return payTypeInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Row views are reused: the holder is created and stored as the view's tag once, then read
        // back on later binds.
        if(convertView == null){

            convertView = View.inflate(mContext, R.layout.receivestep_paytype_item,null);
            holder = new ViewHolder();

            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.receive1_rl_paytype);
            holder.leftItem = (ImageView) convertView.findViewById(R.id.receive1_iv_lefttopitem);
            holder.rightItem = (ImageView) convertView.findViewById(R.id.receive1_iv_righttopitem);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // For example, pay method "3" gives index 2 and the receive_yinlianpay background.
        holder.rootLayout.setBackgroundResource(payType[Integer.parseInt(payTypeInfoList.get(position).getPayMethod())-1]);
        // onClick reads this tag back and passes it to the listener, so the listener gets the
        // index as a string, e.g. "2".
        holder.rootLayout.setTag(""+(Integer.parseInt(payTypeInfoList.get(position).getPayMethod())-1));
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tag unless it is "2" and receiType is 0; with no listener set, taps
                // are ignored.
                if(mListener != null && !( ("2".equals(""+v.getTag())) && (receiType == 0))){

                    mListener.OnViewClick(""+v.getTag());
                }
            }
        });
        // The left badge is shown or hidden only on the index-2 tile, following isDiscount.
        if(Integer.parseInt(payTypeInfoList.get(position).getPayMethod())-1 == 2){
            if (isDiscount){
                holder.leftItem.setVisibility(View.VISIBLE);

            }else {
                holder.leftItem.setVisibility(View.GONE);
            }
        }
        // Reset on every bind because a reused view may still show the calculator icon from a cash
        // row.
        holder.rightItem.setVisibility(View.GONE);


        // On the index-4 tile, the tile itself reports "4" (the same string as PAY_SUCCESS) while
        // the calculator icon reports CASH_PAY "5", so the listener can tell the two taps apart.
        if(Integer.parseInt(payTypeInfoList.get(position).getPayMethod())-1 == 4){//现金

            holder.rightItem.setVisibility(View.VISIBLE);
            holder.rightItem.setImageResource(R.mipmap.receive_calc);
            //绑定计算器点击事件
            holder.rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mListener != null){
                        mListener.OnViewClick(CASH_PAY);

                    }
                }
            });

        }

        return convertView;
    }

    static class ViewHolder{
        RelativeLayout rootLayout;
        ImageView leftItem;//左上角金额
        ImageView rightItem;

    }

    public void setListener(OnCustomItemClick mListener){
        this.mListener = mListener;
    }

}

/*
 * Renders the payment-card choices. A card whose bank number is "lfq001" shows a separate image
 * instead of the card layout. The bank icon comes from a bundled asset named after the bank
 * number, and when no such asset is found, Glide loads the remote icon URL. A check mark shows on
 * the card whose select flag is set.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.AssestUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyBankListAdapter extends CommonAdapter<BankCard> {
    public MyBankListAdapter(Context context, List<BankCard> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public MyBankListAdapter(Context context, List<BankCard> mDatas) {
        super(context, mDatas, R.layout.item_my_bank_pay_card);
    }

    @Override
    public void convert(ViewHolder helper, BankCard item) {

        helper.setText(R.id.last_four_num_tv,item.getLast4());
        RelativeLayout cardRl = helper.getView(R.id.card_rl);
        ImageView lfqIv = helper.getView(R.id.lfq_iv);
        // Both visibilities are set in each branch because recycled rows may have shown the other
        // variant.
        if ("lfq001".equals(item.getBankNo())){
            cardRl.setVisibility(View.GONE);
            lfqIv.setVisibility(View.VISIBLE);
        }else{
            cardRl.setVisibility(View.VISIBLE);
            lfqIv.setVisibility(View.GONE);
        }
        ImageView iconIv = helper.getView(R.id.icon_iv);
        // The asset path is built from the bank number; for example, bank number "0102" gives
        // "bank_icon/a0102.png". A null result leads to the remote icon below.
        Bitmap iconRes = AssestUtil.getImageFromAssetsFile(mContext ,"bank_icon/a"+item.getBankNo()+".png");
        if(iconRes != null){
            iconIv.setImageBitmap(iconRes);
        }else{
            // The remote icon path is relative to the base URL; no_pic is shown if that load fails
            // as well.
            Glide.with(mContext).load(HttpContants.APP_URL+item.getBankIcon()).error(R.mipmap.no_pic).into(iconIv);
        }

        ImageView checkIv = helper.getView(R.id.check_iv);

        // Set in both branches so a recycled row never keeps another card's check mark.
        if(item.isSelect()){
            checkIv.setVisibility(View.VISIBLE);
        }else{
            checkIv.setVisibility(View.GONE);
        }
    }

}

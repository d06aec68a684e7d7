/*
 * Fills each bank card row with the first four characters of the card number, the bank name and
 * the last four digits. It also sets a background that alternates by row position, and an icon
 * taken from bundled assets or, failing that, from the server.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.AssestUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyBankNewAdapter extends CommonAdapter<BankCard> {

    public MyBankNewAdapter(Context context, List<BankCard> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public MyBankNewAdapter(Context context, List<BankCard> mDatas) {
        super(context, mDatas, R.layout.item_my_bank_card);
    }

    @Override
    public void convert(ViewHolder helper, BankCard item) {
        // A card number under four characters makes substring throw.
        String fristFourStr = item.getCardNo().substring(0,4);
        helper.setText(R.id.frist_four_num_tv,fristFourStr);
        helper.setText(R.id.bank_name_tv,item.getBankName());
        helper.setText(R.id.last_four_num_tv,item.getLast4());
        LinearLayout rootLl = helper.getView(R.id.root_ll);
        int position = helper.getPosition();
        // Rows 0, 1, 2 get the blue-named, red-named and blue-named backgrounds in turn.
        if(position%2==0){
            rootLl.setBackgroundResource(R.drawable.shap_card_blue_bg);
        }else {
            rootLl.setBackgroundResource(R.drawable.shap_card_red_bg);
        }
        ImageView iconIv = helper.getView(R.id.icon_iv);
        // Bank number 0102 gives the asset path bank_icon/a0102.png; a null result falls through
        // to the network load, which shows no_pic if that also fails.
        Bitmap iconRes = AssestUtil.getImageFromAssetsFile(mContext, "bank_icon/a"+item.getBankNo()+".png");
        if(iconRes!=null){
            iconIv.setImageBitmap(iconRes);
        }else{
            Glide.with(mContext).load(HttpContants.APP_URL+item.getBankIcon()).error(R.mipmap.no_pic).into(iconIv);
        }
    }

}

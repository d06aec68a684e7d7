/*
 * Grid of preset silver-coin amounts built on CommonAdapter. Each cell shows the entry's integer
 * followed by the coin unit text.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.skymoney.GSKYGameActivity;

import java.util.List;

/**
 * 拼手气预设银币数额的格子，选中的一格用红色文字标出
 */
public class SKYGameAdapter extends CommonAdapter<GSKYGameActivity.IntegerEnty> {

    public SKYGameAdapter(Context context, List<GSKYGameActivity.IntegerEnty> datas) {
        super(context, datas, R.layout.item_skygame);
    }

    @Override
    public void convert(ViewHolder helper, GSKYGameActivity.IntegerEnty item) {
        TextView numTv = helper.getView(R.id.skygame_tv_num);
        numTv.setText(item.getInteger() + "银币");
        // The colour is set on every bind, selected or not, so a recycled cell never keeps the
        // previous entry's highlight.
        numTv.setTextColor(mContext.getResources().getColor(item.isSelect() ? R.color.sky_sl_color : R.color.sky_sb_color));
    }
}

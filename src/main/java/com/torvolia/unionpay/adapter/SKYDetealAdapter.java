/*
 * Binds each points record to a row: a coin icon chosen by coin type, the description, the time
 * and a signed, colored amount.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.greendao.dblib.bean.SkyDetealInfo;

import java.util.List;

/**
 * Description: 积分详情
 */
public class SKYDetealAdapter extends CommonAdapter<SkyDetealInfo> {
    public SKYDetealAdapter(Context context, List<SkyDetealInfo> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, SkyDetealInfo item) {
        ImageView head = helper.getView(R.id.head);
        TextView title = helper.getView(R.id.title);
        TextView time = helper.getView(R.id.time);
        TextView deteal = helper.getView(R.id.deteal);
        // Coin type "1" shows ic_gold; every other value shows ic_cilver.
        if (item.getCoinType().equals("1")) {
            head.setImageResource(R.mipmap.ic_gold);
        }else {
            head.setImageResource(R.mipmap.ic_cilver);
        }
        title.setText(item.getDescribe());
        time.setText(item.getOperatorTime());
        // A negative amount keeps its own minus sign and gets the first color; any other amount
        // gets a "+" prefix and the second color, so "15" shows as "+15" and "-20" as "-20".
        if (item.getAmt().startsWith("-")){
            deteal.setText(item.getAmt());
            deteal.setTextColor(mContext.getResources().getColor(R.color.sky_deteal_tv1));
        }else {
            deteal.setText("+"+item.getAmt());
            deteal.setTextColor(mContext.getResources().getColor(R.color.sky_deteal_tv2));
        }
    }
}

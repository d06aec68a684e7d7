/*
 * Lists instalment-rate options. Each row shows the term count, the monthly rate and the
 * approximate fee, and a check mark appears on any option whose choice flag is set.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.LFQRateBean;

import java.util.List;

public class LFQRateAdapter extends CommonAdapter<LFQRateBean> {
    private int selected = -1;

    public LFQRateAdapter(Context context, List<LFQRateBean> mDatas) {
        super(context, mDatas, R.layout.item_lfq_rate);
    }

    public LFQRateAdapter(Context context, List<LFQRateBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, LFQRateBean item) {
        // Terms and rate are joined into one title; for example, terms 12 and rate 0.6 give
        // 12期，费率：0.6月.
        helper.setText(R.id.rate_title,item.getTxnTerms()+"期，费率："+item.getRate()+"月");
        helper.setText(R.id.rate_value,"手续费约："+item.getPoundage());
        ImageView checkIv= (ImageView) helper.getView(R.id.check_iv);
        // Selection is stored on each LFQRateBean, not in the adapter, so moving the check mark
        // means changing the beans' choice flags and refreshing the list.
        if (item.isChoice()){
            checkIv.setVisibility(View.VISIBLE);
        }else{
            checkIv.setVisibility(View.GONE);
        }
        RelativeLayout view= (RelativeLayout) helper.getView(R.id.roll_rl);
    }
}

/*
 * Shows delivery tasks through CommonAdapter, one TaskBean per row, with the quantity, customer
 * details and a completion label. Tapping the customer's mobile number opens the phone dialer with
 * that number filled in.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.TaskBean;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;

import java.util.List;

/**
 * 配送任务
 */

public class DeliverTaskAdapter extends CommonAdapter<TaskBean> {
    public DeliverTaskAdapter(Context context, List<TaskBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }
    public DeliverTaskAdapter(Context context, List<TaskBean> mDatas) {
        super(context, mDatas, R.layout.item_deliver_task);
    }

    @Override
    public void convert(ViewHolder helper, final TaskBean item) {
        // The quantity sum is concatenated after a fixed Chinese label, so the view shows label
        // and number as one string.
        helper.setText(R.id.amountSum,"数量："+ item.getQuantitySum());
        helper.setText(R.id.custAddress, item.getCustAddress());
        helper.setText(R.id.custCode, item.getCustCode());
        helper.setText(R.id.custMobile,item.getCustMobile());
        // ACTION_DIAL only opens the dialer with the number entered, leaving the user to place the
        // call. The click goes through OnNoDoubleClickListener's onNoDoubleClick callback.
        helper.getView(R.id.custMobile).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + item.getCustMobile());
                intent.setData(data);
                mContext.startActivity(intent);
            }
        });
        helper.setText(R.id.custName, item.getCustName());

        // A null or empty status shows "未完成" (not done), and any non-empty status, whatever its
        // value, shows "已完成" (done).
        helper.setText(R.id.status_tv,TextUtils.isEmpty(item.getStatus())?"未完成":"已完成");
    }
}

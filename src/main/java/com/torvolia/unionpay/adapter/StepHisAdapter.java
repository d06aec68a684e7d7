/*
 * Lists step history entries using CommonAdapter. Each row gets the entry's image through
 * GlideUtil, and its title and content text are set to empty text.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.StepHisBean;
import com.torvolia.unionpay.util.GlideUtil;

import java.util.List;

/**
 * 分步历史记录
 */
public class StepHisAdapter extends CommonAdapter<StepHisBean>{
    /**
     * The itemLayoutId argument is ignored, and item_stephis_layout is always used.
     */
    public StepHisAdapter(Context context, List<StepHisBean> mDatas, int itemLayoutId) {
        super(context, mDatas, R.layout.item_stephis_layout);
    }

    @Override
    public void convert(ViewHolder helper, StepHisBean item) {
        helper.setText(R.id.stephis_tv_title,"");
        helper.setText(R.id.stephis_tv_content,"");
        GlideUtil.setUserIcon(mContext,item.getImageUrl(),(ImageView) helper.getView(R.id.stephis_iv_icon));
    }
}

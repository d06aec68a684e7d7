/*
 * Binds each group member row to the member's avatar and display name, using CommonAdapter's
 * single row layout and ViewHolder.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.util.GlideUtil;
import com.greendao.dblib.bean.User;

import java.util.List;

/**
 * 群成员列表：头像和显示名；getItem 返回 User，供点击时取 userId
 */
public class AllGroupMenberAdapter extends CommonAdapter<User> {

    /**
     * type 为列表类型，两个调用方都传 1（普通成员列表），显示上不区分
     */
    public AllGroupMenberAdapter(Context context, int type, List<User> datas) {
        super(context, datas, R.layout.item_all_group_menber);
    }

    @Override
    public void convert(ViewHolder helper, User item) {
        // The avatar comes from the member's headUrl through GlideUtil, and the name is built by
        // UserHelper instead of read from one field.
        GlideUtil.setUserIcon(mContext, item.getHeadUrl(), (ImageView) helper.getView(R.id.menber_iv_head));
        helper.setText(R.id.menber_tv_name, UserHelper.getUserName(item));
    }
}

/*
 * Lists contacts as targets in a message-forward picker. Each checkbox is derived from the shared
 * forward selection held by ObjTempUtil. A contact counts as chosen when its user id is a key in
 * either the conversation map or the user map, so a redraw reflects choices made in other lists.
 * Row taps and avatar taps both go to one listener set through setOnRightRLClickListener, and
 * while that listener is null, taps do nothing.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ObjTempUtil;
import com.torvolia.unionpay.widget.GlideCircleImage;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.User;

import java.util.List;

public class MsgForwardContactsAdapter extends CommonAdapter<User> {
    public MsgForwardContactsAdapter(Context context, List<User> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public MsgForwardContactsAdapter(Context context, List<User> mDatas) {
        // Convenience constructor that fixes the row layout to the forward-item layout.
        super(context, mDatas, R.layout.lv_msg_forward_item);
    }


    @Override
    public void convert(ViewHolder helper, User item) {
        String userId = item.getUserId();
        CheckBox checkbox = helper.getView(R.id.check_iv);
        // Both branches set the state explicitly because row views are recycled and would
        // otherwise keep the previous contact's check.
        if(ObjTempUtil.getmForWardBean().getConversationMap().containsKey(userId) || ObjTempUtil.getmForWardBean().getUserMap().containsKey(userId)){
            checkbox.setChecked(true);
        }else{
            checkbox.setChecked(false);
        }
        helper.setText(R.id.name_tv, UserHelper.getUserName(item));
        ImageView mImageView = helper.getView(R.id.avatar_iv);
        // The head path is relative to the base URL; the avatar is cropped to a circle and shows
        // head_2 while loading.
        Glide.with(mContext).load(HttpContants.APP_URL + item.getHeadUrl())
                .transform(new GlideCircleImage(mContext))
                .placeholder(R.mipmap.head_2)
                .into(mImageView);
        // New listeners are attached on every bind so a recycled row reports the contact it
        // currently shows.
        helper.getView(R.id.right_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(item);
                }
            }
        });
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onIconClick(item);
                }
            }
        });
    }

    /**
     * Null until setOnRightRLClickListener is called; the click handlers check for this.
     */
    private OnClickListener listener;

    public interface OnClickListener{
        void onItemClick(User item);
        void onIconClick(User item);
    }

    public void setOnRightRLClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Lists incoming contact invitations, one ServerFriend per row, on top of CommonAdapter's convert
 * callback. Each row shows a name, an avatar and either an "added" label or an agree button,
 * depending on the friend's state string. A tap on the agree button goes, with the row's position
 * and item, to the StatuTvClickListener set through setClickListener.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.ServerFriend;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.util.GlideUtil;

import java.util.List;

/**
 *	联系人邀请
 */

public class ContactApplyAdapter extends CommonAdapter<ServerFriend>{
    /**
     * Receives agree-button taps from every row, and stays null until setClickListener is called.
     */
    private StatuTvClickListener mClickListener = null;

    public ContactApplyAdapter(Context context, List<ServerFriend> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public ContactApplyAdapter(Context context, List<ServerFriend> mDatas) {
        super(context, mDatas, R.layout.item_contact_apply);
    }

    public void setClickListener(StatuTvClickListener clickListener){
        mClickListener = clickListener;
    }

    @Override
    public void convert(ViewHolder helper, final ServerFriend item) {
        TextView nameTv = helper.getView(R.id.pro_name);
        // Captured as final so the click callback created below reports the row it was bound with.
        final int position = helper.getPosition();
        // The friend name is preferred and the mobile number is the fallback. When both are empty
        // the text view is not changed.
        if (!TextUtils.isEmpty(item.getFriendName())) {
            nameTv.setText(item.getFriendName());
        } else if (!TextUtils.isEmpty(item.getMobile())) {
            nameTv.setText(item.getMobile());
        }
        TextView statusTv = helper.getView(R.id.status_tv);
        final TextView agreeTv = helper.getView(R.id.agree_tv);
        if (!TextUtils.isEmpty(item.getState())) {
            // State "1" shows the added label and hides the agree button, and "3" does the
            // reverse. Any other non-empty state leaves both views as they already are.
            switch (item.getState()) {
                case "1":
                    statusTv.setVisibility(View.VISIBLE);
                    agreeTv.setVisibility(View.GONE);
                    statusTv.setText("已添加");
                    break;
                case "3":
                    statusTv.setVisibility(View.GONE);
                    agreeTv.setVisibility(View.VISIBLE);
                    break;
            }

            // The handler is attached only when the state is non-empty, and it goes through
            // OnNoDoubleClickListener's onNoDoubleClick callback.
            agreeTv.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mClickListener.onAgreeClick(position, item);
                }
            });

        }

        ImageView mProImgIv = helper.getView(R.id.pro_img);
        // GlideUtil loads the avatar from the friend's head URL into the row's image view.
        GlideUtil.setUserIcon(mContext,item.getHeadUrl(),mProImgIv);
    }

    public interface StatuTvClickListener{

        void onAgreeClick(int position, ServerFriend item);
    }

}

/*
 * Lists saved groups as forward targets. A group counts as selected when its id is a key in the
 * conversation map or the group map of the shared ObjTempUtil forward selection. The avatar is
 * built from the group record reloaded from the local database by id, not from the passed item,
 * and FileDownTask composes it from member head URLs. Row taps and avatar taps both go to one
 * listener set through setOnRightRLClickListener.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ObjTempUtil;
import com.torvolia.unionpay.widget.chatgrouphead.FileDownTask;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;

import java.util.ArrayList;
import java.util.List;

public class MsgForwardGroupsAdapter extends CommonAdapter<Group> {
    public MsgForwardGroupsAdapter(Context context, List<Group> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public MsgForwardGroupsAdapter(Context context, List<Group> mDatas) {
        super(context, mDatas, R.layout.lv_msg_forward_item_group);
    }

    @Override
    public void convert(ViewHolder helper, final Group item) {
        String groupId = item.getGroupId();
        // The stored record supplies the member info for the avatar; the passed item supplies only
        // the id and the displayed name.
        Group group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);

        CheckBox checkbox = helper.getView(R.id.check_iv);
        // Both branches set the state because recycled rows would otherwise keep the previous
        // group's check.
        if(ObjTempUtil.getmForWardBean().getConversationMap().containsKey(groupId) || ObjTempUtil.getmForWardBean().getGroupMap().containsKey(groupId)){
            checkbox.setChecked(true);
        }else{
            checkbox.setChecked(false);
        }
        helper.setText(R.id.name_tv, item.getGroupName());
        ImageView mImageView = helper.getView(R.id.avatar_iv);
        final int position = helper.getPosition();
        // When the database has no record for this id, the avatar view is left as it was.
        if (group!=null) {
            if (group.getInfo() != null) {
                // A placeholder user with the current user's head URL goes in at index 0, so the
                // local user is always the first tile.
                List<User> users = User.dissolutionUserlist(group.getInfo());
                User user = new User();
                user.setHeadUrl(AppManager.getUserInfo().getHeadUrl());
                users.add(0, user);
                List<String> downUrl = new ArrayList<>();

                //多于9人显示前9个头像，少于9人最多显示前4个

                if (users.size() >= 9) {
                    // With 9 or more heads, counting the local user, only the first 9 URLs are
                    // built; for example, 15 members plus self gives 9.
                    for (int i = 0; i < users.size() && i < 9; i++) {
                        downUrl.add(HttpContants.APP_URL + users.get(i).getHeadUrl());
                    }
                } else if (users.size() < 9) {
                    // With fewer than 9 heads, at most 4 URLs are built; for example, 6 members
                    // plus self gives 4, and 1 member plus self gives 2.
                    for (int i = 0; i < users.size() && i < 4; i++) {
                        downUrl.add(HttpContants.APP_URL + users.get(i).getHeadUrl());
                        String s = HttpContants.APP_URL + users.get(i).getHeadUrl();
                    }
                }

                // The row position is stored on the image view and also handed to FileDownTask.
                mImageView.setTag(position);
                new FileDownTask(mContext, position, downUrl, mImageView).execute();

            } else {
                mImageView.setImageResource(R.mipmap.ease_group_icon);
            }
        }

        // Re-attached on each bind so a recycled row reports the group it currently shows.
        helper.getView(R.id.right_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(item);
                }
            }
        });
        // Avatar taps go to onIconClick, separate from row taps, and are ignored while no listener
        // is set.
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
     * Null until setOnRightRLClickListener is called.
     */
    private OnClickListener listener;

    public interface OnClickListener{
        void onItemClick(Group item);
        void onIconClick(Group item);
    }

    public void setOnRightRLClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}

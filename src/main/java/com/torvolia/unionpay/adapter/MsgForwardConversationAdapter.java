/*
 * Lists recent chat conversations as forward targets. Group chats get a composite avatar built by
 * FileDownTask from member head URLs, while single chats get the user's avatar through Glide. The
 * display name comes from the local group or user tables and falls back to a generic label or the
 * raw conversation id. The checkbox reflects the shared ObjTempUtil forward selection: group chats
 * test the conversation, group and user maps, and single chats test only the conversation and user
 * maps. A row tap reports the conversation through onConversionItemClick.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ObjTempUtil;
import com.torvolia.unionpay.widget.GlideCircleImage;
import com.torvolia.unionpay.widget.chatgrouphead.FileDownTask;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

public class MsgForwardConversationAdapter extends CommonAdapter<EMConversation> {

    public MsgForwardConversationAdapter(Context context, List<EMConversation> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public MsgForwardConversationAdapter(Context context, List<EMConversation> mDatas) {
        super(context, mDatas, R.layout.lv_msg_forward_item_conversation);
    }

    @Override
    public void convert(ViewHolder helper, final EMConversation conversation) {
        ImageView mAvatarIv = helper.getView(R.id.avatar);
        TextView mNameTv = helper.getView(R.id.name_tv);
        CheckBox mCheckBox = helper.getView(R.id.check_iv);
        RelativeLayout rightLL = helper.getView(R.id.right_rl);
        ImageView mAvatarGroupIv = helper.getView(R.id.groupavatar);
        // Re-attached on every bind so a recycled row reports its current conversation.
        rightLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onConversionItemClick(conversation);
                }
            }
        });
        // Used below as the group avatar's tag and handed to FileDownTask along with that view.
        final int position = helper.getPosition();
        // The conversation user name serves as the key for both chat types: it is looked up as a
        // group id for group chats and as a user id for single chats.
        String username = conversation.getUserName();
        if(conversation.getType() == EMConversation.EMConversationType.GroupChat){
            //聊天群
            mAvatarIv.setVisibility(View.GONE);
            // Group rows show the composite image view and hide the single avatar; single-chat
            // rows do the reverse, since rows of both kinds share recycled views.
            mAvatarGroupIv.setVisibility(View.VISIBLE);
            String groupId = conversation.getUserName();
            Group group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);
            if(group!=null){
                if (group.getInfo() != null) {
                    // Members are parsed from the stored group info, and a placeholder user
                    // carrying the current user's head URL goes in at index 0, so the local user's
                    // head is always the first tile.
                    List<User> users = User.dissolutionUserlist(group.getInfo());
                    User user = new User();
                    user.setHeadUrl(AppManager.getUserInfo().getHeadUrl());
                    users.add(0, user);
                    List<String> downUrl = new ArrayList<>();

                    //多于9人显示前9个头像，少于9人最多显示前4个

                    if (users.size() >= 9) {
                        // With 9 or more heads, counting the local user, the first 9 are used; for
                        // example, 12 members plus self gives 13, and 9 URLs are built.
                        for (int i = 0; i < users.size() && i < 9; i++) {
                            downUrl.add(new StringBuilder().
                                    append(HttpContants.APP_URL).
                                    append(users.get(i).getHeadUrl()).
                                    toString());
                        }
                    } else if (users.size() < 9) {
                        // With fewer than 9 heads, at most 4 are used; for example, 5 members plus
                        // self gives 6, and 4 URLs are built, while 2 members plus self gives 3
                        // URLs.
                        for (int i = 0; i < users.size() && i < 4; i++) {
                            downUrl.add(new StringBuilder().
                                    append(HttpContants.APP_URL).
                                    append(users.get(i).getHeadUrl()).
                                    toString());
                        }
                    }

                    mAvatarGroupIv.setTag(position);
                    new FileDownTask(mContext, position, downUrl, mAvatarGroupIv).execute();
                } else {
                    mAvatarIv.setImageResource(R.mipmap.ease_group_icon);
                }
                mNameTv.setText(group != null ? group.getGroupName() : username );
                // A group chat counts as selected if its id is a key in any of the three selection
                // maps.
                if(ObjTempUtil.getmForWardBean().getConversationMap().containsKey(username) || ObjTempUtil.getmForWardBean().getGroupMap().containsKey(username) || ObjTempUtil.getmForWardBean().getUserMap().containsKey(username)){
                    mCheckBox.setChecked(true);
                }else{
                    mCheckBox.setChecked(false);
                }
            }else {
                // A group chat with no local group record gets the stock group icon and a generic
                // group-chat label.
                mAvatarIv.setImageResource(R.mipmap.ease_group_icon);
                mNameTv.setText("群聊");
                if(ObjTempUtil.getmForWardBean().getConversationMap().containsKey(username) || ObjTempUtil.getmForWardBean().getGroupMap().containsKey(username) || ObjTempUtil.getmForWardBean().getUserMap().containsKey(username)){
                    mCheckBox.setChecked(true);
                }else{
                    mCheckBox.setChecked(false);
                }
            }
        }else{
            mAvatarIv.setVisibility(View.VISIBLE);
            mAvatarGroupIv.setVisibility(View.GONE);
            //单聊
            User user = UserDaoInstance.getInstance().getUserByUserId(username);
            if(user!=null){
                mNameTv.setText(UserHelper.getUserName(user));
                Glide.with(mContext).load(HttpContants.APP_URL + user.getHeadUrl())
                        .transform(new GlideCircleImage(mContext))
                        .placeholder(R.mipmap.head_2)
                        .into(mAvatarIv);
                // Single chats ignore the group map and test only the conversation and user maps.
                if(ObjTempUtil.getmForWardBean().getConversationMap().containsKey(username) || ObjTempUtil.getmForWardBean().getUserMap().containsKey(username)){
                    mCheckBox.setChecked(true);
                }else{
                    mCheckBox.setChecked(false);
                }
            }else{
                mNameTv.setText(username);
                // An unknown user gets the stock head, loaded through Glide with the same circle
                // transform so it matches loaded avatars.
                Glide.with(mContext).load(R.mipmap.head_2)
                        .transform(new GlideCircleImage(mContext))
                        .into(mAvatarIv);
                if(ObjTempUtil.getmForWardBean().getConversationMap().containsKey(username) || ObjTempUtil.getmForWardBean().getUserMap().containsKey(username)){
                    mCheckBox.setChecked(true);
                }else{
                    mCheckBox.setChecked(false);
                }
            }
        }
    }

    /**
     * Null until setOnRightRLClickListener is called; row taps are ignored until then.
     */
    private OnClickListener listener;

    public interface OnClickListener{
        void onConversionItemClick(EMConversation item);
        void onIconClick(long groupId);
    }

    public void setOnRightRLClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}

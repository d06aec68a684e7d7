/*
 * Base row for the chat list. The constructor inflates the subclass layout through onInflateView,
 * looks up the shared timestamp, avatar, nickname and bubble views, then calls onFindViewById.
 * Each time a message is bound, setUpView stores the message, position and listener, fills the
 * shared views in setUpBaseView, lets the subclass fill its content in onSetUpView, and finally
 * wires the click handlers. Any shared view may be absent from a layout, so every use of one is
 * null-guarded.
 */
package com.torvolia.ease.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMMessage;
import com.torvolia.ease.utils.EaseCommonUtils;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.ease.widget.EaseChatMessageList;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.network.HttpContants;

/**
 * 聊天列表里的一行。子类填布局（onInflateView）、找控件（onFindViewById）、填内容（onSetUpView），
 * 这里负责时间、头像、昵称和点击；布局里 timestamp、iv_userhead、tv_userid、bubble 都可以没有
 */
public abstract class EaseChatRow extends LinearLayout {
    /** 相隔超过这么久的两条消息之间显示时间 */
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected Context context;
    protected LayoutInflater inflater;
    protected BaseAdapter adapter;
    protected EMMessage message;
    /**
     * Index in the adapter, used with adapter.getItem(position - 1) to compare this message's time
     * with the previous one.
     */
    protected int position;
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected View bubbleLayout;
    /**
     * Set only in setUpView and null until then, which is why every click handler checks it.
     */
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        // Must be assigned before onInflateView, which subclasses use to inflate into this row.
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        // This abstract call runs inside the base constructor, before subclass field initializers
        // run, so onInflateView may only rely on the fields assigned above.
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        onFindViewById();
    }

    /**
     * 行被复用时换上新消息
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    /**
     * Shows the time only on the first row, or when this message is more than TIME_GAP (300000 ms)
     * after the previous one. For example, messages at 10:00:00 and 10:04:00 share one timestamp,
     * while 10:00:00 and 10:06:00 each show their own.
     */
    private void setUpBaseView() {
        if (timeStampView != null) {
            EMMessage prev = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
            if (prev == null || message.getMsgTime() - prev.getMsgTime() > TIME_GAP) {
                timeStampView.setText(EaseCommonUtils.getTimestampString(message.getMsgTime()));
                timeStampView.setVisibility(VISIBLE);
            } else {
                timeStampView.setVisibility(GONE);
            }
        }
        // The sender is looked up only for received messages. Sent rows use the current user's
        // stored avatar and never show a nickname, so they need no lookup.
        User user = message.direct() == EMMessage.Direct.RECEIVE ? UserDaoInstance.getInstance().getUserByUserId(message.getFrom()) : null;
        if (userAvatarView != null) {
            String avatar;
            if (message.direct() == EMMessage.Direct.SEND) {
                avatar = PreferenceManager.getInstance().getCurrentUserAvatar();
            } else {
                // Head paths from the user record are prefixed with HttpContants.APP_URL. A
                // missing user or an empty path falls through to the default head image.
                avatar = user == null || TextUtils.isEmpty(user.getHeadUrl()) ? null : HttpContants.APP_URL + user.getHeadUrl();
            }
            if (TextUtils.isEmpty(avatar)) {
                userAvatarView.setImageResource(R.mipmap.head_2);
            } else {
                Glide.with(context).load(avatar).placeholder(R.mipmap.head_2).into(userAvatarView);
            }
        }
        if (usernickView != null) {
            // 群聊里收到的消息显示发送人
            if (message.direct() == EMMessage.Direct.RECEIVE && message.getChatType() == EMMessage.ChatType.GroupChat) {
                // Falls back to the raw sender id when the user is not in the local database.
                usernickView.setText(user != null ? UserHelper.getUserName(user) : message.getFrom());
                usernickView.setVisibility(VISIBLE);
            } else {
                usernickView.setVisibility(GONE);
            }
        }
    }

    /**
     * The handlers read the row's message field at click time, so after the row is reused they act
     * on the most recently bound message.
     */
    private void setClickListener() {
        // 布局没有气泡时整行可点
        View bubble = bubbleLayout != null ? bubbleLayout : this;
        bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list listener gets the first chance. The subclass onBubbleClick runs only
                // when there is no listener or the listener returns false.
                if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                    onBubbleClick();
                }
            }
        });
        bubble.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                // Returning true marks the long press as consumed, so it does not also trigger the
                // click handler.
                return true;
            }
        });
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.getFrom());
                    }
                }
            });
            userAvatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 消息状态变了之后刷新自己（子类按需覆盖）
     */
    protected void onUpdateView() {
    }

    /**
     * Called from the constructor; it must inflate the layout into this row.
     */
    protected abstract void onInflateView();

    /**
     * Runs after the shared views are found, so subclass views are looked up here.
     */
    protected abstract void onFindViewById();

    /**
     * Runs on every bind, after the shared views are filled.
     */
    protected abstract void onSetUpView();

    /**
     * Runs only when the list listener did not consume the bubble click.
     */
    protected abstract void onBubbleClick();
}

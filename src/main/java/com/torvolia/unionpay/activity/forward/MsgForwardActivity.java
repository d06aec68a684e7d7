/*
 * Lets the user pick targets and forwards one chat message, identified by the "forward_msg_id"
 * intent extra, to each target. A fresh ForwardItemBean is placed in the shared ObjTempUtil holder
 * at start. Its selected list backs the horizontal strip of chosen targets, and its conversation,
 * user and group maps are read when send is tapped. EventBus events drive the screen:
 * ForwardMsgEvent refreshes the strip, and ReplaceFragmentEvent swaps the conversation fragment
 * for the contacts or groups fragment. Sending looks the message up by id, rebuilds it by type for
 * every target and hands it to the Hyphenate chat manager, after which the activity finishes.
 */
package com.torvolia.unionpay.activity.forward;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.EaseConstant;
import com.torvolia.ease.utils.EaseCommonUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.SendListRecyclerAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ForwardItemBean;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ForwardMsgEvent;
import com.torvolia.unionpay.eventbus.ReplaceFragmentEvent;
import com.torvolia.unionpay.fragment.forward.MsgForwardContactsFragment;
import com.torvolia.unionpay.fragment.forward.MsgForwardConversationFragment;
import com.torvolia.unionpay.fragment.forward.MsgForwardGroupsFragment;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.util.ObjTempUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：聊天消息转发界面
 */

public class MsgForwardActivity extends BaseActivity {


    @Bind(R.id.recycleview)
    RecyclerView mRecycleview;
    @Bind(R.id.send_iv)
    TextView mSendIv;
    @Bind(R.id.recycleview_ll)
    LinearLayout mRecycleviewLl;
    /**
     * The same instance is stored in ObjTempUtil, which is how the adapter and the rest of this
     * class reach it.
     */
    private ForwardItemBean mForwardItemBean;
    private SendListRecyclerAdapter recycleAdapter;
    private String forward_msg_id;
    /**
     * Created lazily in initView and added under the tag "MsgForwardConversationFragment".
     */
    private MsgForwardConversationFragment mConversationFragment = null;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_forward);
        ButterKnife.bind(this);
        // Registered before anything else so events are received; unregistered in onDestroy.
        EventBusInstance.getInstance().registerEvent(this);
        setToolBarTitle("发送给");
        // initData must run before initView, because initView reads the selected list of the bean
        // that initData installs in ObjTempUtil.
        initData();
        initView();
        initListener();
    }

    private void initListener() {
        mSendIv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Conversation targets keep their kind: GroupChat conversations are forwarded as
                // group messages, and every other conversation type as a single chat.
                if (ObjTempUtil.getmForWardBean() != null && ObjTempUtil.getmForWardBean().getConversationMap() != null && ObjTempUtil.getmForWardBean().getConversationMap().size() > 0) {
                    for (String chatId : ObjTempUtil.getmForWardBean().getConversationMap().keySet()) {
                        EMConversation tempConversation = ObjTempUtil.getmForWardBean().getConversationMap().get(chatId);
                        if (tempConversation.getType() == EMConversation.EMConversationType.GroupChat) {
                            forwardMessage(forward_msg_id, EaseConstant.CHATTYPE_GROUP, chatId);
                        } else {
                            forwardMessage(forward_msg_id, EaseConstant.CHATTYPE_SINGLE, chatId);
                        }
                    }
                }
                // A target found in more than one map, such as a user picked both as a
                // conversation and as a contact, receives the message once per map.
                if (ObjTempUtil.getmForWardBean() != null && ObjTempUtil.getmForWardBean().getUserMap() != null && ObjTempUtil.getmForWardBean().getUserMap().size() > 0) {
                    for (String userId : ObjTempUtil.getmForWardBean().getUserMap().keySet()) {
                        forwardMessage(forward_msg_id, EaseConstant.CHATTYPE_SINGLE, userId);
                    }
                }
                if (ObjTempUtil.getmForWardBean() != null && ObjTempUtil.getmForWardBean().getGroupMap() != null && ObjTempUtil.getmForWardBean().getGroupMap().size() > 0) {
                    for (String groupId : ObjTempUtil.getmForWardBean().getGroupMap().keySet()) {
                        forwardMessage(forward_msg_id, EaseConstant.CHATTYPE_GROUP, groupId);
                    }
                }
                // The toast and finish happen without waiting on any send result, and even when
                // all three maps are empty.
                ToastUtil.TextToast(mActivity, "消息已发送");
                finish();
            }
        });
    }

    private void initData() {
        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        mForwardItemBean = new ForwardItemBean();
        // Replaces any bean left in the holder by an earlier instance, so the selection starts
        // empty.
        ObjTempUtil.setmForWardBean(mForwardItemBean);
    }


    private void initView() {
        // The adapter holds the bean's selected list itself, so refreshUI only has to call
        // notifyDataSetChanged after that list changes.
        recycleAdapter = new SendListRecyclerAdapter(mActivity, ObjTempUtil.getmForWardBean().getSelected());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleview.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleview.setAdapter(recycleAdapter);
        mRecycleview.setItemAnimator(new DefaultItemAnimator());
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (mConversationFragment == null) {
            mConversationFragment = new MsgForwardConversationFragment();
        }
        // The tag check avoids adding a second copy when the fragment manager already holds one.
        // The tag equals the class's simple name, which is what turnToFragment looks up as its
        // from fragment.
        if (mFragmentManager.findFragmentByTag("MsgForwardConversationFragment") == null) {
            mFragmentTransaction.add(R.id.content_fragment_ll, mConversationFragment, "MsgForwardConversationFragment");
        }
        mFragmentTransaction.commit();
    }

    //刷新操作
    private void refreshUI() {
        //刷新UI
        recycleAdapter.notifyDataSetChanged();
        // With targets selected, the strip is shown and scrolled to the last one, e.g. 3 selected
        // scrolls to position 2; with none it is hidden.
        if (ObjTempUtil.getmForWardBean() != null && ObjTempUtil.getmForWardBean().getSelected().size() > 0) {
            mRecycleviewLl.setVisibility(View.VISIBLE);
            //有数据，滚动到最后一个
            mRecycleview.smoothScrollToPosition(ObjTempUtil.getmForWardBean().getSelected().size() - 1);
        } else {
            mRecycleviewLl.setVisibility(View.GONE);
        }

    }

    protected void forwardMessage(String forward_msg_id, int chatType, String toId) {
        // The message is read from the local chat store; if none is found for the id, nothing is
        // sent to this target.
        EMMessage forward_msg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
        if (forward_msg == null) {
            return;
        }
        EMMessage.Type type = forward_msg.getType();
        switch (type) {
            case TXT:
                // 获取消息内容，发送消息
                if (forward_msg.getBooleanAttribute("em_is_big_expression", false)) {
                    sendBigExpressionMessage(((EMTextMessageBody) forward_msg.getBody()).getMessage(), forward_msg.getStringAttribute("em_expression_id", null), chatType, toId);
                } else if (forward_msg.getStringAttribute("action", null) != null) {
                    try {
                        if ("ad".equals(forward_msg.getStringAttribute("action"))) {
                            String content = ((EMTextMessageBody) forward_msg.getBody()).getMessage();
                            String typeMsg = forward_msg.getStringAttribute("type");
                            String action = forward_msg.getStringAttribute("action");
                            String data = forward_msg.getStringAttribute("data");
                            sendTextAndImgMessage(content, chatType, toId, typeMsg, action, data);
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else {
                    String content = ((EMTextMessageBody) forward_msg.getBody()).getMessage();
                    sendTextMessage(content, chatType, toId);
                }
                break;
            case IMAGE:
                // 获取图片路径，发送图片
                String filePath = ((EMImageMessageBody) forward_msg.getBody()).getLocalUrl();
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // 不存在大图发送缩略图
                        filePath = ((EMImageMessageBody) forward_msg.getBody()).thumbnailLocalPath();
                    }
                    sendImageMessage(filePath, chatType, toId);
                }
                break;
            // Location, voice, video and file messages are not forwarded.
            case LOCATION:
                break;
            case VOICE:
                break;
            case VIDEO:
                break;
            case FILE:
                break;
            default:
                break;
        }

        // Runs after every target when the original message was in a chat room, leaving the room
        // named by its recipient.
        if (forward_msg.getChatType() == EMMessage.ChatType.ChatRoom) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(forward_msg.getTo());
        }
    }


    //消息发送-大表情
    protected void sendBigExpressionMessage(String name, String identityCode, int chatType, String toId) {
        EMMessage message = EaseCommonUtils.createExpressionMessage(toId, name, identityCode);
        sendMessage(message, chatType);
    }


    //消息发送-文字
    protected void sendTextMessage(String content, int chatType, String toId) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toId);
        sendMessage(message, chatType);
    }

    //消息发送-文字、图片 自定义
    protected void sendTextAndImgMessage(String content, int chatType, String toId, String type, String action, String data) {
        //自定义扩展
        EMMessage message = EMMessage.createTxtSendMessage(content, toId);
        // Copies the three custom attributes so the forwarded message carries the same type,
        // action and data as the original.
        message.setAttribute("type", type);
        message.setAttribute("action", action);
        message.setAttribute("data", data);
        sendMessage(message, chatType);
    }

    //消息发送-图片
    protected void sendImageMessage(String imagePath, int chatType, String toId) {
        // Passes false as the send-original-image flag to createImageSendMessage.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toId);
        sendMessage(message, chatType);
    }


    /**
     * 发送消息
     *
     * @param message
     */
    protected void sendMessage(EMMessage message, int chatType) {
        if (message == null) {
            return;
        }
        // Single chat keeps the message's default chat type; only group and chat-room types are
        // set explicitly.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);

        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * @param event ForwardMsgEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ForwardMsgEvent event) {
        if (event != null) {
            refreshUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadrep(ReplaceFragmentEvent event) {
        // Any other message text is ignored. Both recognised values hide the conversation fragment
        // in favour of the requested one.
        if (event != null && ("replace_contacts").equals(event.getMsg())) {
            turnToFragment(MsgForwardConversationFragment.class, MsgForwardContactsFragment.class, null);
        }
        if (event != null && ("replace_groups").equals(event.getMsg())) {
            turnToFragment(MsgForwardConversationFragment.class, MsgForwardGroupsFragment.class, null);
        }
    }

    /**
     * 显示指定的fragment
     *
     * @param fromFragmentClass 从这个fragment跳走
     * @param toFragmentClass   到这个fragment
     * @param args              到到这个fragment附加参数
     */
    public void turnToFragment(Class<? extends Fragment> fromFragmentClass, Class<? extends Fragment> toFragmentClass, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        // Tags are the classes' simple names, matching the tag initView uses for the conversation
        // fragment.
        String fromTag = fromFragmentClass.getSimpleName();
        String toTag = toFragmentClass.getSimpleName();
        Fragment fromFragment = fm.findFragmentByTag(fromTag);
        Fragment toFragment = fm.findFragmentByTag(toTag);
        // A fragment not yet in the manager is created by reflection through its no-argument
        // constructor.
        if (null == toFragment) {
            try {
                toFragment = toFragmentClass.newInstance();
                toFragment.setArguments(args);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Non-empty args are merged into the fragment's existing arguments.
        if (null != args && !args.isEmpty()) {
            toFragment.getArguments().putAll(args);
        }
        FragmentTransaction ft = fm.beginTransaction();
        //设置过渡动画
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        // The from fragment is hidden, never removed, so its state survives. The target is added
        // on first use and shown afterwards.
        if (!toFragment.isAdded()) {
            ft.hide(fromFragment).add(R.id.content_fragment_ll, toFragment, toTag);
        } else {
            ft.hide(fromFragment).show(toFragment);
        }
        // Back-stack entries are named by the target tag, so Back reverses the transaction and
        // shows the conversation fragment again.
        ft.addToBackStack(toTag);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolBarTitle("发送给");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
        // Clears the three target maps but not the selected list, and the bean itself stays in the
        // holder.
        if (ObjTempUtil.getmForWardBean() != null) {
            //清空内存中所选信息中的数据
            ObjTempUtil.getmForWardBean().getUserMap().clear();
            ObjTempUtil.getmForWardBean().getGroupMap().clear();
            ObjTempUtil.getmForWardBean().getConversationMap().clear();
        }

    }
}

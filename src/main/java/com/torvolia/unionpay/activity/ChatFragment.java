/*
 * Extends the Ease chat screen and acts as its own helper, so the base class calls back here for
 * bubble clicks, avatar clicks, custom rows and the order and H5 actions. setUpView installs the
 * helper and the event-bus subscription, adds an emoji group and, in group chats, opens a member
 * picker when '@' is typed. Picker results and the long-press context menu return through
 * onActivityResult. Two HTTP requests keep their handles in fields, so a new call cancels an
 * unfinished one. A GroupChatEvent triggers a fetch of group members, which are written into the
 * local user store.
 */
package com.torvolia.unionpay.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;

import com.torvolia.ease.EaseConstant;
import com.torvolia.ease.adapter.EaseMessageAdapter;
import com.torvolia.ease.domain.EmojiconExampleGroupData;
import com.torvolia.ease.ui.EaseChatFragment;
import com.torvolia.ease.widget.chatrow.EaseChatRow;
import com.torvolia.ease.widget.chatrow.EaseCustomChatRowProvider;
import com.torvolia.ease.widget.emojicon.EaseEmojiconMenu;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.activity.chatdetail.ContextMenuActivity;
import com.torvolia.unionpay.activity.chatgroup.GroupChatDetealActivity;
import com.torvolia.unionpay.activity.skymoney.HttpSKYClient;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.GroupChatEvent;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.listener.SKYHttpCallBack;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.CommodityInfo;
import com.greendao.dblib.bean.Message;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.MessageDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * chat fragment.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Request codes used with startActivityForResult and the picker helpers; onActivityResult acts
     * on CONTEXT_MENU, SELECT_VIDEO, SELECT_FILE and SELECT_AT_USER.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SEND_RED_PACKET = 16;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;

    private final static int ITEM_RED_PACKET = 16;
    private final static int ITEM_VOICE_CALL = 13;
    private final static int ITEM_VIDEO_CALL = 14;
    private final static int ITEM_FILE = 12;
    private final static int ITEM_VIDEO = 11;

    /**
     * Row-type values returned by getCustomChatRowType: eight values from 1 to 8, plus 0 for a
     * message with no custom row, matching the count of 8 in getCustomChatRowTypeCount.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;

    // red packet code : 红包功能使用的常量
    private static final int MESSAGE_TYPE_RECV_RED_PACKET = 5;
    private static final int MESSAGE_TYPE_SEND_RED_PACKET = 6;
    private static final int MESSAGE_TYPE_SEND_RED_PACKET_ACK = 7;
    private static final int MESSAGE_TYPE_RECV_RED_PACKET_ACK = 8;
    // red packet code end

    private RequestHandle mCgtRequestHandle;

    /**
     * Created lazily by showLoadingDialog and reused for every later show and hide.
     */
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void setUpView() {
        // The helper and the event-bus subscription are put in place before super.setUpView()
        // runs; onDestroy undoes the event-bus registration.
        setChatFragmentListener(this);
        // 注册事件
        EventBusInstance.getInstance().registerEvent(this);

        inputMenu.getEmojiconMenu().addEmojiconGroup(EmojiconExampleGroupData.getData());

        super.setUpView();
        // 群聊里输入 @ 时选择要提醒的群成员
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            inputMenu.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count == 1 means exactly one character was inserted at start, so
                    // s.charAt(start) is that character. Typing "@" opens the picker, while
                    // pasting "@ab" (count 3) or deleting (count 0) does not. The pick comes back
                    // under REQUEST_CODE_SELECT_AT_USER.
                    if (count == 1 && s.charAt(start) == '@') {
                        IntentUtils.gotoAtMenbersActivity(ChatFragment.this, toChatUsername, REQUEST_CODE_SELECT_AT_USER);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The context-menu branch reads resultCode as the chosen action, so it is checked before,
        // and apart from, the RESULT_OK gate below.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case ContextMenuActivity.RESULT_CODE_COPY: // 复制消息
                    // The body is cast to a text body, so a copy result must only come for text
                    // messages, or a ClassCastException is thrown.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody)
                            contextMenuMessage.getBody()).getMessage()));
                    break;
                case ContextMenuActivity.RESULT_CODE_DELETE: // 删除消息
                    // The message is removed from the conversation first and the list refreshed
                    // after, so the row disappears from the screen.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
                case ContextMenuActivity.RESULT_CODE_FORWARD: // 转发消息
                    IntentUtils.gotoMsgForwardActivity(getActivity(), contextMenuMessage.getMsgId());
                    break;
                default:
                    break;
            }
        }
        // A cancelled picker returns without RESULT_OK, and nothing below runs.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO: //发送本地视频

                    if (data != null) {
                        // Duration defaults to 0 when the "dur" extra is missing; "path" is the
                        // chosen video file.
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // The thumbnail file name is "thvideo" followed by the current time in
                        // milliseconds, so picks in different milliseconds get different files.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" +
                                System.currentTimeMillis());
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            // If no thumbnail can be made, compress throws on null, the catch
                            // below handles it, and no video message is sent.
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            // Sent only after the stream is closed, so the thumbnail file is fully
                            // written when the message refers to it.
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case REQUEST_CODE_SELECT_FILE: //发送本地文件
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // A result without a Uri sends nothing.
                            sendFileByUri(uri);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        // The picker returns the member id under "userId".
                        String username = data.getStringExtra("userId");
                        // 输入框里写成员在聊天里显示的名字
                        User user = UserDaoInstance.getInstance().getUserByUserId(username);
                        // The stored user's display name is inserted when the id is in the local
                        // store; otherwise the raw id is inserted.
                        inputAtUsername(user != null ? UserHelper.getUserName(user) : username, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * No extra attributes are added to outgoing messages.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // A new provider is returned on each call; it holds no state.
        return new CustomChatRowProvider();
    }


    @Override
    public void onEnterToChatDetails() {
        // The current conversation id is passed as "userName"; this is not started for a result.
        startActivity(new Intent(getActivity(), GroupChatDetealActivity.class)
                        .putExtra("userName", toChatUsername));
    }

    @Override
    public void onAvatarClick(String username) {
        // Clicking your own avatar does nothing. AppManager.getUserInfo() must not be null here.
        if (!username.equals(AppManager.getUserInfo().getUserId())) {
            IntentUtils.gotoStrangersChatGroupActivity(getActivity(), username, chatType,
                    toChatUsername);
        }
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * Reads five string attributes in order inside one try, so the first missing one throws and
     * leaves it and all later ones null. For example, a message with no "action" gets all five
     * null, so the pay branch below cannot match. The extension-type checks still run afterward.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // 消息框点击事件，不覆盖默认处理，如需覆盖，return true
        String action = null;
        String oriOrderId = null;
        String operatorTime = null;
        String totalPrice = null;
        String userName = null;
        try {
            action = message.getStringAttribute("action");
            oriOrderId = message.getStringAttribute("oriOrderId");
            operatorTime = message.getStringAttribute("operatorTime");
            totalPrice = message.getStringAttribute("totalPrice");
            userName = message.getStringAttribute("userName");
        } catch (HyphenateException exception) {
            exception.printStackTrace();
        }
        // Extension types are tested in this order before the pay attributes; getExtMessageType is
        // recomputed for each test.
        if (EaseMessageAdapter.getExtMessageType(message) == EaseConstant.TYPE_SEND_GLOD_VALUE) {
            IntentUtils.gotoRecelverSKYDetealActivity(getActivity(), message);
        } else if (EaseMessageAdapter.getExtMessageType(message) == EaseConstant.TYPE_GLOD_GAME_VALUE) {
            IntentUtils.gotoSKYGameDetealActivity(getActivity(), message);
        } else if (EaseMessageAdapter.getExtMessageType(message) == EaseConstant.TYPE_SHOPS_INVI_VALUE) {
            // The local record for this message id holds the invite answer. With no record, the
            // invite screen opens; with isAccept 1 or 2, only a toast is shown; any other value
            // does nothing.
            Message msg = MessageDaoInstance.getInstance().getMessageId(message.getMsgId());
            if (msg == null) {
                IntentUtils.gotoShopsInviteActivity(getActivity(), message);
            } else if (msg.getIsAccept() == 1) {
                ToastUtil.TextToast(getActivity(), "您已经同意加入该店铺");
            } else if (msg.getIsAccept() == 2) {
                ToastUtil.TextToast(getActivity(), "您已经拒绝加入该店铺");
            }
        } else if ("pay".equals(action) && !TextUtils.isEmpty(oriOrderId)
                && !TextUtils.isEmpty(operatorTime) && !TextUtils.isEmpty(totalPrice) && !TextUtils
                .isEmpty(userName)) {
            // Reached only when action is "pay" and the other four attributes are non-empty; those
            // four become the order passed to the details screen.
            CommodityInfo order = new CommodityInfo();
            order.setOrderId(oriOrderId);
            order.setOperatorTime(operatorTime);
            order.setTotalPrice(totalPrice);
            order.setUserName(userName);
            IntentUtils.gotoOrderDetealsActivity(getActivity(), order, 0);
        }
        return false;
    }

    /**
     * The message and a chat-room flag go to the menu. Its result comes back to the
     * REQUEST_CODE_CONTEXT_MENU branch of onActivityResult, which acts on the message held by the
     * base class.
     */
    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // 消息框长按
        startActivityForResult((new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message)
                .putExtra("ischatroom", chatType == EaseConstant.CHATTYPE_CHATROOM)), REQUEST_CODE_CONTEXT_MENU);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        //不覆盖已存在的item点击事件
        return false;
    }

    @Override
    public void gotoOrderCgt() {
        // The base class calls this; all the work is in getCgtCustInfo.
        getCgtCustInfo();
    }

    @Override
    public void gotoH5(final String url, final EMMessage message) {
        // Only messages from these sender ids trigger the request, and only once per message: the
        // callback stores the message id, and the getMessageId check below skips ids already stored.
        if (message.getFrom().equals("-2") || message.getFrom().equals("-3") || message.getFrom()
                .equals("-4") || message.getFrom().equals("-5")
                || message.getFrom().equals("-7")) {
            if (MessageDaoInstance.getInstance().getMessageId(message.getMsgId()) == null) {
                HttpSKYClient.getInstance().sendSkyMethrod(null, getActivity(), 5,
                        1, null, "12", null, new SKYHttpCallBack() {
                            @Override
                            public void skyCallBack(String goldenCoin, String silverCoin, String
                                    batchNo) {
                                MessageDaoInstance.getInstance().insertMessageId(message.getMsgId
                                        (), 0, 0, 0, 0);
                            }
                        }, true, AppManager.getUserInfo().getUserId(), url);
            }

        }
        // The page opens on every call, whether or not the request above was sent, and without
        // waiting for its callback.
        IntentUtils.gotoH5Activity(getActivity(), url, "发现");
    }


    /**
     * 判断用户是否可以下单
     */
    private void getCgtCustInfo() {
        // Every callback below hides the dialog, so it stays up until the request ends.
        showLoadingDialog();
        RequestParams requestParams = new RequestParams();
        // Sends an empty userId when no user info is loaded.
        requestParams.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo()
                .getUserId() : "");
        // Cancels a still-running earlier request, so at most one check is in flight. The handle
        // is kept so onDestroy can cancel it.
        if (mCgtRequestHandle != null && !mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }
        mCgtRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCust", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // A null response, or one without "data", only hides the dialog; no screen opens.
                if (response != null && response.has("data")) {
                    LogUtil.info("authinfo", response.toString());
                    try {
                        String cgtCustStr = response.getString("data");
                        // The parsed info is stored in AppManager before the success screen opens,
                        // so that screen can read it.
                        CgtCustInfo cgtCustInfo = AppManager.getGson().fromJson(cgtCustStr, CgtCustInfo.class);
                        AppManager.putCgtCustInfo(cgtCustInfo);
                        IntentUtils.gotoAuthSucActivity(getActivity());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // A server-reported error sends the user to the auth login screen, with the bundle
                // tagged "auth_login" = "chat_fragment".
                Bundle bundle = new Bundle();
                bundle.putString("auth_login", "chat_fragment");
                IntentUtils.gotoAuthLoginActivity(getActivity(), bundle);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {
                hideLoadingDialog();
                // Transport failures only show a toast; the user stays in the chat.
                ToastUtil.TextToast(getActivity(), "网络异常");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setUpView.
        EventBusInstance.getInstance().unRegisterEvent(this);
        // Cancels an unfinished order-check request when the fragment is torn down.
        if (mCgtRequestHandle != null && !mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }
    }


    /**
     * 自定义消息样式
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            //语音消息 + 视频消息 + 红包消息 + 红包回执消息（各分接收方和发送方）
            return 8;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only text messages get custom rows. Flags are tested in this fixed order, so a
            // message with both is_voice_call and is_video_call counts as a voice call. Direction
            // picks the received or sent value; for example, a received message with is_money_msg
            // true gives 5. Anything else gives 0.
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ?
                            MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL :
                            MESSAGE_TYPE_SENT_VIDEO_CALL;
                } else if (message.getBooleanAttribute("is_money_msg", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_RED_PACKET :
                            MESSAGE_TYPE_SEND_RED_PACKET;
                } else if (message.getBooleanAttribute("is_open_money_msg", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_RED_PACKET_ACK :
                            MESSAGE_TYPE_SEND_RED_PACKET_ACK;
                }

            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                // 语音通话、视频通话、红包消息、回执消息
                if (message.getBooleanAttribute("is_voice_call", false)) {
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                } else if (message.getBooleanAttribute("is_money_msg", false)) {
                } else if (message.getBooleanAttribute("is_open_money_msg", false)) {
                }
            }
            return null;
        }
    }

    protected LoadingDialog showLoadingDialog() {
        // One dialog is created on first use and reused afterward; the same instance is returned.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.showLoadingDialog();
        return mLoadingDialog;
    }

    protected void hideLoadingDialog() {
        // Safe to call before any dialog was shown; it then does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.hideLoadingDialog();
        }
    }


    /**
     * EventBus delivers this on the main thread; the event's getMsg() is used as the group id to
     * sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupChatEvent msg) {
        if (msg != null) {
            synchronousGroupChat(msg.getMsg());
        }

    }

    /**
     * Handle of the latest member request; a newer event cancels it if it is still running.
     */
    private RequestHandle mGetGroupMenberRequest;

    private void synchronousGroupChat(String mGroupId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", mGroupId);
        if (mGetGroupMenberRequest != null && !mGetGroupMenberRequest.isFinished()) {
            mGetGroupMenberRequest.cancel(true);
        }
        mGetGroupMenberRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/imGroup/getMembersByGroupId", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Unlike the order check, response is used without a null check. Members are
                // stored only when "data" is present and the code is "000".
                if (response.has("data")) {
                    try {
                        if ("000".equals(response.getString("code"))) {
                            if (response.has("data")) {
                                String userStr = response.getString("data");
                                if (!TextUtils.isEmpty(userStr)) {
                                    // The TypeToken keeps the List<User> element type, which Gson
                                    // needs to build User objects rather than maps.
                                    TypeToken<List<User>> typeToken =
                                            new TypeToken<List<User>>() {
                                            };
                                    List<User> menbers = AppManager.getGson().fromJson(userStr, typeToken.getType());
                                    if (null != menbers && menbers.size() > 0) {
                                        for (User menber : menbers) {
                                            // Members with an empty id, and the current user, are
                                            // skipped, so the user's own record is never rewritten
                                            // from this list.
                                            if (!TextUtils.isEmpty(menber.getUserId())&&!menber.getUserId().equals(AppManager.getUserInfo().getUserId())) {
                                                User tmpUser = UserDaoInstance.getInstance().getUserByUserId(menber.getUserId());
                                                // A member not yet in the local store is kept as a
                                                // non-friend (1); a stored one keeps his stored
                                                // friend status. The member is then inserted in both
                                                // cases.
                                                if (tmpUser == null) {
                                                    menber.setIsMyFriend(1);
                                                } else {
                                                    menber.setIsMyFriend(tmpUser.getIsMyFriend());
                                                }
                                                UserDaoInstance.getInstance().insertUser(menber);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {

            }
        });
    }

}

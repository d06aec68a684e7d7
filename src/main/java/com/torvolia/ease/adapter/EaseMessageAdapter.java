/*
 * Feeds an EMConversation's messages into a ListView as chat rows. refresh() copies the
 * conversation's current message list and notifies the view, and the list stays as it was until
 * the next refresh, so setConversation alone changes nothing on screen. Each position gets a view
 * type from its extension type and direction, or from customRowProvider when it claims the
 * message. getView then either builds a matching row through createChatRow or reuses the recycled
 * one, and always rebinds it with setUpView.
 */
package com.torvolia.ease.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.torvolia.ease.EaseConstant;
import com.torvolia.ease.widget.EaseChatMessageList;
import com.torvolia.ease.widget.chatrow.EaseChatRow;
import com.torvolia.ease.widget.chatrow.EaseChatRowImageAndText;
import com.torvolia.ease.widget.chatrow.EaseChatRowMark;
import com.torvolia.ease.widget.chatrow.EaseChatRowSendGlod;
import com.torvolia.ease.widget.chatrow.EaseChatRowShopInvitation;
import com.torvolia.ease.widget.chatrow.EaseChatRowText;
import com.torvolia.ease.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表的适配器：按扩展类型和收发方向选行样式，自定义样式先问 customChatRowProvider
 */
public class EaseMessageAdapter extends BaseAdapter {
    /** 扩展类型 0（普通）和 1001～1005 各分收、发 */
    private static final int BASE_TYPE_COUNT = 12;

    private final Context context;
    private EMConversation conversation;
    private final EaseCustomChatRowProvider customRowProvider;
    private final EaseChatMessageList.MessageListItemClickListener itemClickListener;
    /**
     * Starts empty, so getCount is 0 until the first refresh().
     */
    private List<EMMessage> messages = new ArrayList<>();

    public EaseMessageAdapter(Context context, EMConversation conversation, EaseCustomChatRowProvider customRowProvider,
                              EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.context = context;
        this.conversation = conversation;
        this.customRowProvider = customRowProvider;
        this.itemClickListener = itemClickListener;
    }

    /**
     * 自定义消息的类型码（EaseConstant 的 10xx）：看扩展属性 "type"，不认识再看 "action"；
     * 普通消息为 0
     */
    public static int getExtMessageType(EMMessage message) {
        // The "type" attribute wins when it maps to a known value; otherwise "action" is tried,
        // and a message with neither, or with unknown strings, yields 0. Missing attributes are
        // read with an empty-string default, so absence never throws here.
        int type = typeValue(message.getStringAttribute(EaseConstant.TYPE, ""));
        return type != 0 ? type : typeValue(message.getStringAttribute(EaseConstant.ACTION, ""));
    }

    private static int typeValue(String type) {
        switch (type) {
            // AD and TYPE_IMAGE_AND_TEXT share one value, so adverts render with the
            // image-and-text row.
            case EaseConstant.AD:
            case EaseConstant.TYPE_IMAGE_AND_TEXT:
                return EaseConstant.TYPE_IMAGE_AND_TEXT_VALUE;
            case EaseConstant.TYPE_SEND_GLOD:
                return EaseConstant.TYPE_SEND_GLOD_VALUE;
            // TYPE_GLOD_GAME gets its own value and so its own view-type slot, but createChatRow
            // has no case for it and falls back to the text row.
            case EaseConstant.TYPE_GLOD_GAME:
                return EaseConstant.TYPE_GLOD_GAME_VALUE;
            case EaseConstant.TYPE_SEND_MARK:
                return EaseConstant.TYPE_SEND_MARK_VALUE;
            case EaseConstant.TYPE_SEND_SHOPS:
                return EaseConstant.TYPE_SHOPS_INVI_VALUE;
            default:
                return 0;
        }
    }

    /** 原会话被删除、重建后改读新的 */
    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }

    public void refresh() {
        messages = conversation.getAllMessages();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value getItemViewType returns to be below this count: twelve
        // built-in slots plus one per custom type.
        return BASE_TYPE_COUNT + (customRowProvider != null ? customRowProvider.getCustomChatRowTypeCount() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        // A positive provider type takes precedence over the extension type and direction.
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            return BASE_TYPE_COUNT - 1 + customRowProvider.getCustomChatRowType(message);
        }
        int ext = getExtMessageType(message);
        // Worked example: ext 1003 on a sent message gives kind 3 and view type 3*2+1 = 7, while a
        // plain received message gives kind 0 and type 0. Received rows take the even slot and
        // sent rows the odd one.
        int kind = ext == 0 ? 0 : ext - 1000;
        return kind * 2 + (message.direct() == EMMessage.Direct.RECEIVE ? 0 : 1);
    }

    private EaseChatRow createChatRow(EMMessage message, int position) {
        // The provider is asked again here and may still return null, in which case the built-in
        // row for the extension type is used.
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            EaseChatRow row = customRowProvider.getCustomChatRow(message, position, this);
            if (row != null) {
                return row;
            }
        }
        switch (getExtMessageType(message)) {
            case EaseConstant.TYPE_IMAGE_AND_TEXT_VALUE:
                return new EaseChatRowImageAndText(context, message, position, this);
            case EaseConstant.TYPE_SEND_GLOD_VALUE:
                return new EaseChatRowSendGlod(context, message, position, this);
            case EaseConstant.TYPE_SEND_MARK_VALUE:
                return new EaseChatRowMark(context, message, position, this);
            case EaseConstant.TYPE_SHOPS_INVI_VALUE:
                return new EaseChatRowShopInvitation(context, message, position, this);
            default:
                // Plain messages and any unmapped value, including TYPE_GLOD_GAME_VALUE, use the
                // text row.
                return new EaseChatRowText(context, message, position, this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        // A non-null convertView was recycled from the same view type, so it is already a row of
        // the right class and only needs rebinding. setUpView runs for both new and recycled rows
        // with the current message and position.
        EaseChatRow row = convertView != null ? (EaseChatRow) convertView : createChatRow(message, position);
        row.setUpView(message, position, itemClickListener);
        return row;
    }
}

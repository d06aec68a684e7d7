/*
 * Inflates the input bar and wires its buttons. Send hands the typed text to
 * ChatInputMenuListener, the face and more buttons toggle the emoji panel and the extend menu, and
 * emoji picks are inserted at the cursor. At most one panel is open at a time, and onBackPressed
 * lets the host close panels before closing the screen.
 */
package com.torvolia.ease.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torvolia.ease.widget.emojicon.EaseEmojiconMenu;
import com.torvolia.unionpay.R;

/**
 * 聊天输入栏：输入框、发送，下面可展开表情面板或扩展菜单（订货）
 */
public class EaseChatInputMenu extends LinearLayout {
    /**
     * Item id passed to onExtendMenuItemClick for the order entry.
     */
    public static final int ITEM_ORDER = 1;

    private final EditText editText;
    private final EaseEmojiconMenu emojiconMenu;
    private final View extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        emojiconMenu = (EaseEmojiconMenu) findViewById(R.id.emojicon_menu);
        extendMenu = findViewById(R.id.extend_menu);
        findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Empty input is ignored, and without a listener the text stays in the box instead
                // of being lost.
                if (!TextUtils.isEmpty(content) && listener != null) {
                    // Cleared before the callback, so the listener sees an empty box and any text
                    // it inserts is kept.
                    editText.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
        findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(emojiconMenu, extendMenu);
            }
        });
        findViewById(R.id.btn_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(extendMenu, emojiconMenu);
            }
        });
        findViewById(R.id.item_order).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExtendMenuItemClick(ITEM_ORDER, v);
                }
            }
        });
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenu.EaseEmojiconMenuListener() {
            @Override
            public void onEmojiconClicked(String emojicon) {
                // Inserted at the cursor rather than appended, so picking in the middle of text
                // keeps the rest after it.
                editText.getText().insert(editText.getSelectionStart(), emojicon);
            }
        });
    }

    private void togglePanel(View show, View hide) {
        // Hiding the other panel first keeps at most one open; pressing the same button twice
        // closes its panel.
        hide.setVisibility(GONE);
        show.setVisibility(show.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * 返回键：有面板展开时先收起面板并返回 false
     */
    public boolean onBackPressed() {
        if (emojiconMenu.getVisibility() == VISIBLE || extendMenu.getVisibility() == VISIBLE) {
            emojiconMenu.setVisibility(GONE);
            extendMenu.setVisibility(GONE);
            // false means the press was used to collapse a panel; true tells the caller nothing
            // was open and it may close the screen.
            return false;
        }
        return true;
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onExtendMenuItemClick(int itemId, View view);
    }
}
